/*
 * Base for the wage pages. It binds the title bar and the shared count and total fields from a
 * layout chosen by the subclass, and opens the wage rules page from two rows. getWageData signs
 * the subclass's parameters with the login id and uuid, posts them, and shows a dialog until the
 * reply. It passes a successful result to setData only while the views still exist. unitWord and
 * count build the day or visit count text.
 */
package com.welvorix.employer.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.welvorix.employer.R;
import com.welvorix.employer.base.BaseFragment;
import com.welvorix.employer.bean.WageDataBean;
import com.welvorix.employer.http.HttpUtils;
import com.welvorix.employer.http.JsonResponseHandler;
import com.welvorix.employer.http.MyOKHttpclient;
import com.welvorix.employer.ui.activity.LoadUrlActivity;
import com.welvorix.employer.utils.LogUtils;
import com.welvorix.employer.utils.SignUtil;
import com.welvorix.employer.utils.ToastUtils;

import java.util.HashMap;

/**
 * 工资页（工资详情、确认服务/解约）的共同部分：标题栏、天数（次数）与合计几栏、工资规则入口，
 * 以及取工资数据（WageDataBean）的请求，成功的回复交给 setData。绑定在各子类的 _ViewBinding 里。
 */
public abstract class WageDataFragment extends BaseFragment {

    Unbinder unbinder;
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.fullday_text)
    TextView fulldayText;
    @BindView(R.id.workday_text)
    TextView workdayText;
    @BindView(R.id.ordyovertime_text)
    TextView ordyovertimeText;
    @BindView(R.id.totalprice_text)
    TextView totalpriceText;
    @BindView(R.id.coupon_text)
    TextView couponText;

    protected abstract int getLayoutId();

    /**
     * 成功取到的工资数据；只在页面还在时调用
     */
    protected abstract void setData(WageDataBean.DataBean mDataBean);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @OnClick({R.id.title_back, R.id.gongzi_linear, R.id.wagerules_linear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                _mActivity.onBackPressed();
                break;
            case R.id.gongzi_linear:
            // Both rows open the same page: LoadUrlActivity with comefrom 2 and the AGREEMENT
            // address as loadurl.
            case R.id.wagerules_linear:// 工资规则
                Intent intent = new Intent(mContext, LoadUrlActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("comefrom", 2);
                bundle.putString("loadurl", HttpUtils.AGREEMENT);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }

    /**
     * 取工资数据：mHashMap 是本页的参数，这里加上用户与 sign；name 用于日志
     */
    protected void getWageData(String url, HashMap<String, String> mHashMap, final String name) {
        // The dialog is dismissed on success and on failure, before any other handling.
        showDialog();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        // sign is put last, over the map with id and uuid already added; the caller's map is
        // changed in place.
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap_" + name, mHashMap.toString());
        MyOKHttpclient.post(mContext, url, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                dismissDialog();
                LogUtils.e("content_" + name + "接口", content);
                // A null titleText means the views are gone, so the reply is dropped and setData
                // is never called on missing views.
                if (titleText == null) {
                    return;
                }
                WageDataBean bean = new Gson().fromJson(content, WageDataBean.class);
                // Needs status 200, result 1 and a data object; otherwise only the server's msg is
                // shown.
                if (bean.getStatus() == 200 && bean.getResult() == 1 && bean.getData() != null) {
                    setData(bean.getData());
                } else {
                    ToastUtils.show(mContext, bean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                // A failure leaves the fields as laid out and shows no message.
                dismissDialog();
            }
        });
    }

    /**
     * "4" counts visits (次), any other unit counts days (天).
     */
    static String unitWord(String units) {
        // For example, units "4" gives 次, while "1", any other code or null gives 天.
        return "4".equals(units) ? "次" : "天";
    }

    /**
     * 天数（次数）一栏，没有时为 0
     */
    static String count(String num, String unitWord) {
        // For example, count(null, "天") gives "0天" and count("3", "次") gives "3次".
        return (TextUtils.isEmpty(num) ? "0" : num) + unitWord;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
