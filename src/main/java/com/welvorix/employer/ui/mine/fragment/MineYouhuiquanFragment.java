/*
 * Shows coupons in three tabs inside a ViewPager, one child fragment per tab, with titles taken
 * from a parallel list of strings. initView builds the titles and fragments, and
 * ContentPagerAdapter serves both lists by position, so they must keep the same length and order.
 * The header's redeem action opens a code dialog whose callback refreshes the first tab's
 * fragment, which is why that instance is held in its own field. Each creation of the view records
 * an analytics event.
 */
package com.welvorix.employer.ui.mine.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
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
import com.welvorix.employer.base.BaseFragment;
import com.welvorix.employer.tablayout.TabLayout;
import com.welvorix.employer.ui.fragment.CouponExpireFragment;
import com.welvorix.employer.ui.fragment.CouponUnUseFragment;
import com.welvorix.employer.ui.fragment.CouponUseFragment;
import com.welvorix.employer.view.DuihuanCodeDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MineYouhuiquanFragment extends BaseFragment {
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    private ContentPagerAdapter contentAdapter;
    /**
     * The instance the pager actually shows in tab 0, and the one the redeem dialog refreshes.
     */
    private CouponUnUseFragment couponUnUseFragment;
    /**
     * Tab titles; same length and order as tabFragments.
     */
    private List<String> tabTitleList;
    private List<Fragment> tabFragments;

    public static MineYouhuiquanFragment newInstance() {
        Bundle bundle = new Bundle();
        MineYouhuiquanFragment fragment = new MineYouhuiquanFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_youhuiquan, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleText.setText("优惠券");
        initView();
        // Records the "yhquan_ye" analytics event each time the view is created.
        MobclickAgent.onEvent(mContext, "yhquan_ye");
    }

    private void initView() {
        tablayout.setTabTextColors(getResources().getColor(R.color.gray_text), getResources().getColor(R.color.red_text));
        tabTitleList = new ArrayList<>();
        tabTitleList.add("未使用");
        tabTitleList.add("已使用");
        tabTitleList.add("已过期");
        tabFragments = new ArrayList<>();
        // A recreated screen's pager shows the unused tab it restored, so that one is kept.
        Fragment restored = getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":0");
        couponUnUseFragment = restored != null ? (CouponUnUseFragment) restored : CouponUnUseFragment.newInstance();
        tabFragments.add(couponUnUseFragment);
        tabFragments.add(CouponUseFragment.newInstance());
        tabFragments.add(CouponExpireFragment.newInstance());
        tablayout.setupWithViewPager(viewpager);
        // A limit of 3 with three pages keeps every tab fragment alive while switching tabs.
        viewpager.setOffscreenPageLimit(tabTitleList.size());
        contentAdapter = new ContentPagerAdapter(getChildFragmentManager());
        viewpager.setAdapter(contentAdapter);
    }

    @OnClick({R.id.title_back, R.id.ll_duihuan_pop})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                _mActivity.onBackPressed();
                break;
            case R.id.ll_duihuan_pop:
                // A new dialog is built on each tap.
                final DuihuanCodeDialog dialog = new DuihuanCodeDialog(getActivity());
                dialog.show();
                dialog.setmItemsOnClick(new DuihuanCodeDialog.ItemsOnClick() {
                    @Override
                    public void itemsOnClick(int code) {
                        // The code passed back is ignored; any result refreshes only the first
                        // tab.
                        couponUnUseFragment.refresh();
                    }
                });
                break;
        }
    }

    /**
     * getItem is only consulted when the child manager has no fragment for that position yet.
     */
    class ContentPagerAdapter extends FragmentPagerAdapter {

        public ContentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position must be within the three entries built in initView.
            return tabFragments.get(position);
        }

        @Override
        public int getCount() {
            return tabFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            //添加tablayout的title
            return tabTitleList.get(position);
        }
    }

    /**
     * Set from ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views and their listeners; calling it again would throw.
        unbinder.unbind();
    }
}
