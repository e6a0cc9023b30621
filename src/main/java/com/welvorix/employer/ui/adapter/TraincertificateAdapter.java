/*
 * Shows one certificate picture for each entry, loaded by Glide from the entry's pic. The image is
 * registered as a child click so the owner's listener receives taps on it.
 */
package com.welvorix.employer.ui.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvorix.employer.R;
import com.welvorix.employer.bean.AuntDetailBean;

public class TraincertificateAdapter extends BaseQuickAdapter<AuntDetailBean.DataBean.OrgquaBean, BaseViewHolder> {

    public TraincertificateAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, AuntDetailBean.DataBean.OrgquaBean orgquaBean) {

        ImageView certificate_image = baseViewHolder.getView(R.id.certificate_image);

        Glide.with(mContext).load(orgquaBean.getPic()).into(certificate_image);

        baseViewHolder.addOnClickListener(R.id.certificate_image);


    }
}
