/*
 * Edits the user's nickname. The current name arrives as an argument and prefills the box. The
 * title bar's right button checks the text and posts it to EDIT_USER_INFO. Only a successful reply
 * returns the new name in a RESULT_OK bundle under "nickName" and pops. A rejected reply shows the
 * server message, and a network failure only closes the progress dialog, so the page stays open
 * for another try.
 */
package com.welvorix.employer.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.welvorix.employer.R;
import com.welvorix.employer.base.BaseFragment;
import com.welvorix.employer.bean.MessageBean;
import com.welvorix.employer.http.HttpUtils;
import com.welvorix.employer.http.JsonResponseHandler;
import com.welvorix.employer.http.MyOKHttpclient;
import com.welvorix.employer.utils.KeyboardUtils;
import com.welvorix.employer.utils.LogUtils;
import com.welvorix.employer.utils.SignUtil;
import com.welvorix.employer.utils.ToastUtils;

import java.util.HashMap;

/**
 * 修改昵称：保存到服务器（EDIT_USER_INFO nickname），成功后把新昵称返回设置页（"nickName"）
 */
public class EditNicknameFragment extends BaseFragment {
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.edit_nickname)
    EditText edit_nickname;
    Unbinder unbinder;

    /**
     * May be null when no arguments were given. The box is then left blank.
     */
    private String nickName;

    public static EditNicknameFragment newInstance(String nickName) {
        Bundle args = new Bundle();
        EditNicknameFragment fragment = new EditNicknameFragment();
        args.putString("nickName", nickName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // getString returns null if the key is absent, which onViewCreated treats like an
            // empty name.
            nickName = getArguments().getString("nickName");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_nickname, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleText.setText("修改昵称");
        if (!TextUtils.isEmpty(nickName)) {
            edit_nickname.setText(nickName);
            // Puts the cursor after the prefilled text so typing appends instead of inserting at
            // the start.
            edit_nickname.setSelection(edit_nickname.getText().length());
        }
    }

    @OnClick({R.id.title_back, R.id.title_right_linear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                // Hides the keyboard before leaving so it does not stay open over the previous
                // page.
                KeyboardUtils.hideSoftInput(edit_nickname);
                _mActivity.onBackPressed();
                break;
            case R.id.title_right_linear:
                // Trimmed, so a name of only spaces counts as empty and leading or trailing spaces
                // are never saved.
                String nick = edit_nickname.getText().toString().trim();
                if (TextUtils.isEmpty(nick)) {
                    ToastUtils.show(mContext, "请输入昵称");
                    return;
                }
                editNickname(nick);
                break;
            default:
                break;
        }
    }

    /**
     * 保存昵称
     */
    private void editNickname(final String nick) {
        // Each showDialog is matched by dismissDialog in both the success and the failure
        // callback.
        showDialog();
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("nickname", nick);
        // Added last so the sign covers the id, uuid and nickname already in the map.
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap_修改昵称", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.EDIT_USER_INFO, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                dismissDialog();
                LogUtils.e("content_修改昵称", content);
                MessageBean bean = new Gson().fromJson(content, MessageBean.class);
                // Success needs both status 200 and result 1. Anything else keeps the page open
                // and toasts msg.
                if (bean.getStatus() == 200 && bean.getResult() == 1) {
                    KeyboardUtils.hideSoftInput(edit_nickname);
                    Bundle bundle = new Bundle();
                    // Returns the trimmed name that was sent, captured as the final parameter, not
                    // whatever the box holds now.
                    bundle.putString("nickName", nick);
                    setFragmentResult(RESULT_OK, bundle);
                    pop();
                } else {
                    ToastUtils.show(mContext, bean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                // Only closes the dialog. The page and the typed text stay as they were.
                dismissDialog();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the binding made in onCreateView.
        unbinder.unbind();
    }
}
