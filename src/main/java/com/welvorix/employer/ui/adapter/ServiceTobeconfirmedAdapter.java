/*
 * Binds each order row of an order list: a horizontal strip of action buttons drawn by
 * TextAdapter, a status line, either a cleaning block or a service block chosen by order type, and
 * an optional confirmation countdown. Button taps reach the owner through OnClickMyTextView with
 * the button code and the row's order. Row and phone taps are registered as child clicks for the
 * owner's item-child listener. Countdowns live in countDownCounters, keyed by the hash of each
 * row's countdown TextView, so rebinding a recycled row cancels its old timer; cancelAllTimers
 * stops all of them.
 */
package com.welvorix.employer.ui.adapter;

import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvorix.employer.R;
import com.welvorix.employer.bean.OrderlistBean;
import com.welvorix.employer.utils.TimeUtils;
import com.welvorix.employer.view.CircularImage;

public class ServiceTobeconfirmedAdapter extends BaseQuickAdapter<OrderlistBean.DataBeanX.DataBean,
        BaseViewHolder> {

    /**
     * Holds the button adapter of the row bound most recently; each convert call replaces it with
     * a new one.
     */
    private TextAdapter mAdapter;
    /**
     * Maps the hashCode of a row's countdown TextView to the timer writing into it. Rows reuse
     * views, so a key follows a view, not an order.
     */
    private SparseArray<CountDownTimer> countDownCounters = new SparseArray<>();

    /**
     * Cancels every stored timer but keeps the map entries; a later bind of the same view
     * overwrites its key.
     */
    public void cancelAllTimers() {
        if (countDownCounters == null) {
            return;
        }
        int size = countDownCounters.size();
        for (int i = 0; i < size; i++) {
            // SparseArray keys are sparse ints, so the loop walks by index and uses keyAt to reach
            // each stored timer.
            CountDownTimer countDownTimer = countDownCounters.get(countDownCounters.keyAt(i));
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        }
    }

    public ServiceTobeconfirmedAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, OrderlistBean.DataBeanX.DataBean dataBean) {

        RecyclerView service_button_recycle = baseViewHolder.getView(R.id.button_recycle);

        // Builds a horizontal layout manager for the button strip. Nested scrolling is turned off
        // so the strip does not take vertical scroll from the outer list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        service_button_recycle.setHasFixedSize(true);
        service_button_recycle.setNestedScrollingEnabled(false);
        service_button_recycle.setLayoutManager(layoutManager);
        // A new TextAdapter per bind means the units, data and click listener set below all belong
        // to this order alone.
        mAdapter = new TextAdapter(R.layout.item_text);
        service_button_recycle.setAdapter(mAdapter);

        //获取服务单位
        mAdapter.setUnits(dataBean.getUnits());
        // Units are set before the data so that a "7" button reads this order's units when its
        // label is bound.
        mAdapter.setNewData(dataBean.getBtn());
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes this order's button code list, so the callback gets the
                // code string, e.g. "7", together with the order captured by this bind.
                String data = (String) adapter.getData().get(position);
                if (view.getId() == R.id.btn_text) {
                    if (mOnClickMyTextView != null) {
                        mOnClickMyTextView.myTextViewClick(data, dataBean);
                    }

                }
            }
        });

        baseViewHolder.setText(R.id.catename_text, dataBean.getCatename());

        // The status text has an order of precedence. A non-empty appeal text is added in
        // parentheses, e.g. status "A" with appeal "B" shows "A(B)". Otherwise isrenew == 1 adds
        // the renewal suffix. Otherwise the status text shows alone.
        if (dataBean.getAppeal() != null && !TextUtils.isEmpty(dataBean.getAppeal().getText())) {
            baseViewHolder.setText(R.id.status_text, dataBean.getStatus().getText() + "(" + dataBean
                    .getAppeal().getText() + ")");
        } else {
            if (1 == dataBean.getIsrenew()) {
                baseViewHolder.setText(R.id.status_text, dataBean.getStatus().getText() + "(续约)");
            } else {
                baseViewHolder.setText(R.id.status_text, dataBean.getStatus().getText());

            }

        }
        //ordertype1：保洁2：护老3：月嫂
        if ("1".equals(dataBean.getOrdertype())) {
            // Order type "1" shows the cleaning block and hides the service block. In this
            // library, setGone(id, true) makes a view VISIBLE and setGone(id, false) makes it
            // GONE.
            baseViewHolder.setGone(R.id.baojie_linear, true);
            baseViewHolder.setGone(R.id.service_linear, false);
            //保洁
            baseViewHolder.setText(R.id.time_baojie_text, dataBean.getSerperd());

            // Units "5" is priced per hour, and any other value per square metre. For example,
            // price 30 with units "5" shows "30元/小时".
            if (dataBean.getUnits().equals("5")) {
                baseViewHolder.setText(R.id.unit_text, "服务时长：");
                baseViewHolder.setText(R.id.price_text, dataBean.getPrice() + "元/小时");
            } else {
                baseViewHolder.setText(R.id.unit_text, "服务面积：");
                baseViewHolder.setText(R.id.price_text, dataBean.getPrice() + "元/平米");
            }
            baseViewHolder.setText(R.id.sertimes_text, dataBean.getSertimes());
        } else {
            // Every other order type uses the service block. Units "4" labels the count field as
            // times, and any other value labels it as days.
            baseViewHolder.setGone(R.id.baojie_linear, false);
            baseViewHolder.setGone(R.id.service_linear, true);
            baseViewHolder.setText(R.id.date_text, dataBean.getSerperd());
            if (dataBean.getUnits().equals("4")) {
                baseViewHolder.setText(R.id.service_units_text, "服务次数：");
            } else {
                baseViewHolder.setText(R.id.service_units_text, "服务天数：");
            }
            // The status id picks which parts of the service block show. An id outside 6 to 9
            // changes none of them, so they keep whatever the recycled row last set.
            int statusid = dataBean.getStatus().getId();
            switch (statusid) {
                // Cases 6 and 8 show the reminder with the tips text and hide the service-time
                // text. Cases 7 and 9 hide the phone image and the reminder.
                case 6:
                    //待确认服务
                    baseViewHolder.setGone(R.id.phone_linear, true);
                    baseViewHolder.setGone(R.id.service_num_linear, true);
                    //设置提醒
                    baseViewHolder.setGone(R.id.remind_text, true);
                    //设置阿姨服务时长
                    baseViewHolder.setGone(R.id.time_service_text, false);

                    CircularImage head_image_service = baseViewHolder.getView(R.id.head_service_image);
                    // Glide loads the picture URL asynchronously into the circular head image. The
                    // same load and the same level icon are repeated in each status case.
                    Glide.with(mContext).load(dataBean.getPic()).into(head_image_service);

                    //根据等级显示阿姨等级图标
                    setLevel(baseViewHolder, dataBean);

                    baseViewHolder.setText(R.id.name_service_text, dataBean.getName());
                    baseViewHolder.setText(R.id.service_num_text, dataBean.getSertimes());
                    baseViewHolder.setText(R.id.remind_text, dataBean.getTips());
                    break;
                // Here the service-time text shows only when serhous is non-empty, and it is
                // hidden otherwise.
                case 7:
                    //服务中
                    baseViewHolder.setGone(R.id.phone_linear, true);
                    baseViewHolder.setGone(R.id.service_num_linear, true);
                    //设置电话按钮
                    baseViewHolder.setGone(R.id.phone_image, false);
                    //设置提醒
                    baseViewHolder.setGone(R.id.remind_text, false);

                    CircularImage head_image_service7 = baseViewHolder.getView(R.id.head_service_image);
                    Glide.with(mContext).load(dataBean.getPic()).into(head_image_service7);

                    //根据等级显示阿姨等级图标
                    setLevel(baseViewHolder, dataBean);

                    baseViewHolder.setText(R.id.name_service_text, dataBean.getName());
                    baseViewHolder.setText(R.id.service_num_text, dataBean.getSertimes());
                    //设置阿姨服务时长
                    if (!TextUtils.isEmpty(dataBean.getSerhous())) {
                        baseViewHolder.setGone(R.id.time_service_text, true);
                        baseViewHolder.setText(R.id.time_service_text, dataBean.getSerhous());
                    } else {
                        baseViewHolder.setGone(R.id.time_service_text, false);
                    }
                    break;
                case 8:
                    //待评价
                    baseViewHolder.setGone(R.id.phone_linear, true);
                    baseViewHolder.setGone(R.id.service_num_linear, true);
                    //设置提醒
                    baseViewHolder.setGone(R.id.remind_text, true);
                    //设置阿姨服务时长
                    baseViewHolder.setGone(R.id.time_service_text, false);

                    CircularImage head_image_service8 = baseViewHolder.getView(R.id.head_service_image);
                    Glide.with(mContext).load(dataBean.getPic()).into(head_image_service8);

                    //根据等级显示阿姨等级图标
                    setLevel(baseViewHolder, dataBean);

                    baseViewHolder.setText(R.id.name_service_text, dataBean.getName());
                    baseViewHolder.setText(R.id.service_num_text, dataBean.getSertimes());
                    baseViewHolder.setText(R.id.remind_text, dataBean.getTips());
                    break;
                // This case sets no tips text, because the reminder is hidden, and it always hides
                // the service time.
                case 9:
                    //已评价
                    baseViewHolder.setGone(R.id.phone_linear, true);
                    //设置电话按钮
                    baseViewHolder.setGone(R.id.phone_image, false);
                    baseViewHolder.setGone(R.id.service_num_linear, true);
                    //设置提醒
                    baseViewHolder.setGone(R.id.remind_text, false);
                    //设置阿姨服务时长
                    baseViewHolder.setGone(R.id.time_service_text, false);

                    CircularImage head_image_service9 = baseViewHolder.getView(R.id.head_service_image);
                    Glide.with(mContext).load(dataBean.getPic()).into(head_image_service9);

                    //根据等级显示阿姨等级图标
                    setLevel(baseViewHolder, dataBean);

                    baseViewHolder.setText(R.id.name_service_text, dataBean.getName());
                    baseViewHolder.setText(R.id.service_num_text, dataBean.getSertimes());
                    break;
            }

        }

        //倒计时

        LinearLayout time_makesure_linear = baseViewHolder.getView(R.id.time_makesure_linear);
        final TextView time_makesure_text = baseViewHolder.getView(R.id.time_makesure_text);
        // The difference is handled as seconds: the timer below multiplies it by 1000. For
        // example, 3600 gives a one-hour countdown that ticks once a second.
        final long secondsLeft = dataBean.getLastdate() - dataBean.getCurdate();
        // A recycled row may still run the timer of the order it showed before: stop it and hide
        // the row, so only this order's countdown shows.
        CountDownTimer lastTimer = countDownCounters.get(time_makesure_text.hashCode());
        if (lastTimer != null) {
            lastTimer.cancel();
        }
        // The countdown is hidden before any check, so every path that starts no new timer leaves
        // it hidden.
        time_makesure_linear.setVisibility(View.GONE);
        if (secondsLeft > 0) {

            // The countdown shows only if some button code is "7". Each earlier code hides it and
            // the first "7" shows it and stops the loop. An empty list leaves it hidden.
            if (dataBean.getBtn().size() > 0) {
                for (String data : dataBean.getBtn()) {
                    if ("7".equals(data)) {
                        time_makesure_linear.setVisibility(View.VISIBLE);
                        CountDownTimer countDownTimer =
                                countDownCounters.get(time_makesure_text.hashCode());
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                        // The timer runs for secondsLeft in milliseconds and ticks every 1000 ms.
                        // Each tick formats the remaining milliseconds through
                        // TimeUtils.formatTimeDay, and onFinish hides the countdown again.
                        countDownTimer = new CountDownTimer(secondsLeft * 1000,
                                1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                time_makesure_text.setText(TimeUtils.formatTimeDay
                                        (millisUntilFinished));
                            }

                            @Override
                            public void onFinish() {
                                time_makesure_linear.setVisibility(View.GONE);

                            }
                        }.start();
                        // The timer is stored under this TextView's hash so that the next bind of
                        // the same view finds and cancels it.
                        countDownCounters.put(time_makesure_text.hashCode(), countDownTimer);
                        // Stopping at the first "7" keeps each row to a single timer, even if the
                        // code appears more than once.
                        break;
                    } else {
                        time_makesure_linear.setVisibility(View.GONE);
                    }
                }
            }

        } else {
            time_makesure_linear.setVisibility(View.GONE);
        }

        // These ids go to the outer adapter's child-click listener. Taps on the button strip go
        // through mOnClickMyTextView instead.
        baseViewHolder.addOnClickListener(R.id.item_linear);
        baseViewHolder.addOnClickListener(R.id.phone_image);


    }

    /**
     * Maps the level string to a level icon, and an empty level counts as "1". A non-numeric level
     * makes Integer.valueOf throw NumberFormatException. A level outside 1 to 5 leaves the icon
     * the recycled view already had.
     */
    private void setLevel(BaseViewHolder holder, OrderlistBean.DataBeanX.DataBean dataBean) {
        ImageView iv_dj_level = holder.getView(R.id.iv_dj_level);
        int level = Integer.valueOf(TextUtils.isEmpty(dataBean.getLevel()) ? "1" : dataBean.getLevel());
        switch (level) {
            case 1:
                iv_dj_level.setImageResource(R.mipmap.icon_dj_level_1);
                break;
            case 2:
                iv_dj_level.setImageResource(R.mipmap.icon_dj_level_2);
                break;
            case 3:
                iv_dj_level.setImageResource(R.mipmap.icon_dj_level_3);
                break;
            case 4:
                iv_dj_level.setImageResource(R.mipmap.icon_dj_level_4);
                break;
            case 5:
                iv_dj_level.setImageResource(R.mipmap.icon_dj_level_5);
                break;
        }
    }

    /**
     * When this is null, taps on the button strip do nothing.
     */
    public OnClickMyTextView mOnClickMyTextView;

    public interface OnClickMyTextView {
        void myTextViewClick(String data, OrderlistBean.DataBeanX.DataBean dataBean);
    }

    public void setOnClickMyTextView(OnClickMyTextView onClickMyTextView) {
        mOnClickMyTextView = onClickMyTextView;
    }
}
