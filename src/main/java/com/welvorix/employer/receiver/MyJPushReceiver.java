/*
 * Reacts to JPush broadcasts by action. A tapped notification opens MyreceiveActivity with all the
 * broadcast's extras copied across. A received notification or custom message has its JSON extra
 * turned into a JpushBean and posted on the default EventBus. Other actions are only logged.
 */
package com.welvorix.employer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.welvorix.employer.bean.JpushBean;
import com.welvorix.employer.ui.activity.MyreceiveActivity;
import com.welvorix.employer.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 极光推送接收: a received notification or message is posted as a JpushBean on EventBus (type
 * "18" = no taker for the need parameters.id, shown by SelectPersonTwoFragment); an opened
 * notification opens MyreceiveActivity with the push's extras.
 */
public class MyJPushReceiver extends BroadcastReceiver {

    /**
     * Action and extra names are the JPush SDK's broadcast strings and must match them exactly.
     */
    private static final String NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    private static final String MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    private static final String NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    private static final String EXTRA = "cn.jpush.android.EXTRA";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        LogUtils.e("极光", action + " " + intent.getStringExtra(EXTRA));
        if (NOTIFICATION_OPENED.equals(action)) {
            Intent open = new Intent(context, MyreceiveActivity.class);
            if (intent.getExtras() != null) {
                open.putExtras(intent.getExtras());
            }
            // A receiver's context is not an activity, so starting one from it requires a new
            // task.
            open.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(open);
        } else if (NOTIFICATION_RECEIVED.equals(action) || MESSAGE_RECEIVED.equals(action)) {
            String extra = intent.getStringExtra(EXTRA);
            // A push without the JSON extra produces no event.
            if (TextUtils.isEmpty(extra)) {
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(extra);
                JSONObject parameters = jsonObject.optJSONObject("parameters");
                // A missing "parameters" object becomes an empty one. Each field below is then "",
                // since optString returns "" for absent keys. For example, {"type":"18"} yields
                // type "18" with empty id, msg, status, orderid and ordertype.
                if (parameters == null) {
                    parameters = new JSONObject();
                }
                JpushBean jpushBean = new JpushBean();
                jpushBean.setType(jsonObject.optString("type"));
                jpushBean.setId(parameters.optString("id"));
                jpushBean.setMsg(parameters.optString("msg"));
                jpushBean.setStatus(parameters.optString("status"));
                jpushBean.setOrderid(parameters.optString("orderid"));
                jpushBean.setOrdertype(parameters.optString("ordertype"));
                EventBus.getDefault().post(jpushBean);
            } catch (JSONException e) {
                LogUtils.e("极光", "推送内容解析失败");
            }
        }
    }
}
