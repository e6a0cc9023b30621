/*
 * Shows one order list by giving OrderListFragment the scene "5" and a ServiceAbnormalAdapter
 * whose child clicks come back here. Tapping a row opens that order's detail through openDetail.
 * The delete control asks confirmDelete to remove the order, passing its id under the "orderid"
 * key.
 */
package com.welvorix.employer.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welvorix.employer.R;
import com.welvorix.employer.bean.OrderlistBean;
import com.welvorix.employer.ui.adapter.ServiceAbnormalAdapter;

/**
 * 服务订单-已完成：ORDER_LIST scene 5，分页下拉刷新；点击订单进入订单详情，可删除订单
 */
public class ServiceIsdoneFragment extends OrderListFragment<ServiceAbnormalAdapter> {

    public static ServiceIsdoneFragment newInstance() {
        Bundle args = new Bundle();
        ServiceIsdoneFragment fragment = new ServiceIsdoneFragment();
        // The arguments bundle stays empty because the list's scene comes from getScene.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getScene() {
        return "5";
    }

    @Override
    protected ServiceAbnormalAdapter createAdapter() {
        ServiceAbnormalAdapter adapter = new ServiceAbnormalAdapter(R.layout.item_service_abnormal);
        adapter.setOnItemChildClickListener(onItemChildClickListener);
        return adapter;
    }

    BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // The row's bean is read from the adapter's current data by position, so position must
            // index into that list.
            OrderlistBean.DataBeanX.DataBean bean = (OrderlistBean.DataBeanX.DataBean) adapter.getData().get(position);
            switch (view.getId()) {
                case R.id.item_linear:
                    openDetail(bean);
                    break;
                case R.id.delete_text:
                    // The last two arguments pair the parameter name "orderid" with this order's
                    // id.
                    confirmDelete("删除订单", "确定要删除该订单吗？", "orderid", bean.getId());
                    break;
            }
        }
    };
}
