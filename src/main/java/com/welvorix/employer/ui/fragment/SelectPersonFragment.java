/*
 * Shows the live progress of matching workers to one posted need (nid) and lists the workers
 * matched so far, who can be hired directly. A one-second Handler tick starts when the fragment
 * becomes visible and is removed when it is hidden or its view is destroyed. Each tick advances
 * the elapsed-time counter, polls the notified count every 2 seconds, and refetches the list every
 * 10 seconds while the list is empty. Network replies touch the UI only while the view still
 * exists. Header taps republish the need, show its details in a popup, or cancel matching.
 */
package com.welvorix.employer.ui.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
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
import com.welvorix.employer.bean.AuntBean;
import com.welvorix.employer.bean.MessageBean;
import com.welvorix.employer.bean.NeedDetailBean;
import com.welvorix.employer.http.HttpUtils;
import com.welvorix.employer.http.JsonResponseHandler;
import com.welvorix.employer.http.MyOKHttpclient;
import com.welvorix.employer.ui.MainFragment;
import com.welvorix.employer.ui.adapter.SelectPersonAdapter;
import com.welvorix.employer.ui.cate.adapter.NeedContentAdapter;
import com.welvorix.employer.ui.cate.fragment.SelectPersonMateFragment;
import com.welvorix.employer.utils.LogUtils;
import com.welvorix.employer.utils.SignUtil;
import com.welvorix.employer.utils.StringUtils;
import com.welvorix.employer.utils.TimeUtils;
import com.welvorix.employer.utils.ToastUtils;
import com.welvorix.employer.view.BjCancleMatchOrderPopupWindow;
import com.welvorix.employer.view.ticker.TickerUtils;
import com.welvorix.employer.view.ticker.TickerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 选择阿姨：需求匹配中显示已通知人数和匹配用时，匹配到后列出阿姨，可直接选择雇佣
 */
public class SelectPersonFragment extends BaseFragment {
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.time_text)
    TextView timeText;
    @BindView(R.id.time_no_linear)
    LinearLayout timeNoLinear;
    @BindView(R.id.time_linear)
    LinearLayout timeLinear;
    @BindView(R.id.time_cound_image)
    ImageView timeCoundImage;
    @BindView(R.id.reselect_text)
    TextView reselectText;
    @BindView(R.id.time_cound_finish_image)
    ImageView timeCoundFinishImage;
    @BindView(R.id.time_down_finish_text)
    TextView timeDownFinishText;
    @BindView(R.id.demand_two_linear)
    LinearLayout demandTwoLinear;
    @BindView(R.id.time_down_text)
    TextView timeDownText;
    @BindView(R.id.demand_one_linear)
    LinearLayout demandOneLinear;
    @BindView(R.id.time_hasaunt_text)
    TextView timeHasauntText;
    @BindView(R.id.explain_one_text)
    TickerView explainOneText;
    @BindView(R.id.explain_two_text)
    TickerView explainTwoText;
    @BindView(R.id.explain_three_text)
    TickerView explainThreeText;
    @BindView(R.id.explain_four_text)
    TickerView explainFourText;
    @BindView(R.id.prompt_text)
    TextView promptText;
    @BindView(R.id.prompt_two_text)
    TextView promptTwoText;
    @BindView(R.id.num_linear)
    LinearLayout numLinear;
    @BindView(R.id.prompt_title_text)
    TextView promptTitleText;
    Unbinder unbinder;

    private String cateid;
    private String nid;
    private String catename;
    private SelectPersonAdapter mAdapter;
    private NeedContentAdapter needContentAdapter;

    /**
     * The Handler is created with the fragment on the main thread, so tick runs on the UI thread
     * and can update views directly.
     */
    private final Handler handler = new Handler();
    /**
     * 匹配用时（秒），每秒加一；每 2 秒刷新已通知人数，未匹配到时每 10 秒刷新列表
     */
    private int seconds = 0;
    /**
     * Tick reposts itself on every run, so a single removeCallbacks stops the loop.
     * onSupportVisible removes the tick before posting it, so two loops never stack. Example: at
     * 10 seconds with an empty list both polls fire; at 12 seconds only the count poll fires.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            seconds++;
            // The L suffix makes seconds * 1000 a long, and formatTime is given milliseconds.
            timeDownText.setText("已匹配 " + TimeUtils.formatTime(seconds * 1000L));
            if (seconds % 2 == 0) {
                getInformSum();
            }
            // mAdapter is not null here, because onDestroyView removes the tick before it clears
            // the adapter, and both run on the same thread.
            if (seconds % 10 == 0 && mAdapter.getData().isEmpty()) {
                getAuntList();
            }
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * The category id, need id and category name are read back in onCreate. The category id is
     * only used when republishing.
     */
    public static SelectPersonFragment newInstance(String cateid, String nid, String catename) {
        Bundle args = new Bundle();
        SelectPersonFragment fragment = new SelectPersonFragment();
        args.putString("cateid", cateid);
        args.putString("nid", nid);
        args.putString("catename", catename);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            cateid = getArguments().getString("cateid");
            nid = getArguments().getString("nid");
            catename = getArguments().getString("catename");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_selectperson, container, false);
        // The Unbinder is kept so that onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every label is built from catename, so all of the wording follows the category name that
        // was passed in.
        titleText.setText("匹配" + catename);
        promptTitleText.setText("选择" + catename);
        promptText.setText("位" + catename);
        promptTwoText.setText("匹配到的" + catename + "可直接选择雇佣，平台会持续为您匹配");
        // Each of the four tickers gets a digit character list and starts at "0". getInformSum
        // later fills them with one digit each.
        TickerView[] tickers = {explainOneText, explainTwoText, explainThreeText, explainFourText};
        for (TickerView ticker : tickers) {
            ticker.setCharacterLists(TickerUtils.provideNumberList());
            ticker.setAnimationInterpolator(new DecelerateInterpolator());
            ticker.setText("0");
        }

        recycleview.setLayoutManager(new LinearLayoutManager(mContext));
        recycleview.setNestedScrollingEnabled(false);
        mAdapter = new SelectPersonAdapter(R.layout.item_select_person);
        recycleview.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The hire call runs only when isFastDoubleClick returns true. The tapped row's
                // hid identifies the worker to hire for this need.
                if (view.getId() == R.id.select_text && StringUtils.isFastDoubleClick()) {
                    SelectPersonMateFragment.selectAunt(SelectPersonFragment.this, nid, mAdapter.getData().get(position).getHid(), catename);
                }
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail screen for the tapped row's hid, passing "1" first, then an
                // empty string, the need id and the category name.
                start(EmployeesDetailFragment.newInstance("1", mAdapter.getData().get(position).getHid(), "", nid, catename));
            }
        });
        // The screen starts in the matching state with zero workers and fetches the notified count
        // once. The list itself is first fetched in onSupportVisible.
        showMatched(0);
        getInformSum();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Each time the fragment becomes visible, the list is refreshed and the tick is restarted.
        // Removing the tick first keeps only one pending tick.
        getAuntList();
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, 1000);
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Stopping the tick halts all polling while the fragment is hidden. The seconds counter is
        // kept, so the elapsed time picks up where it stopped.
        handler.removeCallbacks(tick);
    }

    @OnClick({R.id.title_back, R.id.reselect_text, R.id.demand_one_linear, R.id.demand_two_linear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                _mActivity.onBackPressed();
                break;
            case R.id.reselect_text:
                // Republishing runs only when isFastDoubleClick returns true. The need-details
                // branch below uses the same gate.
                if (StringUtils.isFastDoubleClick()) {
                    republish();
                }
                break;
            case R.id.demand_one_linear:
                if (StringUtils.isFastDoubleClick()) {
                    showNeedDialog();
                }
                break;
            case R.id.demand_two_linear:
                // The cancel callback pops back to MainFragment without looking at the int it
                // receives.
                new BjCancleMatchOrderPopupWindow(mActivity, nid).setmItemsOnClick(new BjCancleMatchOrderPopupWindow.ItemsOnClick() {
                    @Override
                    public void itemsOnClick(int success) {
                        popTo(MainFragment.class, false);
                    }
                });
                break;
        }
    }

    /**
     * 匹配中 / 已匹配到 count 位
     */
    private void showMatched(int count) {
        // A count above zero swaps the matching panel for the result panel. Zero brings the
        // matching panel back, so a list that empties on refresh returns to the matching view.
        // Example: a count of 3 shows 已为您匹配到3位 followed by the category name.
        if (count > 0) {
            timeNoLinear.setVisibility(View.GONE);
            timeLinear.setVisibility(View.VISIBLE);
            timeDownFinishText.setText("匹配完成");
            timeText.setText("已为您匹配到" + count + "位" + catename);
            timeHasauntText.setText("请选择合适的" + catename);
        } else {
            timeNoLinear.setVisibility(View.VISIBLE);
            timeLinear.setVisibility(View.GONE);
            timeHasauntText.setText("匹配中");
        }
    }

    /**
     * 获取匹配到的阿姨
     */
    private void getAuntList() {
        HashMap<String, String> mHashMap = new HashMap<>();
        // Every request on this screen uses user id, uuid and need id. The sign is computed over
        // the map before it is put in, so it never covers itself.
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("nid", nid);
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap_匹配阿姨列表", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.GET_MATCHAUNT, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("content_匹配阿姨列表", content);
                // A reply can arrive after the view is gone. onDestroyView nulls mAdapter and
                // getView() then returns null, so either check skips the UI work.
                if (mAdapter == null || getView() == null) {
                    return;
                }
                AuntBean bean = new Gson().fromJson(content, AuntBean.class);
                if (bean.getStatus() == 200 && bean.getResult() == 1) {
                    // A new list is always passed, empty when the data or its inner data is null,
                    // so setNewData never gets null and showMatched(0) restores the matching
                    // panel.
                    List<AuntBean.DataBeanX.DataBean> list = new ArrayList<>();
                    if (bean.getData() != null && bean.getData().getData() != null) {
                        list.addAll(bean.getData().getData());
                    }
                    mAdapter.setNewData(list);
                    showMatched(list.size());
                } else {
                    // Any reply that is not a success only shows the server message. The list and
                    // the panels stay as they were.
                    ToastUtils.show(mContext, bean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }

    /**
     * 已通知阿姨数量
     */
    private void getInformSum() {
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("nid", nid);
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        MyOKHttpclient.post(mContext, HttpUtils.GET_INFORMSUM, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("content_获取已通知阿姨数量接口", content);
                if (getView() == null) {
                    return;
                }
                MessageBean bean = new Gson().fromJson(content, MessageBean.class);
                // The sum must be a non-empty string of digits. Anything else leaves the four
                // tickers showing their previous digits.
                if (bean.getStatus() == 200 && bean.getResult() == 1 && bean.getData() != null
                        && !TextUtils.isEmpty(bean.getData().getSum()) && TextUtils.isDigitsOnly(bean.getData().getSum())) {
                    // 四位，不足补零：57 → 0 0 5 7
                    String num = String.valueOf(Math.min(9999, Integer.parseInt(bean.getData().getSum())));
                    // A sum above 9999, such as 12345, is capped to 9999 before padding, so the
                    // string is never longer than four characters.
                    while (num.length() < 4) {
                        num = "0" + num;
                    }
                    // The tickers show the digits in order, from thousands down to units.
                    explainOneText.setText(num.substring(0, 1));
                    explainTwoText.setText(num.substring(1, 2));
                    explainThreeText.setText(num.substring(2, 3));
                    explainFourText.setText(num.substring(3, 4));
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
            }
        });
    }

    /**
     * 重新发布：取消当前需求后按原需求重新填写
     */
    private void republish() {
        // Sends type "1" for this need to the order endpoint. A success leads to the need form
        // being reopened for the same need.
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("nid", nid);
        mHashMap.put("type", "1");
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap_订单操作接口", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.SET_ORDER, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("content_订单操作接口", content);
                MessageBean bean = new Gson().fromJson(content, MessageBean.class);
                if (bean.getStatus() == 200 && bean.getResult() == 1) {
                    // popTo runs before start, so the new form is pushed on top of MainFragment
                    // and not on top of this screen.
                    popTo(MainFragment.class, false);
                    start(AddNeedsFragment.newInstance(cateid, catename, "1", nid));
                } else {
                    ToastUtils.show(mContext, bean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
            }
        });
    }

    /**
     * 需求详情弹窗
     */
    private void showNeedDialog() {
        // A new adapter is stored in the field on each open, so the detail reply fills the list of
        // the popup that was just opened.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_need_detail, null);
        RecyclerView needRecycleview = contentView.findViewById(R.id.need_recycleview);
        needRecycleview.setLayoutManager(new LinearLayoutManager(mContext));
        needContentAdapter = new NeedContentAdapter(R.layout.item_service_content);
        needRecycleview.setAdapter(needContentAdapter);
        // The request is sent before the popup shows. Its reply needs needContentAdapter, which
        // has already been assigned above.
        getNeedsDetail();

        // Full-screen, focusable popup over a translucent dark background. Turning clipping off
        // lets the window extend past the screen bounds.
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setClippingEnabled(false);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        popupWindow.setAnimationStyle(R.style.main_menu_photo_anim);
        popupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        contentView.findViewById(R.id.makesure_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    private void getNeedsDetail() {
        // The progress dialog opened here is closed in both the success path and the failure path.
        showDialog();
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("nid", nid);
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        MyOKHttpclient.post(mContext, HttpUtils.GET_NEEDINFO, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                dismissDialog();
                LogUtils.e("content_需求详情信息接口", content);
                NeedDetailBean bean = new Gson().fromJson(content, NeedDetailBean.class);
                if (bean.getStatus() == 200 && bean.getResult() == 1) {
                    needContentAdapter.setNewData(bean.getData());
                } else {
                    ToastUtils.show(mContext, bean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                dismissDialog();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The tick is removed before mAdapter is nulled, so a queued tick cannot read a null
        // adapter. The nulled adapter also makes late list replies return early.
        handler.removeCallbacks(tick);
        mAdapter = null;
        unbinder.unbind();
    }
}
