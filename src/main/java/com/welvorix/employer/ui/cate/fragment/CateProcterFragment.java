/*
 * Shows a category screen. On entering, it sets the title, reveals the share button, builds a
 * vertical list backed by CateProcterAdapter, and posts a signed request for category data. A
 * successful response fills the list and stores the share data. Tapping a category picture opens
 * LoadUrlFragment with that category's URL and id, and the share button opens a popup of share
 * targets once share data has arrived. Views are bound in onCreateView and released in
 * onDestroyView.
 */
package com.welvorix.employer.ui.cate.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.welvorix.employer.R;
import com.welvorix.employer.base.BaseFragment;
import com.welvorix.employer.bean.CateProcterBean;
import com.welvorix.employer.http.HttpUtils;
import com.welvorix.employer.http.JsonResponseHandler;
import com.welvorix.employer.http.MyOKHttpclient;
import com.welvorix.employer.ui.cate.adapter.CateProcterAdapter;
import com.welvorix.employer.ui.fragment.LoadUrlFragment;
import com.welvorix.employer.utils.LogUtils;
import com.welvorix.employer.utils.SignUtil;
import com.welvorix.employer.utils.ToastUtils;
import com.welvorix.employer.utils.UMShareUtils;

import java.util.HashMap;

public class CateProcterFragment extends BaseFragment {

    private CateProcterAdapter mAdapter;
    /**
     * Share payload from the last successful response. It is null until then, and while null the
     * share button does nothing.
     */
    private CateProcterBean.DataBean.SharedataBean sharedataBean;

    /**
     * Returns a fragment with an empty argument bundle; nothing here reads the arguments.
     */
    public static CateProcterFragment newInstance() {
        Bundle bundle = new Bundle();
        CateProcterFragment fragment = new CateProcterFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.title_right_image)
    ImageView titleRightImage;
    @BindView(R.id.title_right_linear)
    LinearLayout titleRightLinear;
    /**
     * Holds the binding returned in onCreateView so that onDestroyView can clear the view fields
     * and click listeners.
     */
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cateprocter, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        titleText.setText("分类");
        titleRightLinear.setVisibility(View.VISIBLE);
        // The list and adapter are set up before getCate because the response callback calls
        // mAdapter.setNewData and needs the adapter to exist.
        initReFresh();
        getCate();

    }

    @OnClick({R.id.title_back, R.id.title_right_linear})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                _mActivity.onBackPressed();
                break;
            case R.id.title_right_linear:
                if (sharedataBean!=null){
                    showShareDialog(sharedataBean.getTitle(),sharedataBean.getDesc(),sharedataBean.getLink(),sharedataBean.getPic());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sets a vertical layout manager and turns off nested scrolling. setHasFixedSize tells
     * RecyclerView that adapter changes do not resize it. Then it creates the adapter with the
     * item_cate_procter row and routes child clicks on the category picture to
     * onItemChildClickListener.
     */
    private void initReFresh() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        recycleview.setHasFixedSize(true);
        recycleview.setNestedScrollingEnabled(false);
        recycleview.setLayoutManager(linearLayoutManager);
        mAdapter = new CateProcterAdapter(R.layout.item_cate_procter);
        recycleview.setAdapter(mAdapter);

        mAdapter.setOnItemChildClickListener(onItemChildClickListener);
    }

    /**
     * The position indexes the adapter's current data, so the item is the one whose picture was
     * tapped. comefrom is fixed at 1, while loadurl and id come from that item before
     * LoadUrlFragment is pushed.
     */
    BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            CateProcterBean.DataBean.CatedataBean catedataBean=(CateProcterBean.DataBean.CatedataBean)adapter.getData().get(position);
            Bundle bundle = new Bundle();
            bundle.putInt("comefrom", 1);
            bundle.putString("loadurl",catedataBean.getUrl());
            bundle.putString("id",catedataBean.getId());
            CateProcterFragment.this.start(LoadUrlFragment.newInstance(bundle));
        }
    };

    /**
     * Inflates the share layout into a full-screen popup shown at the bottom of the activity's
     * decor view. It is focusable and accepts outside touches, and clipping is off so it may
     * extend past the screen bounds. Each share target calls the matching UMShareUtils method with
     * the captured arguments and then dismisses the popup; the cancel area only dismisses.
     */
    private void showShareDialog(String title, String desc, String webUrl, String imgUrl) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_share_cate, null);
        LinearLayout weixinfriends_linear = view.findViewById(R.id.weixinfriends_linear);
        LinearLayout weixinquan_linear = view.findViewById(R.id.weixinquan_linear);
        LinearLayout copy_linear = view.findViewById(R.id.copy_linear);
        LinearLayout message_linear = view.findViewById(R.id.message_linear);
        LinearLayout dialog_linear = view.findViewById(R.id.dialog_linear);

        final PopupWindow window = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        window.setClippingEnabled(false);
        window.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

        weixinfriends_linear.setOnClickListener(new View.OnClickListener() {  //微信好友
            @Override
            public void onClick(View view) {
                UMShareUtils.shareWeixinFriends(mActivity, title, desc, webUrl, imgUrl);
                window.dismiss();
            }
        });
        weixinquan_linear.setOnClickListener(new View.OnClickListener() {  //微信圈
            @Override
            public void onClick(View view) {
                UMShareUtils.shareWeixinQuan(mActivity, title, desc, webUrl, imgUrl);
                window.dismiss();
            }
        });
        copy_linear.setOnClickListener(new View.OnClickListener() {  //复制链接
            @Override
            public void onClick(View view) {
                UMShareUtils.copyMessage(mActivity, webUrl);
                window.dismiss();
            }
        });
        message_linear.setOnClickListener(new View.OnClickListener() {  //短信分享
            @Override
            public void onClick(View view) {
                // SMS sharing passes only the description and link; the title and picture go
                // unused here.
                UMShareUtils.shareMessage(mActivity, desc, webUrl);
                window.dismiss();
            }
        });
        dialog_linear.setOnClickListener(new View.OnClickListener() {  //取消
            @Override
            public void onClick(View view) {
                window.dismiss();
            }
        });
    }

    /**
     * The sign is computed before it is added to the map, so it covers only the platform
     * parameter, which is fixed at "1".
     */
    private void getCate() {

        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("platform", "1");
        String sign = SignUtil.getInstance().getSign(mHashMap);
        mHashMap.put("sign", sign);
        LogUtils.e("mHashMap_获取保洁分类数据", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.GET_CATE_PROCTER, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("content_获取保洁分类数据", content.toString());
                CateProcterBean cateProcterBean = new Gson().fromJson(content.toString(), CateProcterBean.class);
                // A reply counts as success only with both status 200 and result 1. Success stores
                // the share data and replaces the list together. Any other reply shows the server
                // message in a toast and leaves both unchanged.
                if (cateProcterBean.getStatus() == 200 && cateProcterBean.getResult() == 1) {
                    sharedataBean=cateProcterBean.getData().getSharedata();
                    mAdapter.setNewData(cateProcterBean.getData().getCatedata());
                } else {
                    ToastUtils.show(mContext, cateProcterBean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                // A network failure only runs the base handler, so the list and share data keep
                // their previous state.
                super.onFailure(error);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views and click listeners; the binding throws if it is unbound a second
        // time.
        unbinder.unbind();
    }
}
