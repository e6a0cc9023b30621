package com.welvorix.employer.ui.fragment;

import android.os.Bundle;

/**
 * 服务订单-服务中：与待服务同样的订单列表（ServiceTobeconfirmedAdapter），ORDER_LIST scene 4
 */
public class ServiceingFragment extends ServiceTobeconfirmedFragment {

    /**
     * Reuses ServiceTobeconfirmedFragment unchanged, including the phone lookup and timer cleanup,
     * and only switches the list's scene to "4".
     */
    public static ServiceingFragment newInstance() {
        Bundle args = new Bundle();
        ServiceingFragment fragment = new ServiceingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getScene() {
        return "4";
    }
}
