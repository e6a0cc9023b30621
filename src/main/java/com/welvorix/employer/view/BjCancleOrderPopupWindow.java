/*
 * Runs a two-request cancel flow inside a PopupWindow. Construction builds and shows the view and
 * immediately requests the reason list. The reason adapter and the text box collect input into
 * selectReason and etInputReason, and btn_ok sends the cancel request. Both requests include the
 * idKey/idValue pair, which lets a subclass cancel a need instead of an order. The activity window
 * stays dimmed from construction until any dismissal.
 */
package com.welvorix.employer.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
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
import com.welvorix.employer.bean.MessageBean;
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

import java.util.HashMap;

/**
 * Bottom popup that cancels an order: it loads the cancel reasons (GET_TAGDATA type 5), lets one
 * be picked and a note be typed, then sends SET_ORDER type 1 for the order. After the server
 * accepts, it closes and reports 1 through ItemsOnClick. It shows itself from the constructor.
 */
public class BjCancleOrderPopupWindow extends PopupWindow implements View.OnClickListener {

    /**
     * Caps the typed note length and is also the starting value of the remaining-characters
     * counter.
     */
    private static final int MAX_INPUT = 50;

    private final Activity mActivity;
    /**
     * Request key naming what is cancelled: "orderid" for an order, "nid" for a need.
     */
    private final String idKey;
    private final String idValue;
    /**
     * Read once when the popup is built; its id and uuid go into both requests.
     */
    private final LoginBean mLoginBean;

    private BjCancelOrderReasonAdapter mAdapter;
    private EditText etInputReason;
    private TextView tvCanInputNum;
    /**
     * Empty means no preset reason is picked; a tap sets it to the row's name and nothing clears
     * it, so tapping another row replaces it.
     */
    private String selectReason = "";

    /**
     * Set after construction through setmItemsOnClick, which is in time because the callback fires
     * only after a btn_ok tap succeeds.
     */
    private ItemsOnClick mItemsOnClick;

    public BjCancleOrderPopupWindow(Activity mActivity, String orderId) {
        this(mActivity, "orderid", orderId);
    }

    /**
     * Package-private so a subclass can supply a different id key; the public constructor passes
     * "orderid".
     */
    BjCancleOrderPopupWindow(Activity mActivity, String idKey, String idValue) {
        super(mActivity);
        this.mActivity = mActivity;
        this.idKey = idKey;
        this.idValue = idValue;
        mLoginBean = AppConfig.getAppConfig(mActivity).getUser();

        // Every id looked up below comes from pop_jy_cancel_order; the listener and adapter calls
        // assume all six are present.
        View view = View.inflate(mActivity, R.layout.pop_jy_cancel_order, null);
        setContentView(view);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        RecyclerView recycleview = view.findViewById(R.id.recycleview);
        etInputReason = view.findViewById(R.id.et_input_reason);
        tvCanInputNum = view.findViewById(R.id.tv_can_input_num);
        view.findViewById(R.id.btn_ok).setOnClickListener(this);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        view.findViewById(R.id.touch_outside).setOnClickListener(this);

        recycleview.setLayoutManager(new LinearLayoutManager(mActivity));
        // Nested scrolling is off so the reason list scrolls with its parent instead of on its
        // own.
        recycleview.setNestedScrollingEnabled(false);
        mAdapter = new BjCancelOrderReasonAdapter(R.layout.item_bj_cancel_order_reason);
        recycleview.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on the select_linear child pick a reason; the row's name becomes
                // selectReason and the adapter is told which position to mark.
                if (view.getId() == R.id.select_linear) {
                    TagDataBean.DataBean dataBean = (TagDataBean.DataBean) adapter.getData().get(position);
                    selectReason = dataBean.getName();
                    mAdapter.setSelected(position);
                }
            }
        });

        // The length filter keeps the note at 50 characters or fewer, so the counter never goes
        // negative: 12 typed characters show 38.
        etInputReason.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_INPUT)});
        tvCanInputNum.setText(MAX_INPUT + "");
        etInputReason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                tvCanInputNum.setText((MAX_INPUT - s.length()) + "");
            }
        });

        // The activity is dimmed while the popup is up; any dismiss restores it.
        backgroundAlpha(0.5f);
        setAnimationStyle(R.style.main_menu_photo_anim);
        // The background drawable together with outside-touchable and focusable lets outside
        // touches and Back close the popup, and focus lets the EditText take typing.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        // Anchoring to the decor view with BOTTOM gravity places the popup on the screen's bottom
        // edge.
        showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

        // The reason request goes out after the popup is visible; the list fills when the response
        // arrives.
        getTagData();
    }

    public void setmItemsOnClick(ItemsOnClick mItemsOnClick) {
        this.mItemsOnClick = mItemsOnClick;
    }

    /**
     * 获取取消理由
     */
    private void getTagData() {
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put(idKey, idValue);
        mHashMap.put("platform", "1");
        mHashMap.put("type", "5");
        // The sign is computed over the fields already in the map, then stored under the one key
        // getSign ignores.
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap_获取取消理由", mHashMap.toString());
        MyOKHttpclient.post(mActivity, HttpUtils.GET_TAGDATA, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("content_获取取消理由", content);
                TagDataBean bean = new Gson().fromJson(content, TagDataBean.class);
                // Only status 200 with result 1 fills the list; otherwise the server message is
                // shown and the list stays empty.
                if (bean.getStatus() == 200 && bean.getResult() == 1) {
                    mAdapter.setNewData(bean.getData());
                } else {
                    ToastUtils.show(mActivity, bean.getMsg());
                }
            }

            // On a network failure the list stays empty, but cancelling still works with a typed
            // note alone.
            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }

    /**
     * 取消订单：提交SET_ORDER type 1，成功后关闭并回调
     */
    private void cancelOrder() {
        String inputReason = etInputReason.getText().toString().trim();
        // At least one of a picked reason or a typed note is required; whitespace-only text counts
        // as empty after trimming.
        if (TextUtils.isEmpty(selectReason) && TextUtils.isEmpty(inputReason)) {
            ToastUtils.show(mActivity, "请选择取消原因");
            return;
        }
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put(idKey, idValue);
        mHashMap.put("type", "1");
        // reason and content are sent only when non-empty, so a typed note alone sends content
        // without reason.
        if (!TextUtils.isEmpty(selectReason)) {
            mHashMap.put("reason", selectReason);
        }
        if (!TextUtils.isEmpty(inputReason)) {
            mHashMap.put("content", inputReason);
        }
        // Signed last so the signature covers exactly the optional fields being sent.
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap_取消订单", mHashMap.toString());
        MyOKHttpclient.post(mActivity, HttpUtils.SET_ORDER, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("content_取消订单", content);
                MessageBean bean = new Gson().fromJson(content, MessageBean.class);
                if (bean.getStatus() == 200 && bean.getResult() == 1) {
                    ToastUtils.show(mActivity, "取消成功");
                    // dismiss fires the dismiss listener, so brightness is restored before the
                    // caller receives itemsOnClick(1).
                    dismiss();
                    if (mItemsOnClick != null) {
                        mItemsOnClick.itemsOnClick(1);
                    }
                } else {
                    ToastUtils.show(mActivity, bean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                // The popup stays open with its input after this or a refused request, so btn_ok
                // can be tapped again.
                ToastUtils.show(mActivity, "网络异常，请重试");
            }
        });
    }

    private void backgroundAlpha(float bgAlpha) {
        // Alpha applies to the whole activity window, so 0.5 dims everything behind the popup and
        // 1 restores it.
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mActivity.getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
            // The cancel button and the touch_outside view both only close the popup; the dismiss
            // listener restores brightness.
            case R.id.touch_outside:
                dismiss();
                break;
            case R.id.btn_ok:
                // A tap is ignored when FastClick.isFastClick() returns true.
                if (!FastClick.isFastClick()) {
                    cancelOrder();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Receives 1 after a successful cancel, the only value this class passes.
     */
    public interface ItemsOnClick {
        void itemsOnClick(int position);
    }
}
