/*
 * Shows the service order screen as four tabs over a ViewPager, each tab backed by one child
 * fragment. onCreateView inflates the layout and binds its views, onViewCreated records an
 * analytics event, hides the back arrow, sets the title and builds the tabs, and onDestroyView
 * releases the bindings. The tab titles and the tab fragments sit in two parallel lists that the
 * inner adapter reads by position. The support-visibility callbacks work as a pair: becoming
 * visible fetches a message id into msgidStr, and becoming invisible logs that id if one was
 * obtained.
 */
package com.welvorix.employer.ui.service.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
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

import com.welvorix.employer.R;
import com.welvorix.employer.base.BaseMainFragment;
import com.welvorix.employer.tablayout.TabLayout;
import com.welvorix.employer.ui.fragment.ServiceIsdoneFragment;
import com.welvorix.employer.ui.fragment.ServiceMyNeedsFragment;
import com.welvorix.employer.ui.fragment.ServiceTobeconfirmedFragment;
import com.welvorix.employer.ui.fragment.ServiceingFragment;
import com.welvorix.employer.utils.StatisticalUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务管理
 */

public class TempServiceFragment extends BaseMainFragment {

    /**
     * Set in onCreateView and released in onDestroyView; it is null between those two calls.
     */
    Unbinder unbinder;
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    /**
     * 内容适配器
     */
    private ContentPagerAdapter contentAdapter;
    /**
     * 存放tab页对应的title
     */
    private List<String> tabTitleList;
    /**
     * 存放tab对应的fragment
     */
    private List<Fragment> tabFragments;

    /**
     * Filled in onSupportVisible and read in onSupportInvisible; it stays null if the fragment
     * never becomes visible, and the empty check then skips the log.
     */
    private String msgidStr;

    /**
     * Attaches an empty Bundle so getArguments returns a Bundle rather than null.
     */
    public static TempServiceFragment newInstance() {
        Bundle args = new Bundle();
        TempServiceFragment fragment = new TempServiceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_service_management, container, false);
        // Binding has to happen here, before onViewCreated reads titleBack, titleText, tablayout
        // and viewpager.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        MobclickAgent.onEvent(mContext, "fwdingdan_1");

        // INVISIBLE hides the arrow but keeps its layout space, so the title does not shift
        // position.
        titleBack.setVisibility(View.INVISIBLE);
        titleText.setText("服务订单");

        initView();
    }

    @OnClick(R.id.title_back)
    public void onViewClicked(View view) {
        // Only the back view is wired to this handler, but its id is checked anyway before going
        // back.
        if (view.getId() == R.id.title_back) {
            _mActivity.onBackPressed();
        }
    }

    private void initView() {
        tablayout.setTabTextColors(getResources().getColor(R.color.gray_text), getResources().getColor(R.color.red_text));
        //设置tab页对应的title
        tabTitleList = new ArrayList<>();
        tabTitleList.add("我的需求");
        tabTitleList.add("待服务");
        tabTitleList.add("服务中");
        tabTitleList.add("已完成");

        // Each fragment has to be at the same index as its title in tabTitleList, because the
        // adapter reads both lists with the same position; the offscreen limit set below equals
        // the tab count of four, so all pages stay alive once created.
        tabFragments = new ArrayList<>();
        tabFragments.add(ServiceMyNeedsFragment.newInstance());
        tabFragments.add(ServiceTobeconfirmedFragment.newInstance());
        tabFragments.add(ServiceingFragment.newInstance());
        tabFragments.add(ServiceIsdoneFragment.newInstance());

        //关联ViewPager,设置内容适配器
        tablayout.setupWithViewPager(viewpager);
        //设置预加载的页面数量
        viewpager.setOffscreenPageLimit(tabTitleList.size());
        // The child fragment manager makes the tab fragments belong to this fragment rather than
        // to the activity.
        contentAdapter = new ContentPagerAdapter(getChildFragmentManager());
        viewpager.setAdapter(contentAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields; the views must not be used after this.
        unbinder.unbind();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Assumes mLoginBean and its getData() are non-null whenever the fragment becomes visible.
        msgidStr = StatisticalUtils.getMsgId(mContext, mLoginBean.getData().getId(), mLoginBean.getData().getUuid(), "5d79af3a5328d02039000031");
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // With no id from onSupportVisible there is nothing to pair the log entry with, so it is
        // skipped.
        if (!TextUtils.isEmpty(msgidStr))
            StatisticalUtils.addLog(mContext, mLoginBean.getData().getId(), mLoginBean.getData().getUuid(), "5d79af3a5328d02039000031", msgidStr);
    }

    /**
     * A non-static inner class so it can read the fragment's tabFragments and tabTitleList
     * directly.
     */
    class ContentPagerAdapter extends FragmentPagerAdapter {

        public ContentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance built in initView instead of creating a new one, so the
            // fragment at a position is always the same object.
            return tabFragments.get(position);
        }

        @Override
        public int getCount() {
            return tabFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitleList.get(position);
        }
    }
}
