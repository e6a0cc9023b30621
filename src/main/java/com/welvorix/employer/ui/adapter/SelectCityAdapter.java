/*
 * Lists cities by name and registers `city_text` as the child-click target through which the host
 * learns the chosen city.
 */
package com.welvorix.employer.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvorix.employer.R;
import com.welvorix.employer.bean.CityBean;

public class SelectCityAdapter extends BaseQuickAdapter<CityBean.DataBean, BaseViewHolder> {

    public SelectCityAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CityBean.DataBean item) {
        TextView cityText = helper.getView(R.id.city_text);

        cityText.setText(item.getName());

        helper.addOnClickListener(R.id.city_text);

    }
}
