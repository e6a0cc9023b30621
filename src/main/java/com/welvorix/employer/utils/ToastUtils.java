/*
 * Shows a short toast and does nothing for null or empty text. Without a context it falls back to
 * AppContext.getContext(), and if that is also null nothing shows.
 */
package com.welvorix.employer.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.welvorix.employer.AppContext;

/**
 * 提示
 */
public class ToastUtils {

    public static void show(Context context, String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Context ctx = context != null ? context : AppContext.getContext();
        if (ctx == null) {
            return;
        }
        Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
    }
}
