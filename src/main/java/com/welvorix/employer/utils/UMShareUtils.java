/*
 * The two chat-app entry points differ only in their chooser title. Both go through shareToWeixin,
 * which checks installation and then sends plain text limited to WEIXIN_PACKAGE. SMS tries an
 * smsto: intent and falls back to any text-sharing app. Copying writes the link to the clipboard.
 * Failures end in a toast, not an exception.
 */
package com.welvorix.employer.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

/**
 * 分享：微信好友、朋友圈、短信、复制链接。通过系统的分享Intent交给对应应用。
 */
public class UMShareUtils {

    private static final String WEIXIN_PACKAGE = "com.tencent.mm";

    /**
     * 是否安装了微信
     */
    public static boolean isWeixinAvilible(Activity activity) {
        try {
            // getPackageInfo throws NameNotFoundException when the package is not installed, which
            // serves as the not-installed answer here.
            activity.getPackageManager().getPackageInfo(WEIXIN_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 分享给微信好友
     */
    public static void shareWeixinFriends(Activity activity, String title, String desc, String url, String img) {
        shareToWeixin(activity, "分享给微信好友", title, desc, url);
    }

    /**
     * 分享到微信朋友圈
     */
    public static void shareWeixinQuan(Activity activity, String title, String desc, String url, String img) {
        shareToWeixin(activity, "分享到朋友圈", title, desc, url);
    }

    /**
     * 复制链接
     */
    public static void copyMessage(Activity activity, String url) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            // A null url is copied as empty text; the toast appears only when the clipboard
            // service was obtained.
            clipboard.setPrimaryClip(ClipData.newPlainText("url", url == null ? "" : url));
            ToastUtils.show(activity, "链接已复制");
        }
    }

    /**
     * 短信分享
     */
    public static void shareMessage(Activity activity, String desc, String url) {
        String text = join(desc, url);
        // smsto: with no number opens a new message for the user to address, with the text
        // prefilled through sms_body.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        intent.putExtra("sms_body", text);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Without an SMS app, a generic chooser offers any app that accepts plain text.
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("text/plain");
            send.putExtra(Intent.EXTRA_TEXT, text);
            try {
                activity.startActivity(Intent.createChooser(send, "分享"));
            } catch (ActivityNotFoundException e1) {
                ToastUtils.show(activity, "没有可以分享的应用");
            }
        }
    }

    private static void shareToWeixin(Activity activity, String chooserTitle, String title, String desc, String url) {
        if (!isWeixinAvilible(activity)) {
            ToastUtils.show(activity, "您还没有安装微信");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // setPackage limits the chooser to that one app; if it cannot take the intent, the catch
        // below shows the same not-installed toast.
        intent.setPackage(WEIXIN_PACKAGE);
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
        }
        // Title, description and link are joined with single spaces, skipping empty parts: "A", ""
        // and "u" give "A u".
        intent.putExtra(Intent.EXTRA_TEXT, join(join(title, desc), url));
        try {
            activity.startActivity(Intent.createChooser(intent, chooserTitle));
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(activity, "您还没有安装微信");
        }
    }

    private static String join(String first, String second) {
        // When both parts are null or empty the result is "".
        if (TextUtils.isEmpty(first)) {
            return second == null ? "" : second;
        }
        if (TextUtils.isEmpty(second)) {
            return first;
        }
        return first + " " + second;
    }
}
