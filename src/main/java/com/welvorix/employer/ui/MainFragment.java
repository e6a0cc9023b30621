/*
 * Hosts four child fragments behind a bottom tab bar and switches which one is visible as tabs are
 * chosen. onCreateView binds the views and builds the tabs, and onActivityCreated registers for
 * EventBus, creates or recovers the children into mFragments, and sends a cancel request for the
 * selected aunt when the stored user id, uuid and order id are all present. The third and fourth
 * tabs need the "isLogin" preference; without it the tab opens LoginActivity, records the wanted
 * tab in AppConfig.ISLOGIN and puts the bar back on the previous tab. Main-thread EventBus
 * subscribers for LogoutBean, String and CurremtItemEvent events move the selected tab, and
 * onDestroyView undoes the registration and the binding.
 */
package com.welvorix.employer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.welvorix.employer.AppContext;
import com.welvorix.employer.R;
import com.welvorix.employer.base.BaseFragment;
import com.welvorix.employer.bean.CurremtItemEvent;
import com.welvorix.employer.bean.LogoutBean;
import com.welvorix.employer.bean.MessageBean;
import com.welvorix.employer.data.AppConfig;
import com.welvorix.employer.http.HttpUtils;
import com.welvorix.employer.http.JsonResponseHandler;
import com.welvorix.employer.http.MyOKHttpclient;
import com.welvorix.employer.ui.activity.LoginActivity;
import com.welvorix.employer.ui.cate.fragment.TempCateFragment;
import com.welvorix.employer.ui.fragment.TempMainFragment;
import com.welvorix.employer.ui.mine.fragment.TempMineFragment;
import com.welvorix.employer.ui.service.fragment.TempServiceFragment;
import com.welvorix.employer.utils.HelpUtils;
import com.welvorix.employer.utils.LogUtils;
import com.welvorix.employer.utils.SignUtil;
import com.welvorix.employer.view.BottomBar;
import com.welvorix.employer.view.BottomBarTab;

import java.util.HashMap;

import me.yokeyword.fragmentation.Fragmentation;
import me.yokeyword.fragmentation.SupportFragment;
import me.yokeyword.fragmentation.helper.ExceptionHandler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainFragment extends BaseFragment {

    /**
     * Tab positions and indices into mFragments; they follow the order the tabs are added in
     * initView and the order the children are passed to loadMultipleRootFragment.
     */
    public static final int FIRST = 0;
    public static final int SECOND = 1;
    public static final int THIRD = 2;
    public static final int FOURTH = 3;

    private static BottomBarTab fourBottomBarTab;

    /**
     * Creates the fragment with an empty argument Bundle.
     */
    public static MainFragment newInstance() {

        Bundle args = new Bundle();
        MainFragment fragment = new MainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.bottomBar)
    BottomBar mBottomBar;
    Unbinder unbinder;

    /**
     * Slots are indexed by FIRST to FOURTH and filled only in onActivityCreated.
     */
    private SupportFragment[] mFragments = new SupportFragment[4];

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_main, container, false);
        // The binding is kept in unbinder so onDestroyView can release it; initView runs after
        // binding because it needs mBottomBar.
        unbinder=ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //注册EventBus
        EventBus.getDefault().register(this);
        // After a restore the FragmentManager already holds the children, so finding the first one
        // decides between creating new ones and reusing the restored ones, which avoids adding a
        // second set.
        SupportFragment firstFragment = findChildFragment(TempMainFragment.class);
        if (firstFragment == null) {

            mFragments[FIRST] = TempMainFragment.newInstance();
            mFragments[SECOND] = TempCateFragment.newInstance();
            mFragments[THIRD] = TempServiceFragment.newInstance();
            mFragments[FOURTH] = TempMineFragment.newInstance();

            // Adds all four children to fl_container and shows the one at FIRST while the others
            // stay hidden.
            loadMultipleRootFragment(R.id.fl_container, FIRST,
                    mFragments[FIRST],
                    mFragments[SECOND],
                    mFragments[THIRD],
                    mFragments[FOURTH]);
        } else {
            // 已恢复的子Fragment直接取回
            mFragments[FIRST] = firstFragment;
            // Each remaining child is looked up by its class, the same way as the first.
            mFragments[SECOND] = findChildFragment(TempCateFragment.class);
            mFragments[THIRD] = findChildFragment(TempServiceFragment.class);
            mFragments[FOURTH] = findChildFragment(TempMineFragment.class);
        }
        //全局fragment栈，异常全局捕捉处理类。
        Fragmentation.builder()
                // show stack view. Mode: BUBBLE, SHAKE, NONE
                .stackViewMode(Fragmentation.BUBBLE)
                .debug(HttpUtils.isDeug)
                // handle exception.
                .handleException(new ExceptionHandler() {
                    @Override
                    public void onException(Exception e) {
                    }
                })
                .install();

        // The cancel request is sent only when all three preferences, userid, useruuid and
        // select_aunt_orderid, are non-empty.
        if (!TextUtils.isEmpty(HelpUtils.getString(mContext, "userid"))){
            if (!TextUtils.isEmpty(HelpUtils.getString(mContext, "useruuid")) && !TextUtils.isEmpty(HelpUtils.getString(mContext, "select_aunt_orderid"))){
                cancelAunt();
            }
        }
    }

    /**
     * 取消已选阿姨
     */
    private void cancelAunt() {
        //动态拼接map数据
        HashMap<String, String> mHashMap = new HashMap<>();
        // The three values come from preferences; the sign is computed from them before "sign"
        // itself is put, so the sign is not part of its own input.
        mHashMap.put("id", HelpUtils.getString(mContext, "userid"));
        mHashMap.put("uuid", HelpUtils.getString(mContext, "useruuid"));
        mHashMap.put("orderid", HelpUtils.getString(mContext, "select_aunt_orderid"));
        String mSign = SignUtil.getInstance().getSign(mHashMap);
        mHashMap.put("sign", mSign);
        LogUtils.e("mHashMap_取消阿姨选择支付", mHashMap.toString());
        // Asynchronous POST to HttpUtils.CANCEL_AUNT; the result is handled in the callbacks
        // below.
        MyOKHttpclient.post(mContext, HttpUtils.CANCEL_AUNT, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                LogUtils.e("content_取消阿姨选择接口", response.toString());
                Gson gson = new Gson();
                // The body is parsed into a MessageBean, and only status 200 together with result
                // 1 counts as success.
                MessageBean bean = gson.fromJson(response.toString(), MessageBean.class);
                if (bean.getStatus() == 200 && bean.getResult() == 1) {
                    // Clearing the three values to "" makes the check in onActivityCreated skip
                    // the request on later starts.
                    HelpUtils.saveString(MainFragment.this.mContext, "userid", "");
                    HelpUtils.saveString(MainFragment.this.mContext, "useruuid", "");
                    HelpUtils.saveString(MainFragment.this.mContext, "select_aunt_orderid", "");
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }

    private void initView() {
        // The order of addItem calls sets positions 0 to 3, matching FIRST to FOURTH.
        mBottomBar
                .addItem(new BottomBarTab(mContext, "雇呗"))
                .addItem(new BottomBarTab(mContext, "分类"))
                .addItem(new BottomBarTab(mContext, "服务订单"))
                .addItem(new BottomBarTab(mContext, "我的"));

        mBottomBar.setOnTabSelectedListener(new BottomBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position, int prePosition) {

                // AppContext.mainPositonStr records the selected tab by the name of its constant.
                if (position == FIRST) {
                    AppContext.mainPositonStr = "FIRST";


                    showHideFragment(mFragments[position], mFragments[FIRST]);
                }
                if (position == SECOND) {
                    AppContext.mainPositonStr = "SECOND";

                    showHideFragment(mFragments[position], mFragments[SECOND]);
                }
                if (position == THIRD) {
                    AppContext.mainPositonStr = "THIRD";
                    // Example: tapping "服务订单" (position 2) while "isLogin" is false sets
                    // AppConfig.ISLOGIN to "THIRD", opens LoginActivity and selects prePosition
                    // again.
                    if (HelpUtils.getConfigBooleanPreference(mContext, "isLogin", false)) {
                        showHideFragment(mFragments[position], mFragments[THIRD]);
                    } else {
                        AppConfig.ISLOGIN = "THIRD";
                        startActivity(new Intent(mContext, LoginActivity.class));
                        mBottomBar.setCurrentItem(prePosition);
                    }
                }
                if (position == FOURTH) {
                    AppContext.mainPositonStr = "FOURTH";

                    if (HelpUtils.getConfigBooleanPreference(mContext, "isLogin", false)) {
                        showHideFragment(mFragments[position], mFragments[FOURTH]);
                    } else {
                        AppConfig.ISLOGIN = "FOURTH";
                        startActivity(new Intent(mContext, LoginActivity.class));
                        mBottomBar.setCurrentItem(prePosition);
                    }
                }
                // 隐藏起点Fragment,显示新选中的Fragment
                showHideFragment(mFragments[position], mFragments[prePosition]);
            }

            @Override
            public void onTowClick() {
                //双击点击 雇主刷新
                TempMainFragment.onScroll();
            }

            @Override
            public void onTabUnselected(int position) {

            }

            @Override
            public void onTabReselected(int position) {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setLogout(LogoutBean bean) {

        LogUtils.e("是否进入", "运行了");
        mBottomBar.setCurrentItem(FIRST);
    }

    //接受需显示的用户状态的eventbus   当我的 | 服务订单 页面未登录是提示登录
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setLoginCallPagerPosition(String position) {
        if ("THIRD".equals(position)) {
            showHideFragment(mFragments[THIRD], mFragments[THIRD]);
            mBottomBar.setCurrentItem(THIRD);
        } else if ("FOURTH".equals(position)) {
            showHideFragment(mFragments[FOURTH], mFragments[FOURTH]);
            mBottomBar.setCurrentItem(FOURTH);
        }
    }

    //点击登陆后对底部按钮重新选中
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setCurrentItem(CurremtItemEvent event) {
        mBottomBar.setCurrentItem(event.getType());
    }

    @Override
    public void onDestroyView() {
        // Reverses the registration done in onActivityCreated; unbind then clears the field bound
        // in onCreateView.
        super.onDestroyView();
        //取消EventBus注册
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }
}
