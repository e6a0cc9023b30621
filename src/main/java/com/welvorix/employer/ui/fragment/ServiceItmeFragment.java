/*
 * Renders a single order card from an OrderlistMainBean.DataBean passed in the arguments bundle.
 * newInstance serialises the bean, onCreate reads it back, and onViewCreated fills in the
 * category, status, name, price with a unit suffix, and picture once ButterKnife has bound the
 * views. A tap on the card opens ServiceProcterDetailFragment for order type "1" and
 * ServiceDetailFragment for any other type. Either page is started on the MainFragment two parent
 * levels up. onDestroyView releases the bindings.
 */
package com.welvorix.employer.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.welvorix.employer.R;
import com.welvorix.employer.base.BaseFragment;
import com.welvorix.employer.bean.OrderlistMainBean;
import com.welvorix.employer.ui.MainFragment;
import com.welvorix.employer.ui.service.fragment.ServiceProcterDetailFragment;
import com.welvorix.employer.utils.StringUtils;
import com.welvorix.employer.view.CircularImage;

/**
 * 首页服务订单卡片（一页一个订单）：点击进入订单详情
 */
public class ServiceItmeFragment extends BaseFragment {
    @BindView(R.id.catename_text)
    TextView catenameText;
    @BindView(R.id.status_text)
    TextView statusText;
    @BindView(R.id.head_image)
    CircularImage headImage;
    @BindView(R.id.name_text)
    TextView nameText;
    @BindView(R.id.price_text)
    TextView priceText;
    Unbinder unbinder;

    private OrderlistMainBean.DataBean dataBean;

    public static ServiceItmeFragment newInstance(OrderlistMainBean.DataBean dataBean) {
        Bundle args = new Bundle();
        // The bean is stored as a Serializable in the arguments, so it is still there when the
        // fragment is recreated from them.
        args.putSerializable("data", dataBean);
        ServiceItmeFragment fragment = new ServiceItmeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            dataBean = (OrderlistMainBean.DataBean) getArguments().getSerializable("data");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service_itme, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no bean the views keep their layout defaults; the click handler guards the same
        // case.
        if (dataBean == null) {
            return;
        }
        catenameText.setText(dataBean.getCatename());
        // Status is optional; when it is absent the status text stays as laid out.
        if (dataBean.getStatus() != null) {
            statusText.setText(dataBean.getStatus().getText());
        }
        nameText.setText(dataBean.getName());
        // Price and unit are joined as strings: price "50" with order type "1" and units "5" gives
        // "50元/小时".
        priceText.setText(dataBean.getPrice() + getPriceUnit());
        // Glide loads the picture into the round image and falls back to mine_head_back if loading
        // fails.
        Glide.with(mContext).load(dataBean.getPic()).apply(new RequestOptions().error(R.mipmap.mine_head_back)).into(headImage);
    }

    /**
     * 价格单位：保洁按小时（5）或平米，其他按天（1）、周（2）、月（3）或次
     */
    private String getPriceUnit() {
        String units = dataBean.getUnits();
        // Order type "1" has its own two units: "5" gives per hour, and anything else, including
        // null, gives per square metre. The day, week and month codes below are never checked for
        // this type.
        if ("1".equals(dataBean.getOrdertype())) {
            return "5".equals(units) ? "元/小时" : "元/平米";
        }
        if ("1".equals(units)) {
            return "元/天";
        } else if ("2".equals(units)) {
            return "元/周";
        } else if ("3".equals(units)) {
            return "元/月";
        }
        // Any unit other than "1", "2" or "3", including null, falls back to per visit.
        return "元/次";
    }

    /**
     * 订单详情在主页面的栈上打开（本页在首页TempMainFragment的ViewPager里）
     */
    @OnClick(R.id.item_linear)
    public void onViewClicked(View view) {
        // Goes on only when isFastDoubleClick returns true, so a tap it rejects starts nothing.
        if (dataBean == null || !StringUtils.isFastDoubleClick()) {
            return;
        }
        // Casts the grandparent fragment, so this card must sit exactly two fragment levels below
        // a MainFragment; any other nesting throws here.
        MainFragment mainFragment = (MainFragment) getParentFragment().getParentFragment();
        if ("1".equals(dataBean.getOrdertype())) {
            mainFragment.start(ServiceProcterDetailFragment.newInstance(dataBean.getId()));
        } else {
            mainFragment.start(ServiceDetailFragment.newInstance(dataBean.getId()));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind clears the bound view fields and the card's listener, and throws if it is called
        // a second time.
        unbinder.unbind();
    }
}
