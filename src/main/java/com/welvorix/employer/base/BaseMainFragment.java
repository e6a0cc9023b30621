package com.welvorix.employer.base;

/**
 * Base of the four main tabs held by MainFragment: the same members as BaseFragment (mContext,
 * mActivity, the stored user, viewNowifi, the loading dialog and setLogout).
 */
public class BaseMainFragment extends BaseFragment {
}
