/*
 * Wraps a DialogUtils as a prompt dialog with a title, a left-aligned message and cancel and
 * confirm buttons, each call returning this for chaining. The setters and show() pass straight
 * through, so DialogUtils' lazy build and default-button rules apply here too.
 */
package com.welvorix.employer.utils;

import android.content.Context;
import android.view.View;

/**
 * 提示对话框：标题、较长的说明文字、取消和确定按钮
 */
public class DialogPromptUtils {

    private final DialogUtils dialogUtils;

    public DialogPromptUtils(Context context) {
        dialogUtils = new DialogUtils(context);
    }

    /**
     * Builds the views and then left-aligns the message. If builder() is skipped, the first setter
     * still builds the dialog lazily, but the message stays centered.
     */
    public DialogPromptUtils builder() {
        dialogUtils.builder();
        dialogUtils.alignMsgStart();
        return this;
    }

    public DialogPromptUtils setTitle(String title) {
        dialogUtils.setTitle(title);
        return this;
    }

    public DialogPromptUtils setMsg(String msg) {
        dialogUtils.setMsg(msg);
        return this;
    }

    public DialogPromptUtils setCancleButton(String text, View.OnClickListener listener) {
        dialogUtils.setCancleButton(text, listener);
        return this;
    }

    public DialogPromptUtils setMakesureButton(String text, View.OnClickListener listener) {
        dialogUtils.setMakesureButton(text, listener);
        return this;
    }

    public DialogPromptUtils show() {
        dialogUtils.show();
        return this;
    }
}
