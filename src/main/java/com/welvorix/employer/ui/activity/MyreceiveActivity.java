/*
 * Opens from a JPush notification and turns the notification's JSON extra into a JpushBean. The
 * bean's type, ordertype and orderid then decide which order-detail fragment becomes the root of
 * cate_container. Bad JSON, or an unrecognized type without an orderid, closes the activity. A
 * missing intent or bundle leaves it open with nothing loaded.
 */
package com.welvorix.employer.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.welvorix.employer.R;
import com.welvorix.employer.base.BaseActivity;
import com.welvorix.employer.bean.JpushBean;
import com.welvorix.employer.ui.fragment.ServiceDetailFragment;
import com.welvorix.employer.ui.service.fragment.ServiceProcterDetailFragment;

import org.json.JSONException;
import org.json.JSONObject;

public class MyreceiveActivity extends BaseActivity {
    private JpushBean jpushBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cate_fragment);
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // JPush extra holding a JSON string with "type" and a "parameters" object (id,
                // msg, status, orderid, ordertype).
                String extra = bundle.getString("cn.jpush.android.EXTRA");
                JSONObject jsonObject = null;
                // Malformed JSON is caught, and the activity closes with nothing loaded.
                try {
                    jsonObject = new JSONObject(extra);
                    jpushBean = new JpushBean();
                    // Marks the bean as coming from a notification tap; only the getters below are
                    // read in this class.
                    jpushBean.setIsjump(true);
                    jpushBean.setType(jsonObject.optString("type"));
                    jpushBean.setId(jsonObject.optJSONObject("parameters").optString("id"));
                    jpushBean.setMsg(jsonObject.optJSONObject("parameters").optString("msg"));
                    jpushBean.setStatus(jsonObject.optJSONObject("parameters").optString("status"));
                    jpushBean.setOrderid(jsonObject.optJSONObject("parameters").optString("orderid"));
                    jpushBean.setOrdertype(jsonObject.optJSONObject("parameters").optString("ordertype"));
                    // For types "19", "20" and "23", ordertype alone picks the fragment. For
                    // example, type "20" with ordertype "1" and orderid "A" loads
                    // ServiceProcterDetailFragment.newInstance("A"), while any other ordertype
                    // loads ServiceDetailFragment.
                    if ("19".equals(jpushBean.getType()) || "20".equals(jpushBean.getType()) || "23".equals(jpushBean.getType())) {
                        if ("1".equals(jpushBean.getOrdertype())) {
                            loadRootFragment(R.id.cate_container, ServiceProcterDetailFragment.newInstance(jpushBean.getOrderid()));
                        } else {
                            loadRootFragment(R.id.cate_container, ServiceDetailFragment.newInstance(jpushBean.getOrderid()));
                        }
                    } else {
                        // Any other type needs a non-empty orderid to load ServiceDetailFragment;
                        // otherwise there is nothing to show and the activity finishes.
                        if (!TextUtils.isEmpty(jpushBean.getOrderid())) {
                            loadRootFragment(R.id.cate_container, ServiceDetailFragment.newInstance(jpushBean.getOrderid()));
                        } else {
                            finish();
                        }
                    }
                } catch (JSONException e) {
                    finish();
                }
            }

        }
    }
}
