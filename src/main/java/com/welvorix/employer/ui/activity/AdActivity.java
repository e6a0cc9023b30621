/*
 * Shows an ad image with a countdown label for three seconds, then opens MainActivity. The ad data
 * arrives as the serializable extra "data"; tapping the image opens LoadAdUrlActivity with the
 * ad's url as "loadurl", and tapping the label skips straight to MainActivity. Each early exit
 * cancels timeOrder, as does onDestroy, so the timer's onFinish does not open MainActivity a
 * second time.
 */
package com.welvorix.employer.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.welvorix.employer.R;
import com.welvorix.employer.base.BaseActivity;
import com.welvorix.employer.bean.AdBean;
import com.welvorix.employer.ui.MainActivity;
import com.welvorix.employer.utils.LogUtils;
import com.welvorix.employer.utils.StringUtils;
import com.welvorix.employer.utils.WindowManagerUtils;

public class AdActivity extends BaseActivity {

    @BindView(R.id.ad_image)
    ImageView adImage;
    @BindView(R.id.time_text)
    TextView timeText;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad);
        ButterKnife.bind(this);
        // The label keeps its x and is placed at 7/10 of the window height; for a height of 1920
        // this gives 1920 - 192 * 3 = 1344.
        initX = timeText.getX();
        initY = WindowManagerUtils.getWindowHeight(this) - WindowManagerUtils.getWindowHeight(this) / 10 * 3;
        timeText.setX(initX);
        timeText.setY(initY);
        getIntentData();
    }

    private void getIntentData() {
        // getExtras() must not be null; if "data" is absent no image is loaded but the countdown
        // still runs.
        mAdBean = (AdBean.DataBean) getIntent().getExtras().getSerializable("data");
        if (mAdBean != null) {
            Glide.with(mContext).load(mAdBean.getPic()).into(adImage);
        }
        // 3000 ms in total, with a tick every 1000 ms.
        timeOrder = new TimeCount(3 * 1000, 1000);
        timeOrder.start();
    }

    @OnClick({R.id.ad_image, R.id.time_text})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ad_image:

                // The tap is acted on only when StringUtils.isFastDoubleClick returns true.
                if (StringUtils.isFastDoubleClick()) {
                    LogUtils.e("到底运行了几次呢", "-=-=-=-=-=-=-=-=");
                    // Without a url the tap does nothing and the countdown goes on.
                    if (mAdBean != null && !TextUtils.isEmpty(mAdBean.getUrl())) {
                        // Cancelled before leaving so that onFinish cannot also start
                        // MainActivity.
                        timeOrder.cancel();
                        Intent intent = new Intent(this, LoadAdUrlActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("loadurl", mAdBean.getUrl());
                        intent.putExtras(bundle);
                        startActivity(intent);
                        finish();
                    }
                }
                break;
            case R.id.time_text:
                if (StringUtils.isFastDoubleClick()) {
                    timeOrder.cancel();
                    startActivity(new Intent(this, MainActivity.class));
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timeOrder != null) {
            timeOrder.cancel();
        }
    }

    /**
     * An inner class, so its callbacks can reach the activity's label and finish it.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            Intent intent = new Intent(AdActivity.this, MainActivity.class);
            startActivity(intent);
            AdActivity.this.finish();
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Shows whole seconds left by integer division, e.g. 2400 ms gives "跳过2".
            timeText.setText("跳过" + millisUntilFinished / 1000);
        }
    }

    private TimeCount timeOrder;

    private float initX;
    private float initY;
    private AdBean.DataBean mAdBean;
}
