package com.welvorix.employer.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.welvorix.employer.R;
import com.welvorix.employer.bean.LoginBean;
import com.welvorix.employer.data.AppConfig;
import com.welvorix.employer.utils.HelpUtils;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Base of the app's pages. mContext, mActivity and the stored user are set in onAttach, before any
 * view of the subclass is created; viewNowifi is the no-network view (with R.id.retry_text) that
 * lists show as their empty view.
 */
public class BaseFragment extends SupportFragment {

    protected Context mContext;
    protected Activity mActivity;
    protected LoginBean mLoginBean;
    protected View viewNowifi;

    /**
     * Loading overlay; created on the first showDialog and reused.
     */
    private Dialog mLoadingDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        mActivity = getActivity();
        mLoginBean = AppConfig.getAppConfig(context).getUser();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewNowifi = LayoutInflater.from(mContext).inflate(R.layout.layout_nowifi, null);
    }

    /**
     * Shows the loading overlay. A second call while it is showing does nothing.
     */
    public void showDialog() {
        if (mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed()) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new Dialog(mActivity, R.style.CommonLoadingDialogStyle);
            mLoadingDialog.setContentView(new ProgressBar(mActivity));
            mLoadingDialog.setCanceledOnTouchOutside(false);
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    /**
     * Closes the loading overlay; does nothing when it was never shown or is already closed.
     */
    public void dismissDialog() {
        // A dialog whose activity is already destroyed has lost its window; dismissing it throws.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()
                && mActivity != null && !mActivity.isDestroyed()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Clears the login flag and the stored user, and reloads the (now guest) user.
     */
    public void setLogout() {
        HelpUtils.saveConfigBooleanPreference(mContext, "isLogin", false);
        AppConfig.getAppConfig(mContext).setUser(null);
        mLoginBean = AppConfig.getAppConfig(mContext).getUser();
    }

    @Override
    public void onDestroyView() {
        dismissDialog();
        super.onDestroyView();
    }
}
