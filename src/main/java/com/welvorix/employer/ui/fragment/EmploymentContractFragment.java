/*
 * Shows an employment contract page in a WebView and collects a name and ID number before signing.
 * onViewCreated loads the page and requests the contract data; an accepted reply opens a popup
 * whose confirm button posts the entered name and ID number, pushes them into the page through the
 * handler, and starts a ten-second countdown on the sign button. The sign button posts the
 * contract content and version held in contractBean and opens PaySelectAuntfragment. Backing out
 * through the title arrow, the popup's cancel button or the back key calls cancelAunt, which
 * clears the saved order values and posts a cancel request.
 */
package com.welvorix.employer.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.welvorix.employer.R;
import com.welvorix.employer.base.BaseFragment;
import com.welvorix.employer.bean.ContractBean;
import com.welvorix.employer.bean.MessageBean;
import com.welvorix.employer.bean.SelectAuntBean;
import com.welvorix.employer.http.HttpUtils;
import com.welvorix.employer.http.JsonResponseHandler;
import com.welvorix.employer.http.MyOKHttpclient;
import com.welvorix.employer.utils.HelpUtils;
import com.welvorix.employer.utils.LogUtils;
import com.welvorix.employer.utils.RegularUtils;
import com.welvorix.employer.utils.SignUtil;
import com.welvorix.employer.utils.StatisticalUtils;
import com.welvorix.employer.utils.StringUtils;
import com.welvorix.employer.utils.ToastUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 雇佣合同
 */
public class EmploymentContractFragment extends BaseFragment {


    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.webviews)
    WebView webviews;
    @BindView(R.id.liner)
    LinearLayout liner;
    @BindView(R.id.sign_text)
    TextView signText;

    /**
     * Order id taken from the selected bean's id in onCreate; sent as orderid in every request
     * here, put in the contract page URL and saved under select_aunt_orderid.
     */
    private String orderIdStr;
    private String nidStr;
    private String catenameStr;
    private String paySuccessType;
    private SelectAuntBean.DataBean auntDataBean;//阿姨信息
    /**
     * Id returned by StatisticalUtils.getMsgId when the fragment becomes visible and handed back
     * to addLog when it is hidden; when it is empty nothing is logged.
     */
    private String msgidStr;
    /**
     * Each onViewCreated replaces the handler. Only message 1 is handled, and it pushes the entered
     * name and ID number into the contract page.
     */
    public Handler hideHomeBarHanlder;
    /**
     * Set by the popup's confirm button only after both pass validation; the handler reads them
     * when it builds the script for the page.
     */
    private String nameStr, idCardStr;
    private TimeCount time;
    Unbinder unbinder;
    /**
     * Latest contract reply. getOrderDetail replaces it on every parsed success callback, even a
     * refused one; setOrderDetail replaces it only on an accepted reply. The popup reads its name
     * and ID number for prefill, and setOrder reads its content and version.
     */
    private ContractBean contractBean;


    /**
     * Packs the four values into the argument bundle under the keys that onCreate reads back; nid,
     * catename and paySuccessType are passed on to PaySelectAuntfragment, and catename also
     * appears in the popup prompt.
     */
    public static EmploymentContractFragment newInstance(SelectAuntBean.DataBean dataBean, String nid, String catename, String paySuccessType) {
        Bundle args = new Bundle();
        EmploymentContractFragment fragment = new EmploymentContractFragment();
        args.putSerializable("data", dataBean);
        args.putString("nid", nid);
        args.putString("catename", catename);
        args.putString("paySuccessType", paySuccessType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            auntDataBean = (SelectAuntBean.DataBean) getArguments().getSerializable("data");
            orderIdStr = auntDataBean.getId();
            nidStr = getArguments().getString("nid");
            catenameStr = getArguments().getString("catename");
            paySuccessType = getArguments().getString("paySuccessType");
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_employment_contract, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initview runs first so the WebView is set up and loading before the contract request
        // goes out; scene "1" with an empty name and ID means getOrderDetail sends no idcard
        // fields.
        initview();
        getOrderDetail("1", "", "");
        // Handler built without a Looper, so it is tied to the thread running onViewCreated, the
        // main thread, and handleMessage may touch webviews directly. The popup's confirm button
        // sends message 1 to it.
        hideHomeBarHanlder = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                switch (msg.what) {
                    case 1:
                        //设置默认值
                        JSONObject object = new JSONObject();
                        try {
                            object.put("idcard_name", nameStr);
                            object.put("idcard_number", idCardStr);
                            String paramStr = object.toString();

                            // Calls the page's contract.setName with the JSON text inside single
                            // quotes; for name A and number B the URL is
                            // javascript:contract.setName('{"idcard_name":"A","idcard_number":"B"}').
                            // It works only because initview enables JavaScript.
                            webviews.loadUrl("javascript:contract.setName('" + paramStr + "')");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                        break;
                }
            }
        };
        // Stores the user id, uuid and order id; cancelAunt and a successful setOrder overwrite
        // all three with empty strings.
        HelpUtils.saveString(mContext, "userid", mLoginBean.getData().getId());
        HelpUtils.saveString(mContext, "useruuid", mLoginBean.getData().getUuid());
        HelpUtils.saveString(mContext, "select_aunt_orderid", orderIdStr);
    }


    @OnClick({R.id.title_back, R.id.sign_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                cancelAunt();
                _mActivity.onBackPressed();

                break;
            case R.id.sign_text:
                // setOrder runs only when StringUtils.isFastDoubleClick returns true.
                if (StringUtils.isFastDoubleClick()) {
                    setOrder();
                }
                break;
        }
    }

    /**
     * 返回按钮的监听
     */
    @Override
    public boolean onBackPressedSupport() {
        // Runs cancelAunt on the system back key as well, then leaves the default back handling to
        // the base class.
        cancelAunt();
        return super.onBackPressedSupport();
    }

    //姓名身份证
    private void showMessageDialog() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_employmentcontract, null);
        final EditText name_edit = view.findViewById(R.id.name_edit);
        final EditText idcard_edit = view.findViewById(R.id.idcard_edit);
        TextView makeSureText = view.findViewById(R.id.makesure_text);
        TextView cancelText = view.findViewById(R.id.cancle_text);
        TextView promptText = view.findViewById(R.id.prompt_text);
        promptText.setText("信息只会给" + catenameStr + "和平台展示，不会泄露给其他机构 或个人，请放心。");


        // Prefills each field only when the contract data holds a non-empty value; contractBean is
        // non-null here because only getOrderDetail's success path, which assigns it, calls this
        // method.
        if (contractBean.getData() != null) {
            if (!TextUtils.isEmpty(contractBean.getData().getIdcard_name())) {//是否填写了姓名
                name_edit.setText(contractBean.getData().getIdcard_name());
            }

            if (!TextUtils.isEmpty(contractBean.getData().getIdcard_number())) {//是否填写了身份证号
                idcard_edit.setText(contractBean.getData().getIdcard_number());
            }

        }


        // Full-screen popup anchored at the centre of the decor view; it is focusable so the
        // EditTexts can take keyboard input, and with a background set an outside touch dismisses
        // it.
        final PopupWindow mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setClippingEnabled(false);
        // Replaces the transparent background set above, so the semi-transparent black 0xB0000000
        // is the dim shown behind the form.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0xB0000000));
        mPopupWindow.setAnimationStyle(R.style.main_menu_photo_anim);
        View rootview = getActivity().getWindow().getDecorView();
        mPopupWindow.showAtLocation(rootview, Gravity.CENTER, 0, 0);

        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                cancelAunt();
                _mActivity.onBackPressed();
            }
        });
        makeSureText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nameStr = name_edit.getText().toString().trim();
                idCardStr = idcard_edit.getText().toString().trim();
                // All three checks must pass: name and ID number non-empty, and the ID number
                // accepted by RegularUtils.isIdcard.
                if (!TextUtils.isEmpty(nameStr) && !TextUtils.isEmpty(idCardStr) && RegularUtils.isIdcard(idcard_edit.getText().toString().trim())) {
                    // Order matters: the request saves the details on the server, the handler
                    // message fills them into the page from the nameStr and idCardStr set just
                    // above, and the countdown then runs ten seconds in one-second ticks before
                    // onFinish restyles the sign button.
                    setOrderDetail("1", nameStr, idCardStr);
                    hideHomeBarHanlder.sendEmptyMessage(1);
                    time = new TimeCount(10000, 1000);
                    time.start();
                    mPopupWindow.dismiss();
                } else {
                    // Shows only the first failing check, in this order: name, then empty ID
                    // number, then ID format.
                    if (TextUtils.isEmpty(name_edit.getText().toString().trim())) {
                        ToastUtils.show(mContext, "请输入姓名");
                    } else if (TextUtils.isEmpty(idcard_edit.getText().toString().trim())) {
                        ToastUtils.show(mContext, "请输入身份证号码");
                    } else if (!RegularUtils.isIdcard(idcard_edit.getText().toString().trim())) {
                        ToastUtils.show(mContext, "请输入正确的身份证号码");
                    }

                }

            }
        });

    }


    /**
     * Posts the signing request; contractBean and its data must be non-null, since content and
     * version are read without checks.
     */
    private void setOrder() {
        showDialog();
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("orderid", orderIdStr);
        mHashMap.put("type", "5");
        // Content and version are sent as last received. A successful setOrderDetail replaces
        // contractBean, so its response decides what is signed here.
        mHashMap.put("contract", contractBean.getData().getContent());
        mHashMap.put("contract_version", contractBean.getData().getVersion());
        // The signature covers every entry put so far; sign is added afterwards, so it is not part
        // of its own input.
        String mSign = SignUtil.getInstance().getSign(mHashMap);
        mHashMap.put("sign", mSign);
        LogUtils.e("mHashMap", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.SET_ORDER, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("content_订单操作接口", content.toString());
                dismissDialog();
                MessageBean spyMessageBean = new Gson().fromJson(content.toString(), MessageBean.class);
                // Both status 200 and result 1 are needed; anything else shows the server's msg
                // and keeps the user on this screen.
                if (spyMessageBean.getStatus() == 200 && spyMessageBean.getResult() == 1) {//合同结果
                    // Clears the same three stored values that onViewCreated saved, then opens the
                    // payment step with the four values this fragment was created with.
                    HelpUtils.saveString(mContext, "userid", "");
                    HelpUtils.saveString(mContext, "useruuid", "");
                    HelpUtils.saveString(mContext, "select_aunt_orderid", "");

                    start(PaySelectAuntfragment.newInstance(auntDataBean, nidStr, catenameStr, paySuccessType));


                } else {
                    ToastUtils.show(mContext, spyMessageBean.getMsg());
                }


            }

            // On a transport failure only the progress dialog is closed; no message is shown and
            // the user may tap sign again.
            @Override
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);
                dismissDialog();
            }
        });

    }

    //获取合同内容
    private void getOrderDetail(String scene, String idcard_name, String idcard_number) {
        // Requests the contract for scene 1 and platform 1; the name and ID number are sent only
        // when both are non-empty, so the call from onViewCreated sends neither.
        showDialog();
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("orderid", orderIdStr);
        mHashMap.put("scene", scene);
        mHashMap.put("platform", "1");
        if (!TextUtils.isEmpty(idcard_name) && !TextUtils.isEmpty(idcard_number)) {
            mHashMap.put("idcard_name", idcard_name);
            mHashMap.put("idcard_number", idcard_number);
        }

        String mSign = SignUtil.getInstance().getSign(mHashMap);
        mHashMap.put("sign", mSign);
        LogUtils.e("mHashMap", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.GET_CONTRACT, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                dismissDialog();
                LogUtils.e("content_获取合同内容接口", content.toString());
                // contractBean is replaced before the status check, so a refused reply still
                // becomes the current contract.
                contractBean = new Gson().fromJson(content.toString(), ContractBean.class);
                // Accepted reply: status 200 and result 1 open the name and ID number popup;
                // otherwise the server's msg is shown and no popup appears.
                if (contractBean.getStatus() == 200 && contractBean.getResult() == 1) {//合同结果
                    showMessageDialog();
                } else {
                    ToastUtils.show(mContext, contractBean.getMsg());
                }


            }

            @Override
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);
                dismissDialog();
            }
        });

    }


    /**
     * Clears the stored values first, without waiting for the server, then posts the cancel
     * request with no progress dialog; the reply is only logged and parsed, and nothing on screen
     * depends on it.
     */
    private void cancelAunt() {
        HelpUtils.saveString(mContext, "userid", "");
        HelpUtils.saveString(mContext, "useruuid", "");
        HelpUtils.saveString(mContext, "select_aunt_orderid", "");

        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("orderid", orderIdStr);
        String mSign = SignUtil.getInstance().getSign(mHashMap);
        mHashMap.put("sign", mSign);
        LogUtils.e("mHashMap", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.CANCEL_AUNT, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("content_取消阿姨选择接口", content.toString());
                MessageBean spyMessageBean = new Gson().fromJson(content.toString(), MessageBean.class);
                if (spyMessageBean.getStatus() == 200) {
                    spyMessageBean.getResult();
                }


            }

            @Override
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);
            }
        });

    }

    //修改合同内容
    private void setOrderDetail(String scene, String idcard_name, String idcard_number) {
        // Sends the entered name and ID number with the same scene and platform as getOrderDetail;
        // both must be non-empty for either to be included.
        showDialog();
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("orderid", orderIdStr);
        mHashMap.put("scene", scene);
        mHashMap.put("platform", "1");
        if (!TextUtils.isEmpty(idcard_name) && !TextUtils.isEmpty(idcard_number)) {
            mHashMap.put("idcard_name", idcard_name);
            mHashMap.put("idcard_number", idcard_number);
        }

        String mSign = SignUtil.getInstance().getSign(mHashMap);
        mHashMap.put("sign", mSign);
        LogUtils.e("mHashMap", mHashMap.toString());
        // Same endpoint as getOrderDetail, but success opens no dialog. A successful response
        // replaces contractBean, which setOrder later reads; a refusal keeps the contract before.
        MyOKHttpclient.post(mContext, HttpUtils.GET_CONTRACT, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                dismissDialog();
                LogUtils.e("content_获取合同内容接口", content.toString());
                ContractBean bean = new Gson().fromJson(content.toString(), ContractBean.class);
                if (bean.getStatus() != 200 || bean.getResult() != 1) {//合同结果
                    ToastUtils.show(mContext, bean.getMsg());
                } else {
                    contractBean = bean;
                }


            }

            @Override
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);
                dismissDialog();
            }
        });

    }

    private void initview() {
        //设置WebView属性，能够执行Javascript脚本
        webviews.getSettings().setDefaultTextEncodingName("utf-8");
        // JavaScript must be on for the javascript: URL that the handler loads to run setName in
        // the page.
        webviews.getSettings().setJavaScriptEnabled(true);
        webviews.setBackgroundColor(Color.argb(0, 0, 0, 0));
        // No cache, DOM storage, database or app cache, so every load fetches the page again from
        // the server.
        webviews.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webviews.getSettings().setDomStorageEnabled(false);
        webviews.getSettings().setDatabaseEnabled(false);
        webviews.getSettings().setAppCacheEnabled(false);


        // Query built by string concatenation: for id 7, uuid u and order 9 it ends
        // ?id=7&uuid=u&orderid=9&scene=1&platform=1.
        webviews.loadUrl(HttpUtils.CONTRACT + "?id=" + mLoginBean.getData().getId() + "&uuid=" + mLoginBean.getData().getUuid() + "&orderid=" + orderIdStr + "&" + "scene=1&platform=1");
        LogUtils.e("urls", HttpUtils.CONTRACT + "?id=" + mLoginBean.getData().getId() + "&uuid=" + mLoginBean.getData().getUuid() + "&orderid=" + orderIdStr + "&" + "scene=1&platform=1");


        //内部wevbiew的监听器，改变加载网页标题
        WebViewClient webViewClient = new WebViewClient() {

            //拦截H5 url
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Below Android 8.0 (API 26) the link is loaded into this same WebView and true is
                // returned; from 8.0 on, returning false lets the WebView load it itself. Either
                // way navigation stays inside this screen.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    view.loadUrl(url);
                    return true;
                }
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }


            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The title bar shows the page's own title once loading finishes, and keeps its
                // previous text when the page has none.
                if (!TextUtils.isEmpty(view.getTitle())) {
                    titleText.setText(view.getTitle());
                }

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                Log.i("qqq", "onReceivedError: ------->errorCode" + errorCode + ":" + description);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);

            }
        };
        webviews.setWebViewClient(webViewClient);
        WebChromeClient chromeClient = new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                Log.i("", "onProgressChanged:----------->" + newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                Log.i("", "onReceivedTitle:title ------>" + title);
                // Any page title containing 404 triggers a server error toast; the page itself
                // stays shown.
                if (title.contains("404")) {
                    ToastUtils.show(mContext, "服务器错误");
                }
            }
        };
        webviews.setWebChromeClient(chromeClient);

    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Starts a statistics record each time the fragment becomes visible, using a fixed event
        // key that onSupportInvisible passes back along with the returned id.
        msgidStr = StatisticalUtils.getMsgId(mContext, mLoginBean.getData().getId(), mLoginBean.getData().getUuid(), "5d79adf35328d0203900002f");
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        if (!TextUtils.isEmpty(msgidStr)) {
            StatisticalUtils.addLog(mContext, mLoginBean.getData().getId(), mLoginBean.getData().getUuid(), "5d79adf35328d0203900002f", msgidStr);

        }

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbind nulls the bound views, including signText, so the countdown is cancelled here too
        // and cannot write to it afterwards.
        unbinder.unbind();
        if (time != null) {
            time.cancel();
        }

    }


    /**
     * Ten-second countdown on the sign button: onTick shows the whole seconds left, rounded down,
     * and onFinish enables the button and sets its final text and background.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            signText.setEnabled(true);
            signText.setText("签署合同");
            signText.setBackgroundResource(R.drawable.title_back);


        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Integer division drops the fraction: 9999 ms left shows 签署合同(9), and 7400 ms shows
            // 签署合同(7).
            signText.setText("签署合同(" + millisUntilFinished / 1000 + ")");

        }
    }

}
