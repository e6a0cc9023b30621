/*
 * Lists the user's needs by giving OrderListFragment the scene "2" and a ServiceMyNeedsAdapter,
 * and turns taps on each row's children into navigation on the main fragment. Tapping the row
 * opens SelectPersonTwoFragment with the need's identifiers and status. The republish button opens
 * AddNeedsFragment for the same need. The delete button asks confirmDelete to remove the need by
 * its "nid".
 */
package com.welvorix.employer.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welvorix.employer.R;
import com.welvorix.employer.bean.OrderlistBean;
import com.welvorix.employer.ui.adapter.ServiceMyNeedsAdapter;
import com.welvorix.employer.ui.cate.fragment.SelectPersonTwoFragment;
import com.welvorix.employer.utils.StringUtils;

/**
 * 服务订单-我的需求：ORDER_LIST scene 2，分页下拉刷新；点击需求进入匹配页，已取消/已结束的需求可重新发布或删除
 */
public class ServiceMyNeedsFragment extends OrderListFragment<ServiceMyNeedsAdapter> {

    public static ServiceMyNeedsFragment newInstance() {
        Bundle args = new Bundle();
        ServiceMyNeedsFragment fragment = new ServiceMyNeedsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getScene() {
        return "2";
    }

    @Override
    protected ServiceMyNeedsAdapter createAdapter() {
        ServiceMyNeedsAdapter adapter = new ServiceMyNeedsAdapter(R.layout.item_service_myneeds);
        adapter.setOnItemChildClickListener(onItemChildClickListener);
        return adapter;
    }

    BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // Position indexes the adapter's current data list.
            OrderlistBean.DataBeanX.DataBean bean = (OrderlistBean.DataBeanX.DataBean) adapter.getData().get(position);
            switch (view.getId()) {
                case R.id.linear_item:
                    // Both navigating branches go on only when isFastDoubleClick returns true; the
                    // delete branch has no such check here.
                    if (StringUtils.isFastDoubleClick()) {
                        Bundle bundle = new Bundle();
                        bundle.putString("nid", bean.getNid());
                        bundle.putString("cateid", bean.getCateid());
                        bundle.putString("catename", bean.getCatename());
                        // The status id is turned into a string for the bundle, so getStatus()
                        // must be non-null on this path.
                        bundle.putString("needstatus", String.valueOf(bean.getStatus().getId()));
                        getMainFragment().start(SelectPersonTwoFragment.newInstance(bundle));
                    }
                    break;
                case R.id.tv_btn://重新发布
                    if (StringUtils.isFastDoubleClick()) {
                        // Passes the category, "1" as the third argument and the need id, so
                        // AddNeedsFragment opens for this same need.
                        getMainFragment().start(AddNeedsFragment.newInstance(bean.getCateid(), bean.getCatename(), "1", bean.getNid()));
                    }
                    break;
                case R.id.tv_del:
                    // Needs are deleted by their id under "nid", whereas finished orders use
                    // "orderid".
                    confirmDelete("删除需求", "确定要删除该需求吗？", "nid", bean.getNid());
                    break;
            }
        }
    };
}
