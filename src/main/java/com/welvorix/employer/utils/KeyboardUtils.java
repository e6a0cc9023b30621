/*
 * Shows or hides the soft keyboard through InputMethodManager. Showing goes through the app-wide
 * context and acts on whatever view has focus. Hiding needs a window token, taken from the
 * activity's focused view or decor view, or from the given EditText.
 */
package com.welvorix.employer.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.welvorix.employer.AppContext;

/**
 * 软键盘显示/隐藏
 */
public class KeyboardUtils {

    /**
     * 显示软键盘（给当前获得焦点的输入框）
     */
    public static void showSoftInput() {
        // When AppContext has no context yet, the call quietly does nothing.
        Context context = AppContext.getContext();
        if (context == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // toggleSoftInput switches the keyboard state instead of only showing it, so calling
            // this while the keyboard is open may hide it.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    /**
     * 隐藏页面的软键盘
     */
    public static void hideSoftInput(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        // When nothing has focus, the decor view's token is used so the window's keyboard can
        // still be hidden.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 隐藏输入框的软键盘
     */
    public static void hideSoftInput(EditText editText) {
        if (editText == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
        // Focus is cleared after hiding, so the field no longer holds the cursor.
        editText.clearFocus();
    }
}
