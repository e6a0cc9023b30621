/*
 * Splash screen: on create it requests startup ad data and schedules a 2-second task on the main
 * thread that decides which screen comes next. On first launch it clears a preference flag and
 * opens MainActivity with the guide activity stacked above it. Later launches open AdActivity when
 * a response with type "1" and a non-empty picture arrived before the timer fired, and
 * MainActivity otherwise. The network callback and the timer share mAdBean, so an ad that arrives
 * after the delay is not used.
 */
package com.welvorix.employer.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.welvorix.employer.R;
import com.welvorix.employer.base.BaseActivity;
import com.welvorix.employer.bean.AdBean;
import com.welvorix.employer.http.HttpUtils;
import com.welvorix.employer.http.JsonResponseHandler;
import com.welvorix.employer.http.MyOKHttpclient;
import com.welvorix.employer.ui.MainActivity;
import com.welvorix.employer.utils.HelpUtils;
import com.welvorix.employer.utils.LogUtils;
import com.welvorix.employer.utils.SignUtil;

import java.util.HashMap;

/**
 * 启动页：请求启动广告数据，2秒后跳转到引导页、广告页或主页
 */
public class LoadingActivity extends BaseActivity {
    /**
     * Written by the network callback and read by the delayed task; it stays null until a response
     * has been parsed.
     */
    private AdBean mAdBean;
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
        getAdData();
        // Delay in milliseconds before leaving the splash; the ad request has this long to finish.
        Integer delayTime =2000;
        // A Handler created here posts to the main thread, so run() may start activities directly.
        // onDestroy drops the post, so leaving the splash early opens nothing.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The preference "isFirst" defaults to true, so a fresh install takes this branch.
                // It is set to false before starting the activities so that the next launch skips
                // the guide.
                if (HelpUtils.getConfigBooleanPreference(LoadingActivity.this,"isFirst",true)) {
                    HelpUtils.saveConfigBooleanPreference(LoadingActivity.this,"isFirst",false);
                    Intent intent = new Intent(LoadingActivity.this,MainActivity.class);
                    Intent intent2 = new Intent(LoadingActivity.this,AnimsYinDaoActivity.class);
                    Intent[] intents = {intent,intent2};
                    // With startActivities, the last intent in the array ends up on top, so the
                    // guide is shown first and going back from it reaches MainActivity.
                    startActivities(intents);
                    finish();
                }else {
                    // MainActivity is the fallback in three cases: no parsed response or data, a
                    // type other than "1", or an empty picture.
                    if(mAdBean != null && mAdBean.getData() != null){
                        if(!TextUtils.isEmpty(mAdBean.getData().getType()) && mAdBean.getData().getType().equals("1")){
                            if(!TextUtils.isEmpty(mAdBean.getData().getPic())){
                                Intent intent = new Intent(mContext, AdActivity.class);
                                Bundle bundle = new Bundle();
                                // The ad data travels under the key "data" as a Serializable
                                // extra.
                                bundle.putSerializable("data",mAdBean.getData());
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }else {
                                Intent intent = new Intent(LoadingActivity.this, MainActivity.class);
                                startActivity(intent);
                            }
                        }else {
                            Intent intent = new Intent(LoadingActivity.this, MainActivity.class);
                            startActivity(intent);
                        }
                    }else {
                        Intent intent = new Intent(LoadingActivity.this, MainActivity.class);
                        startActivity(intent);
                    }
                    finish();
                }
            }
        }, delayTime);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token matches every pending callback and message on this handler.
        mHandler.removeCallbacksAndMessages(null);
    }
    /**
     * Builds the request map from platform "1" and a cityid taken from the stored "cityadid", or
     * "1" when none is stored; with no stored city the map is platform=1, cityid=1 plus the sign.
     */
    private void getAdData() {
        HashMap<String, String> MHashMap = new HashMap<>();
        MHashMap.put("platform","1");
        if (!(TextUtils.isEmpty(HelpUtils.getString(mContext, "cityadid")))) {
            MHashMap.put("cityid", HelpUtils.getString(mContext, "cityadid") + "");
        }else {
            MHashMap.put("cityid", "1");
        }
        // The sign is computed from the map before the sign key is added, so it covers only
        // platform and cityid; any new parameter must be put before this line to be signed.
        MHashMap.put("sign", SignUtil.getInstance().getSign(MHashMap));
        LogUtils.e("mHashMap_获取APP启动广告数据", MHashMap.toString());

        MyOKHttpclient.post(mContext, HttpUtils.GET_STARTDATA, MHashMap,
                new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        super.onSuccess(statusCode, content);
                        LogUtils.e("content_获取APP启动广告数据接口", content.toString());
                        // Each successful response replaces mAdBean; if the two-second task has
                        // already run, the value is never read.
                        mAdBean = new Gson().fromJson(content.toString() , AdBean.class);
                    }

                    @Override
                    public void onFailure(Throwable error) { // 失败
                        super.onFailure(error);
                    }
                });
    }

}
