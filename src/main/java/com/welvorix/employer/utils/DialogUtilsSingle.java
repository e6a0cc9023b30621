/*
 * Wraps DialogUtils but exposes only the title, message, confirm button and cancelable setters, so
 * no cancel button can be added. Even if setMakesureButton is never called, DialogUtils.show()
 * adds a default "确定" button that only dismisses.
 */
package com.welvorix.employer.utils;

import android.content.Context;
import android.view.View;

/**
 * 只有一个确定按钮的对话框
 */
public class DialogUtilsSingle {

    private final DialogUtils dialogUtils;

    public DialogUtilsSingle(Context context) {
        dialogUtils = new DialogUtils(context);
    }

    /**
     * Calling builder() is optional, because each wrapped setter builds the dialog lazily.
     */
    public DialogUtilsSingle builder() {
        dialogUtils.builder();
        return this;
    }

    public DialogUtilsSingle setCancelable(boolean cancelable) {
        dialogUtils.setCancelable(cancelable);
        return this;
    }

    public DialogUtilsSingle setTitle(String title) {
        dialogUtils.setTitle(title);
        return this;
    }

    public DialogUtilsSingle setMsg(String msg) {
        dialogUtils.setMsg(msg);
        return this;
    }

    public DialogUtilsSingle setMakesureButton(String text, View.OnClickListener listener) {
        dialogUtils.setMakesureButton(text, listener);
        return this;
    }

    public DialogUtilsSingle show() {
        dialogUtils.show();
        return this;
    }
}
