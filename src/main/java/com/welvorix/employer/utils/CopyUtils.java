/*
 * Puts a string on the system clipboard as a plain-text clip labelled "content", using an empty
 * string when the content is null.
 */
package com.welvorix.employer.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * 复制到剪贴板
 */
public class CopyUtils {

    public static void copyContent(Activity activity, String content) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("content", content == null ? "" : content));
        }
    }
}
