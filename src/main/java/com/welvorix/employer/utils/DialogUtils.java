/*
 * Builds a confirm dialog entirely in code: a white rounded card holds the title, red message,
 * message and second message stacked in that order, then a divider and a row with cancel and
 * confirm buttons. Every setter first calls ensure(), which runs builder() when no dialog exists,
 * so setters work without an explicit builder() call. Calling builder() again replaces all views
 * and clears the button choices. Text views start hidden and appear only once given non-empty
 * text. show() sets button visibility from two flags and sizes the window.
 */
package com.welvorix.employer.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 通用确认对话框：标题、内容（可含红色内容和第二行内容）、取消和确定两个按钮。
 * 点击按钮先关闭对话框，再执行按钮的监听。
 */
public class DialogUtils {

    private final Context context;
    private Dialog dialog;
    private TextView titleText;
    private TextView msgText;
    private TextView redMsgText;
    private TextView msgTwoText;
    private TextView cancelText;
    private TextView makesureText;
    private View buttonLine;
    /**
     * True once setCancleButton or setMakesureButton has run. show() turns these flags into
     * visibility, and builder() resets both to false.
     */
    private boolean showCancel;
    private boolean showMakesure;

    public DialogUtils(Context context) {
        this.context = context;
    }

    /**
     * 创建对话框
     */
    public DialogUtils builder() {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        // The rounded corners are drawn by this background. The window background is made
        // transparent below so the corners are not covered.
        background.setCornerRadius(dp(10));
        root.setBackground(background);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(dp(20), dp(20), dp(20), dp(16));
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        titleText = text(18, Color.parseColor("#333333"));
        titleText.setTypeface(Typeface.DEFAULT_BOLD);
        // The title has no top margin. Each later text gets a margin, which does not show while
        // that text is hidden.
        content.addView(titleText, wrap(0));
        redMsgText = text(15, Color.parseColor("#F24848"));
        content.addView(redMsgText, wrap(dp(12)));
        msgText = text(15, Color.parseColor("#666666"));
        content.addView(msgText, wrap(dp(12)));
        msgTwoText = text(13, Color.parseColor("#999999"));
        content.addView(msgTwoText, wrap(dp(8)));

        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#E5E5E5"));
        // The divider height is 1 raw pixel, not dp, so it stays one pixel thick on every screen
        // density.
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
        cancelText = button(Color.parseColor("#999999"));
        // A width of 0 with weight 1 shares the row equally between the visible buttons. When one
        // button is GONE, the other fills the whole row.
        buttons.addView(cancelText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        buttonLine = new View(context);
        buttonLine.setBackgroundColor(Color.parseColor("#E5E5E5"));
        buttons.addView(buttonLine, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        makesureText = button(Color.parseColor("#FF7D2D"));
        buttons.addView(makesureText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));

        dialog = new Dialog(context);
        // requestWindowFeature must run before setContentView, otherwise the platform throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // A rebuilt dialog starts with no buttons chosen, so earlier button setters have no effect
        // after builder().
        showCancel = false;
        showMakesure = false;
        return this;
    }

    public DialogUtils setTitle(String title) {
        ensure();
        setText(titleText, title);
        return this;
    }

    public DialogUtils setMsg(String msg) {
        ensure();
        setText(msgText, msg);
        return this;
    }

    public DialogUtils setRedMsg(String msg) {
        ensure();
        setText(redMsgText, msg);
        return this;
    }

    public DialogUtils setMsgTwo(String msg) {
        ensure();
        setText(msgTwoText, msg);
        return this;
    }

    public DialogUtils setCancelable(boolean cancelable) {
        ensure();
        // One flag controls both the back key and taps outside the dialog.
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        return this;
    }

    public DialogUtils setCancleButton(String text, final View.OnClickListener listener) {
        ensure();
        showCancel = true;
        // Null or empty text falls back to "取消".
        cancelText.setText(TextUtils.isEmpty(text) ? "取消" : text);
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is already dismissed when the caller's listener runs. A null listener
                // makes the button only dismiss.
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        return this;
    }

    public DialogUtils setMakesureButton(String text, final View.OnClickListener listener) {
        ensure();
        showMakesure = true;
        // Null or empty text falls back to "确定".
        makesureText.setText(TextUtils.isEmpty(text) ? "确定" : text);
        makesureText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        return this;
    }

    public DialogUtils show() {
        ensure();
        // When no button was set, a confirm button that only dismisses is added, so a shown dialog
        // always has at least one button.
        if (!showCancel && !showMakesure) {
            setMakesureButton("确定", null);
        }
        cancelText.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        makesureText.setVisibility(showMakesure ? View.VISIBLE : View.GONE);
        // The vertical divider appears only when both buttons are visible.
        buttonLine.setVisibility(showCancel && showMakesure ? View.VISIBLE : View.GONE);
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            // The width is 80% of the screen width, truncated to an int. For example, a 1080 px
            // screen gives 864 px, and the height wraps the content.
            int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f);
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return this;
    }

    /**
     * 长内容左对齐（供提示类对话框使用）
     */
    void alignMsgStart() {
        ensure();
        msgText.setGravity(Gravity.START);
    }

    private void ensure() {
        // Builds lazily, so the view fields are never null after this call.
        if (dialog == null) {
            builder();
        }
    }

    private void setText(TextView view, String text) {
        // Null or "" only hides the view. Any earlier text stays in it, unseen.
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(text);
            view.setVisibility(View.VISIBLE);
        }
    }

    private TextView text(int sp, int color) {
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        // Text is centered by default, and alignMsgStart overrides this for the main message only.
        view.setGravity(Gravity.CENTER_HORIZONTAL);
        view.setVisibility(View.GONE);
        return view;
    }

    private TextView button(int color) {
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        view.setClickable(true);
        // Buttons start GONE, and show() decides which ones appear.
        view.setVisibility(View.GONE);
        return view;
    }

    private LinearLayout.LayoutParams wrap(int topMargin) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = topMargin;
        return params;
    }

    private int dp(int dp) {
        // Converts dp to pixels using the screen density, truncating the result. For example, at
        // density 1.5, dp(20) is 30 px and dp(10) is 15 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
