/*
 * Backs the "mine" screen: it inflates a layout, binds its views with ButterKnife, sends taps on
 * its rows to child fragments started through the parent MainFragment, and fetches user info to
 * fill the avatar, name, phone and coupon tip. The last server reply is kept in `bean`, which the
 * settings and invite rows depend on. A fetch runs each time the fragment becomes visible while
 * the "isLogin" preference is true, and whenever a LoginBean event arrives on EventBus. EventBus
 * registration in onViewCreated is paired with unregistering, after unbinding, in onDestroyView.
 */
package com.welvorix.employer.ui.mine.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.welvorix.employer.AppContext;
import com.welvorix.employer.R;
import com.welvorix.employer.base.BaseMainFragment;
import com.welvorix.employer.bean.LoginBean;
import com.welvorix.employer.bean.UserInfoBean;
import com.welvorix.employer.data.AppConfig;
import com.welvorix.employer.http.HttpUtils;
import com.welvorix.employer.http.JsonResponseHandler;
import com.welvorix.employer.http.MyOKHttpclient;
import com.welvorix.employer.ui.MainFragment;
import com.welvorix.employer.ui.fragment.InviteFriendsFragment;
import com.welvorix.employer.ui.fragment.QuestionFeedbackFragment;
import com.welvorix.employer.utils.HelpUtils;
import com.welvorix.employer.utils.LogUtils;
import com.welvorix.employer.utils.NetWorkUtils;
import com.welvorix.employer.utils.SignUtil;
import com.welvorix.employer.utils.StringUtils;
import com.welvorix.employer.utils.ToastUtils;
import com.welvorix.employer.view.CircularImage;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TempMineFragment extends BaseMainFragment {
    Unbinder unbinder;

    @BindView(R.id.back_text)
    ImageView backText;
    @BindView(R.id.my_img_head)
    CircularImage myImgHead;
    @BindView(R.id.name_text)
    TextView nameText;
    @BindView(R.id.phone_text)
    TextView phoneText;
    @BindView(R.id.setting_linear)
    LinearLayout settingLinear;
    @BindView(R.id.tv_yhq_tip)
    TextView tvYhqTip;

    /**
     * Null until the first user-info reply, then replaced by every reply that parses, whatever its
     * status.
     */
    private UserInfoBean bean;

    /**
     * Arguments are an empty Bundle, so the fragment reads no launch parameters.
     */
    public static TempMineFragment newInstance() {
        Bundle bundle = new Bundle();
        TempMineFragment fragment = new TempMineFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        // The Unbinder must be released exactly once in onDestroyView, because a second unbind
        // call throws.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // One registration per created view, matched by the unregister in onDestroyView, so the
        // LoginBean subscriber only runs while views are bound.
        EventBus.getDefault().register(this);

        //统计“我的”页面
        MobclickAgent.onEvent(mContext, "wo_de");
    }

    @OnClick({R.id.back_text, R.id.setting_linear, R.id.message_linear, R.id.mine_linear, R.id.common_linear, R.id.yhq_linear, R.id.invit_friends_linear, R.id.wtfk_linear, R.id.rl_head_to_set})
    public void onViewClicked(View view) {
        // rl_head_to_set has no body and falls through to setting_linear, so both open settings.
        // Every branch casts getParentFragment() to MainFragment, so this fragment must be hosted
        // inside one.
        switch (view.getId()) {
            case R.id.back_text:
                _mActivity.onBackPressed();
                break;
            case R.id.rl_head_to_set://设置
            case R.id.setting_linear:
                // Settings opens only once a reply has set `bean`; before that the tap does
                // nothing. Every branch goes ahead only when StringUtils.isFastDoubleClick()
                // returns true.
                if (StringUtils.isFastDoubleClick() && bean != null) {
                    ((MainFragment) getParentFragment()).start(SettingFragment.newInstance(bean.getData()));
                }
                break;
            case R.id.message_linear://我的消息
                if (StringUtils.isFastDoubleClick())
                    ((MainFragment) getParentFragment()).start(MessageFragment.newInstance());
                break;
            case R.id.mine_linear://关于
                if (StringUtils.isFastDoubleClick())
                    ((MainFragment) getParentFragment()).start(MineGuanyuFragment.newInstance());
                break;
            case R.id.common_linear://帮助中心
                if (StringUtils.isFastDoubleClick())
                    ((MainFragment) getParentFragment()).start(HelpFragment.newInstance());
                break;
            case R.id.yhq_linear://优惠券
                if (StringUtils.isFastDoubleClick())
                    ((MainFragment) getParentFragment()).start(MineYouhuiquanFragment.newInstance());
                break;
            case R.id.invit_friends_linear://邀请好友
                if (StringUtils.isFastDoubleClick()) {
                    // Offline, the invite page opens with idcode 0, e.g.
                    // "?idcode=0&platform=1&fplatform=1", instead of the user's own code.
                    if (!NetWorkUtils.isNetworkConnected(AppContext.getContext()))
                        ((MainFragment) getParentFragment()).start(InviteFriendsFragment.newInstance(HttpUtils.INVITE_EMPLOYERS, "?idcode=" + 0 + "&platform=1&fplatform=1"));
                    else {
                        // Online without a known user id, the tap only starts a fetch; the page
                        // opens on a later tap, after the reply has filled `bean`.
                        if (bean == null || bean.getData() == null || TextUtils.isEmpty(bean.getData().getId()))
                            getUserMessage();
                        else
                            ((MainFragment) getParentFragment()).start(InviteFriendsFragment.newInstance(HttpUtils.INVITE_EMPLOYERS,
                                    "?idcode=" + bean.getData().getIdcode() + "&platform=1&fplatform=1"));
                    }
                }
                break;
            case R.id.wtfk_linear:
                if (StringUtils.isFastDoubleClick())
                    ((MainFragment) getParentFragment()).start(QuestionFeedbackFragment.newInstance());
                break;
            default:
                break;
        }
    }

    /**
     * 获取用户信息
     */
    private void getUserMessage() {
        // When offline, returns before the dialog is shown, so no dialog is left open.
        if (!NetWorkUtils.isNetworkConnected(mContext))
            return;
        showDialog();
        HashMap<String, String> map = new HashMap<>();
        // Requires mLoginBean and its data to be non-null; id and uuid are taken from it without
        // checks.
        map.put("id", mLoginBean.getData().getId());
        map.put("uuid", mLoginBean.getData().getUuid());
        map.put("version", StringUtils.getAppVersionName(mContext));
        // The sign is computed over id, uuid and version and put in last, so it is not part of its
        // own input.
        map.put("sign", SignUtil.getInstance().getSign(map));
        LogUtils.e("mHashMap_获取会员信息接口", map.toString());
        MyOKHttpclient.post(mContext, HttpUtils.GET_USERINFO, map, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                dismissDialog();
                LogUtils.e("content_获取会员信息接口", response.toString());
                // `bean` is replaced before the status check, so an error reply also becomes the
                // current bean that the settings and invite rows read.
                bean = new Gson().fromJson(response.toString(), UserInfoBean.class);
                // A reply arriving after the view was destroyed has nothing left to fill.
                if (myImgHead == null) {
                    return;
                }
                // Success needs both status 200 and result 1; any other combination only shows the
                // server message in a toast.
                if (bean.getStatus() == 200 && bean.getResult() == 1) {
                    Glide.with(mContext)
                            .load(bean.getData().getPic())
                            .apply(new RequestOptions().error(R.mipmap.mine_head_back))
                            .into(myImgHead);
                    nameText.setText(bean.getData().getNickname());
                    phoneText.setText(bean.getData().getMobile());
                    // A couponsum of 3 shows the tip; 0 or below hides it.
                    if (bean.getData().getCouponsum() > 0)
                        tvYhqTip.setVisibility(View.VISIBLE);
                    else tvYhqTip.setVisibility(View.GONE);
                } else {
                    ToastUtils.show(mContext, bean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                // On failure only the dialog is closed; `bean` and the views keep their previous
                // values.
                dismissDialog();
            }
        });
    }

    /**
     * Runs on the main thread. It ignores the posted LoginBean and reloads the stored user from
     * AppConfig, fetching only when that user has a non-empty id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setLogin(LoginBean bean) {
        mLoginBean = AppConfig.getAppConfig(mContext).getUser();
        LogUtils.e("mLoginBean", mLoginBean + "--");
        if (mLoginBean != null && mLoginBean.getData() != null && !TextUtils.isEmpty(mLoginBean.getData().getId()))
            getUserMessage();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // The preference defaults to false, so a missing entry means no fetch on showing.
        if (HelpUtils.getConfigBooleanPreference(mContext, "isLogin", false)) {
            getUserMessage();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views; a user-info reply arriving after this shows nothing.
        unbinder.unbind();
        // Unregistered after unbinding, so an event delivered in between could still start a fetch
        // whose reply is then dropped by the myImgHead check.
        EventBus.getDefault().unregister(this);
    }
}
