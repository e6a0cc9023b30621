/*
 * Shows and edits the signed-in user's settings: avatar, nickname, phone, WEIXIN binding and
 * logout. The user record arrives through newInstance as a serialized argument and is read back in
 * onCreate. setData draws it once the views are bound, and each edit updates both the views and
 * that same userBean. Avatar changes go through a bottom popup to PictureSelector, whose result
 * returns in onActivityResult and is sent by uploadHeadImg. A WEIXIN bind or unbind sets
 * weixinType and starts the Umeng auth flow, after which authListener calls unbindWeixin to post a
 * signed request; nickname and phone edits open child fragments and return through
 * onFragmentResult.
 */
package com.welvorix.employer.ui.mine.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.welvorix.employer.R;
import com.welvorix.employer.base.BaseFragment;
import com.welvorix.employer.bean.LoginBean;
import com.welvorix.employer.bean.LogoutBean;
import com.welvorix.employer.bean.MessageBean;
import com.welvorix.employer.bean.UserInfoBean;
import com.welvorix.employer.bean.VxBean;
import com.welvorix.employer.http.HttpUtils;
import com.welvorix.employer.http.JsonResponseHandler;
import com.welvorix.employer.http.MyOKHttpclient;
import com.welvorix.employer.ui.fragment.EditNicknameFragment;
import com.welvorix.employer.utils.DialogUtils;
import com.welvorix.employer.utils.LogUtils;
import com.welvorix.employer.utils.SignUtil;
import com.welvorix.employer.utils.ToastUtils;
import com.welvorix.employer.view.CircularImage;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置页
 */
public class SettingFragment extends BaseFragment {

    /**
     * The fields below are filled by SettingFragment_ViewBinding when ButterKnife.bind runs in
     * onCreateView, and set back to null by unbind in onDestroyView, so they hold views only
     * between those two calls.
     */
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.logout_text)
    TextView logoutLinear;
    @BindView(R.id.phone_text)
    TextView phoneText;
    @BindView(R.id.weixinbind_text)
    TextView weixinbindText;
    @BindView(R.id.weixinbind_linear)
    LinearLayout weixinbindLinear;
    @BindView(R.id.phone_linear)
    LinearLayout phoneLinear;
    @BindView(R.id.nickname_text)
    TextView nicknameText;
    @BindView(R.id.head_image)
    CircularImage head_imge;

    /**
     * Returned by ButterKnife.bind; calling unbind on it in onDestroyView clears the bound views
     * and detaches the click listeners.
     */
    Unbinder unbinder;
    /**
     * Both storage permissions are asked for together from the camera option, and the request code
     * ties the answer back to onRequestPermissionsResult.
     */
    private static String[] PERMISSIONS_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static int REQUEST_PERMISSION_CODE = 1;
    /**
     * Holds the open avatar popup; closePopupWindow dismisses it and resets this to null, so each
     * showPhotoPopup builds a new one.
     */
    private PopupWindow mPopupWindow;
    /**
     * Filled by authListener only on a bind (weixinType "1"); unbindWeixin reads it to build the
     * request, and its success callback reads it to store the new wxid.
     */
    private VxBean mVxBean;
    /**
     * Request codes for the child fragments started with startForResult; onFragmentResult switches
     * on them to decide which view to update.
     */
    private static final int REQUEST_NICKNAME_CODE = 0x0002;
    private static final int REQUEST_PHONE_CODE = 0x0003;

    /**
     * Stays null if the fragment was created without arguments, in which case setData leaves the
     * views unfilled.
     */
    private UserInfoBean.DataBean userBean;
    /**
     * Set just before each Umeng call and read later by authListener and unbindWeixin; the same
     * string is sent as the request's type field.
     */
    private String weixinType;  //微信类型 1：绑定 2：解绑

    /**
     * Stores the user record in the argument Bundle under the key "data", so it survives fragment
     * re-creation; onCreate reads it back with the same key.
     */
    public static SettingFragment newInstance(UserInfoBean.DataBean dataBean) {
        Bundle args = new Bundle();
        SettingFragment fragment = new SettingFragment();
        args.putSerializable("data", dataBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent only when the fragment was built without newInstance.
        if (getArguments() != null) {
            userBean = (UserInfoBean.DataBean) getArguments().getSerializable("data");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        // Binding here wires every @BindView field and @OnClick handler to the inflated layout;
        // the matching unbind is in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleText.setText("设置");
        // Runs after binding so the views exist; fills them from userBean.
        setData();
    }

    /**
     * One handler for all six clickable rows; the generated binding sends each click here through
     * a debouncing listener.
     */
    @OnClick({R.id.head_linear, R.id.logout_text, R.id.title_back, R.id.weixinbind_linear,R.id.phone_linear,R.id.nickname_linear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                _mActivity.onBackPressed();
                break;
            case R.id.head_linear:
                showPhotoPopup();
                break;
            case R.id.logout_text:
                // The confirm action runs setLogout, leaves this screen and posts a LogoutBean on
                // EventBus so subscribers can react; the cancel action is empty, so the dialog
                // simply closes.
                new DialogUtils(mContext).builder().setTitle("退出登录").setMsg("是否退出登录")
                        .setMakesureButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                setLogout();
                                _mActivity.onBackPressed();
                                EventBus.getDefault().post(new LogoutBean());
                            }
                        })
                        .setCancleButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        })
                        .show();
                break;
            case R.id.weixinbind_linear:
                // A non-empty wxid means the account is bound, so the tap unbinds; otherwise it
                // starts a bind by fetching the WEIXIN profile. Both calls report to authListener,
                // which relies on weixinType to choose what to send.
                if (!TextUtils.isEmpty(userBean.getWxid())) {
                    //解绑
                    UMShareAPI.get(mContext).deleteOauth(getActivity(), SHARE_MEDIA.WEIXIN, authListener);
                    weixinType = "2";
                }else {
                    //绑定
                    UMShareAPI.get(mContext).getPlatformInfo(getActivity(), SHARE_MEDIA.WEIXIN, authListener);
                    weixinType = "1";
                }
                break;
            case R.id.phone_linear:
                // The new number comes back through onFragmentResult under REQUEST_PHONE_CODE.
                startForResult(ModifyPhoneFragment.newInstance(userBean.getMobile()), REQUEST_PHONE_CODE);
                break;
            case R.id.nickname_linear:
                // A null or empty nickname is passed to the editor as an empty string.
                startForResult(EditNicknameFragment.newInstance(TextUtils.isEmpty(userBean.getNickname())?"":userBean.getNickname()), REQUEST_NICKNAME_CODE);
                break;
        }
    }

    /**
     * Builds a full-width bottom sheet with album, camera and cancel choices, dims the activity
     * window to 0.7 alpha while it shows and restores alpha 1 when it is dismissed.
     */
    private void showPhotoPopup() {
        View inflate = View.inflate(getActivity(), R.layout.layout_photo_bottom_dialog, null);
        TextView tv_album = inflate.findViewById(R.id.tv_album);
        TextView tv_camera = inflate.findViewById(R.id.tv_camera);
        TextView tv_cancel = inflate.findViewById(R.id.tv_cancel);

        mPopupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The background drawable, together with outside-touchable and focusable, lets a tap
        // outside the sheet or the back key dismiss it.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        // Dimming changes the activity window's own attributes, so the dismiss listener below must
        // put alpha back whichever way the popup closes.
        WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
        params.alpha = 0.7f;
        getActivity().getWindow().setAttributes(params);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
                params.alpha = 1f;
                getActivity().getWindow().setAttributes(params);
            }
        });
        mPopupWindow.setAnimationStyle(R.style.main_menu_photo_anim);
        mPopupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {

                    case R.id.tv_camera:
                        // The storage permission is checked at runtime only on API levels above
                        // LOLLIPOP; when it is missing, the camera opens later from
                        // onRequestPermissionsResult, not from this click.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                            int state = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            if (state != PackageManager.PERMISSION_GRANTED) {
                                requestPermissions(PERMISSIONS_STORAGE, REQUEST_PERMISSION_CODE);
                            } else {
                                CameraSelect();
                            }
                        } else {
                            CameraSelect();
                        }
                        break;
                    case R.id.tv_album:
                        // Opens the gallery for a single image, cropped to a 1:1 square and
                        // compressed; the result returns to this fragment in onActivityResult
                        // under CHOOSE_REQUEST.
                        PictureSelector.create(SettingFragment.this)
                                .openGallery(PictureMimeType.ofImage())
                                .imageSpanCount(4)// 每行显示个数 int
                                .maxSelectNum(1)
                                .selectionMode(PictureConfig.MULTIPLE)
                                .previewImage(false)
                                .hideBottomControls(false)
                                .enableCrop(true)
                                .compress(true)
                                .synOrAsy(false)
                                .cropCompressQuality(60)
                                .withAspectRatio(1, 1)
                                .forResult(PictureConfig.CHOOSE_REQUEST);
                        break;
                    case R.id.tv_cancel:
                        break;
                }
                // Every choice, cancel included, closes the popup, which also runs the dismiss
                // listener and restores the window alpha.
                closePopupWindow();
            }
        };
        tv_album.setOnClickListener(listener);
        tv_camera.setOnClickListener(listener);
        tv_cancel.setOnClickListener(listener);
    }


    /**
     * Does nothing when no popup is showing; clearing the field afterwards drops the dismissed
     * instance.
     */
    public void closePopupWindow() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
    }


    /**
     * 调用相机
     */
    void CameraSelect() {
        // Uses the same 1:1 crop, compression and CHOOSE_REQUEST code as the gallery path, so both
        // sources end in the same onActivityResult branch.
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .minSelectNum(1)
                .enableCrop(true)
                .withAspectRatio(1, 1)
                .compress(true)
                .synOrAsy(false)
                .cropCompressQuality(60)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Receives the outcome of both deleteOauth (unbind) and getPlatformInfo (bind). Only
     * onComplete goes on to a server request; an error shows a toast and a cancel does nothing.
     */
    UMAuthListener authListener = new UMAuthListener() {
        /**
         * @desc 授权开始的回调
         * @param platform 平台名称
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @desc 授权成功的回调
         * @param platform 平台名称
         * @param action 行为序号
         * @param data 用户资料返回
         */
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // On a bind, the returned profile map supplies the id, avatar, name and gender that
            // unbindWeixin sends; on an unbind the map is not read.
            if ("1".equals(weixinType)) {
                mVxBean = new VxBean();
                mVxBean.setWxid(data.get("unionid"));
                mVxBean.setPic(data.get("profile_image_url"));
                mVxBean.setNickname(data.get("name"));
                mVxBean.setSex(data.get("gender"));
            }
            // Called for both bind and unbind; the method picks which request to send from
            // weixinType.
            unbindWeixin();
        }

        /**
         * @desc 授权失败的回调
         * @param platform 平台名称
         * @param action 行为序号
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(mContext, "失败", Toast.LENGTH_LONG).show();
            LogUtils.e("微信", t.toString());
        }

        /**
         * @desc 授权取消的回调
         * @param platform 平台名称
         * @param action 行为序号
         */
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
        }
    };

    /**
     * Always sends id, uuid and type, adds the profile fields when binding, then appends a sign
     * over those entries. A body with status 200 and result 1 updates userBean and the row and
     * posts LoginBean so other screens reload; any other body shows its msg.
     */
    private void unbindWeixin() {
        showDialog();
        HashMap<String,String> mHashMap = new HashMap<>();
        mHashMap.put("id",mLoginBean.getData().getId());
        mHashMap.put("uuid",mLoginBean.getData().getUuid());
        if ("1".equals(weixinType)) {
            mHashMap.put("wxid", mVxBean.getWxid());
            mHashMap.put("pic", mVxBean.getPic());
            mHashMap.put("nickname", mVxBean.getNickname());
            // Gender text becomes a code: "男" gives "1", "女" gives "2", and anything else, null
            // included, gives "0".
            if ("男".equals(mVxBean.getSex())) {
                mHashMap.put("sex", "1");
            } else if ("女".equals(mVxBean.getSex())) {
                mHashMap.put("sex", "2");
            } else {
                mHashMap.put("sex", "0");
            }
        }
        mHashMap.put("type", weixinType);


        // The sign is computed once every other field is in the map and is added last, so it does
        // not cover itself; a field put in after this line would be missing from the signature.
        mHashMap.put("sign",SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.UNBIND_WEIXIN, mHashMap, new JsonResponseHandler() {

            /**
             *  成功
             * @param statusCode
             * @param content
             */
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                // The progress dialog opened by showDialog is closed on both the success and the
                // failure path.
                dismissDialog();
                LogUtils.e("content_解绑微信", content.toString());
                MessageBean messageBean = new Gson().fromJson(content.toString(), MessageBean.class);
                if (messageBean.getStatus() == 200 && messageBean.getResult() == 1) {
                    if ("1".equals(weixinType)) {
                        // Keeping wxid in step with the server matters because the next tap on the
                        // row chooses bind or unbind from it.
                        userBean.setWxid(mVxBean.getWxid());
                        weixinbindText.setText("解绑微信");
                        weixinbindText.setTextColor(getResources().getColor(R.color.gray_text));

                    } else {
                        userBean.setWxid("");
                        weixinbindText.setText("去绑定");
                        weixinbindText.setTextColor(getResources().getColor(R.color.red_text));

                    }
                    //更新主页数据
                    EventBus.getDefault().post(new LoginBean());
                } else {
                    ToastUtils.show(mContext, messageBean.getMsg());
                }
            }

            /**
             *  失败
             * @param t
             */
            @Override
            public void onFailure(Throwable t) {
                super.onFailure(t);
                dismissDialog();
            }
        });
    }

    /**
     * Loads the avatar with a default image shown if loading fails, fills phone and nickname, and
     * sets the WEIXIN row's label and color from whether wxid is empty.
     */
    private void setData() {
        if (userBean != null) {
            Glide.with(mContext).load(userBean.getPic()).apply(new RequestOptions().error(R.mipmap.mine_head_back)).into(head_imge);
            phoneText.setText(userBean.getMobile());
            nicknameText.setText(userBean.getNickname());
            if (!TextUtils.isEmpty(userBean.getWxid())) {
                weixinbindText.setText("解绑微信");
                weixinbindText.setTextColor(getResources().getColor(R.color.gray_text));
            }else {
                weixinbindText.setText("去绑定");
                weixinbindText.setTextColor(getResources().getColor(R.color.red_text));
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view references and listeners set up in onCreateView.
        unbinder.unbind();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 回调返回结果
        boolean result = false;
        // Handles the storage request made from the camera option; on a grant the camera opens
        // here, since the click that asked for the permission did not open it.
        if (requestCode == REQUEST_PERMISSION_CODE) {
            // 返回的是申请的权限的结果的数组,比如例子中我们是同时申请两个权限,返回数组的长度是2
            for (int i = 0; i < permissions.length; i++) {
                Log.i("MainActivity", "申请的权限为：" + permissions[i] + ",申请结果：" + grantResults[i]);
                result = grantResults[i] == PackageManager.PERMISSION_GRANTED ? true : false;
            }
            if (result) {
                CameraSelect();
            }
        }
    }

    /**
     * 上传头像
     * @param pic
     */
    public void uploadHeadImg(final String pic) {
        // Uploads the picked image as the multipart part "pic" together with a signed id and uuid;
        // on success the local file is shown in the avatar view, otherwise the server's msg is
        // shown.
        File file = new File(pic);
        HashMap<String,String> mHashMap = new HashMap<>();
        mHashMap.put("id",mLoginBean.getData().getId());
        mHashMap.put("uuid",mLoginBean.getData().getUuid());
        // The sign covers only id and uuid, because the file is handed to uploadFile separately
        // and is never put in the map.
        mHashMap.put("sign",SignUtil.getInstance().getSign(mHashMap));
        MyOKHttpclient.uploadFile(HttpUtils.EDIT_USER_INFO, "pic", file, mHashMap, new JsonResponseHandler() {

            /**
             *  成功
             * @param statusCode
             * @param content
             */
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                MessageBean messageBean = new Gson().fromJson(content.toString(), MessageBean.class);
                if (messageBean.getStatus() == 200 && messageBean.getResult() == 1) {
                    // Shows the local file that was just sent, not a server URL, and leaves
                    // userBean's pic as it was.
                    Glide.with(mContext).load(pic).apply(new RequestOptions().error(R.mipmap.mine_head_back)).into(head_imge);
                } else {
                    ToastUtils.show(getActivity(), messageBean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                super.onFailure(t);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.e("会滴啊是", "activitysad");
        // Only RESULT_OK is handled, so a cancelled picker leaves the avatar unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList != null && selectList.size() > 0) {
                        // Only the first item is used, since both pickers cap the selection at one
                        // image, and its compressed path is what gets uploaded.
                        uploadHeadImg(selectList.get(0).getCompressPath());
                    }
                    break;
            }
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Only RESULT_OK updates the screen; any other result leaves the nickname and phone
        // untouched.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_NICKNAME_CODE:
                    nicknameText.setText(data.getString("nickName"));
                    userBean.setNickname(data.getString("nickName"));
                    break;
                case REQUEST_PHONE_CODE:
                    String mobile = data.getString("phone");
                    // Masks the middle four of eleven digits, e.g. 13812345678 becomes
                    // 138****5678; a value without such a digit run is kept unchanged.
                    String replaceStr = mobile.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
                    phoneText.setText(replaceStr);
                    userBean.setMobile(replaceStr);
                    break;
            }
        }
    }
}
