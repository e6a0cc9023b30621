/*
 * Shows a bottom sheet where the user picks one reason from a server-supplied list, may type a
 * note, and then hands both strings to a listener. The constructor inflates the layout, builds a
 * separate PopupWindow held in mPop, dims the host activity to half opacity and shows the sheet at
 * once. init then sets up the list and fetches the reasons. A tap on a row records one selection
 * in listSelectDataBean, and the OK button reads that selection and the note as it closes the
 * sheet. Each close path sets the activity window's alpha back to 1, either directly or through
 * the dismiss listener.
 */
package com.welvorix.employer.view;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.welvorix.employer.R;
import com.welvorix.employer.bean.LoginBean;
import com.welvorix.employer.bean.TagDataBean;
import com.welvorix.employer.data.AppConfig;
import com.welvorix.employer.http.HttpUtils;
import com.welvorix.employer.http.JsonResponseHandler;
import com.welvorix.employer.http.MyOKHttpclient;
import com.welvorix.employer.ui.adapter.BjCancelOrderReasonAdapter;
import com.welvorix.employer.utils.FastClick;
import com.welvorix.employer.utils.LogUtils;
import com.welvorix.employer.utils.SignUtil;
import com.welvorix.employer.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class JyOrderPopupWindow extends PopupWindow implements View.OnClickListener {

    private Activity mActivity;
    /**
     * The window actually shown; showing and dismissing go through mPop rather than through this
     * object.
     */
    private PopupWindow mPop;
    /**
     * The activity window's attributes, captured at construction and reused to set alpha back to 1
     * on close.
     */
    private WindowManager.LayoutParams params;
    RecyclerView recycleview;
    private BjCancelOrderReasonAdapter mAdapter;
    private TextView btnCancel, btnOk;
    private EditText etInputReason;
    private TextView tvCaninputNum;

    private List<TagDataBean.DataBean> listDataBean = new ArrayList<>();
    /**
     * Holds the chosen reason; each row tap clears it and adds one item, so it has at most one
     * entry.
     */
    private List<TagDataBean.DataBean> listSelectDataBean = new ArrayList<>();

    private String orderIdStr;

    public LoginBean mLoginBean;

    public JyOrderPopupWindow(Activity mActivity, String orderIdStr) {
        super(mActivity);
        this.mActivity = mActivity;
        this.orderIdStr = orderIdStr;
        // Records an analytics event each time the sheet is created.
        MobclickAgent.onEvent(mActivity, "qxdingdan_1");

        // mPop is null at this point in a new instance, so this block runs on every construction.
        if (mPop == null) {
            params = mActivity.getWindow().getAttributes();
            View view = View.inflate(mActivity, R.layout.pop_jy_cancel_order, null);
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            mPop = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            recycleview = view.findViewById(R.id.recycleview);
            etInputReason = view.findViewById(R.id.et_input_reason);
            tvCaninputNum = view.findViewById(R.id.tv_can_input_num);
            btnOk = view.findViewById(R.id.btn_ok);
            btnCancel = view.findViewById(R.id.btn_cancel);

            btnOk.setOnClickListener(this);
            btnCancel.setOnClickListener(this);
            view.findViewById(R.id.touch_outside).setOnClickListener(this);

            // init runs before the sheet is shown, so the adapter already exists when getTagData's
            // reply calls setNewData.
            init();
            backgroundAlpha(0.5f);//压透明度
            mPop.setAnimationStyle(R.style.main_menu_photo_anim);
            // A background drawable together with outside-touchable and focusable lets taps
            // outside the content close the sheet and lets the text field take keyboard input.
            mPop.setBackgroundDrawable(new BitmapDrawable());
            mPop.setOutsideTouchable(true);
            mPop.setFocusable(true);
            mPop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
            // The dismiss listener is attached after showing; it returns the activity to full
            // opacity however the sheet closes.
            mPop.setOnDismissListener(new poponDismissListener());
        }
    }

    private void init() {
        // 限制输入字数代码调用
        setInputClickLisener();

        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        recycleview.setHasFixedSize(true);
        recycleview.setNestedScrollingEnabled(false);
        recycleview.setLayoutManager(layoutManager);

        mAdapter = new BjCancelOrderReasonAdapter(R.layout.item_bj_cancel_order_reason);
        recycleview.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(onItemChildClickListener);

        getTagData();
    }

    /**
     * Requests the reason list for this order with fixed platform "1" and type "5". On status 200
     * and result 1 the reply's list replaces the adapter data; otherwise the server message is
     * toasted.
     */
    private void getTagData() {
        mLoginBean = AppConfig.getAppConfig(mActivity).getUser();
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("orderid", orderIdStr);
        mHashMap.put("platform", "1");
        mHashMap.put("type", "5");

        // The sign is computed after every other key is in the map, so it must stay the last
        // entry.
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));

        LogUtils.e("mHashMap", mHashMap.toString());
        MyOKHttpclient.post(mActivity, HttpUtils.GET_TAGDATA, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("content_获取解约理由", content.toString());
                TagDataBean bean = new Gson().fromJson(content, TagDataBean.class);
                if (bean.getStatus() == 200 && bean.getResult() == 1) {
                    listDataBean = bean.getData();
                    mAdapter.setNewData(listDataBean);

                } else {
                    ToastUtils.show(mActivity, bean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }

        });
    }

    BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // The item is taken from the adapter's current data at the clicked position, so it is
            // the same object shown in that row.
            TagDataBean.DataBean dataBean = (TagDataBean.DataBean) adapter.getData().get(position);
            int viewId = view.getId();
            // Only clicks on select_linear count. The chosen item is marked "1" and replaces any
            // previous selection, and its position goes to the adapter's setSelected.
            if (viewId == R.id.select_linear) {
                dataBean.setIsSelect("1");
                listSelectDataBean.clear();
                listSelectDataBean.add(dataBean);
                mAdapter.setSelected(position);
            }
        }
    };


    /**
     * Closes the sheet first and then calls the listener. With no row chosen the first argument is
     * an empty string: no selection and the note "  late " give ("", "late"). The listener must be
     * set before OK is tapped.
     */
    private void sunmitReason() {

        params.alpha = 1f;
        mActivity.getWindow().setAttributes(params);
        mPop.dismiss();
        if (listSelectDataBean == null || listSelectDataBean.size() <= 0) {
            mItemsOnClick.itemsOnClick("", etInputReason.getText().toString().trim());
        } else {
            mItemsOnClick.itemsOnClick(listSelectDataBean.get(0).getName(), etInputReason.getText().toString().trim());
        }
    }


    /**
     * Receives the chosen reason name, empty when none was picked, and the trimmed note text.
     */
    public interface ItemsOnClick {
        void itemsOnClick(String selectStr, String inputReasonStr);
    }

    private ItemsOnClick mItemsOnClick;

    public void setmItemsOnClick(ItemsOnClick mItemsOnClick) {
        this.mItemsOnClick = mItemsOnClick;
    }

    /**
     * Sets the alpha of the whole activity window: 0.5 while the sheet is open and 1 after it
     * closes.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mActivity.getWindow().setAttributes(lp);
    }

    class poponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            // 设置背景颜色变化为原来的不透明
            backgroundAlpha(1f);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
            // Cancel and the outside area close the sheet without calling the listener, so no
            // reason is reported.
            case R.id.touch_outside://区域外关闭页面
                params.alpha = 1f;
                mActivity.getWindow().setAttributes(params);
                mPop.dismiss();
                break;
            case R.id.btn_ok:
                // The fast-click guard stops a double tap from calling the listener twice.
                if (! FastClick.isFastClick())
                sunmitReason();
                break;
            default:
                break;
        }
    }

    /**
     * 限制输入字数
     */
    private void setInputClickLisener() {
        // After each edit the label shows 50 minus the current length; with 12 characters typed it
        // shows 38.
        etInputReason.addTextChangedListener(new TextWatcher() {
            private int maxNum = 50;
            private CharSequence temp;
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps a reference to the current text and prints it; the label itself is updated
                // only in afterTextChanged.
                temp = s;
                System.out.println("s=" + s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                final int remain = maxNum - s.length();
                tvCaninputNum.setText(remain + "");

            }
        });
    }


}
