/*
 * Stand-in for the Fragmentation library (me.yokeyword.fragmentation): a support-library
 * fragment that lives in the activity's fragment stack (see FragmentStack).
 * - start / startForResult add a fragment above the top of the activity's stack and hide the
 *   old top, also when called on a child fragment (a tab) or its parent; popTo / pop remove from
 *   the top; setFragmentResult's result reaches the starter's onFragmentResult when this
 *   fragment leaves the stack (RESULT_CANCELED and no data when none was set).
 * - loadMultipleRootFragment / showHideFragment / findChildFragment manage child fragments that
 *   share one container (tabs).
 * - onSupportVisible / onSupportInvisible tell when the fragment becomes the one the user sees
 *   (resumed, not hidden, not covered, parent visible) and stops being it.
 * - onEnterAnimationEnd is posted once the view and activity are created.
 */
package me.yokeyword.fragmentation;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportFragment extends Fragment implements ISupportFragment {

    protected SupportActivity _mActivity;

    private boolean mSupportVisible;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof SupportActivity) {
            _mActivity = (SupportActivity) context;
        }
    }

    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (isAdded() && getView() != null) {
                    onEnterAnimationEnd(savedInstanceState);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        updateSupportVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        updateSupportVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateSupportVisible();
    }

    /** Recomputes whether the user sees this fragment, calls the callbacks on a change and passes it on to the children. */
    private void updateSupportVisible() {
        Fragment parent = getParentFragment();
        boolean parentVisible = parent == null
                || (parent instanceof SupportFragment ? ((SupportFragment) parent).mSupportVisible : parent.isVisible());
        boolean visible = isResumed() && !isHidden() && parentVisible;
        if (visible == mSupportVisible) {
            return;
        }
        mSupportVisible = visible;
        if (visible) {
            onSupportVisible();
        } else {
            onSupportInvisible();
        }
        if (isAdded()) {
            for (Fragment child : getChildFragmentManager().getFragments()) {
                if (child instanceof SupportFragment) {
                    ((SupportFragment) child).updateSupportVisible();
                }
            }
        }
    }

    @Override
    public void onSupportVisible() {
    }

    @Override
    public void onSupportInvisible() {
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
    }

    /** Return true when the fragment handled the back press itself. */
    @Override
    public boolean onBackPressedSupport() {
        return false;
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    /** The animations used when this fragment is started and popped; none by default. */
    public FragmentAnimator onCreateFragmentAnimator() {
        return new FragmentAnimator();
    }

    public void start(ISupportFragment toFragment) {
        start(toFragment, STANDARD);
    }

    /** launchMode: STANDARD, SINGLETOP or SINGLETASK; any other value acts as STANDARD. */
    public void start(ISupportFragment toFragment, int launchMode) {
        FragmentStack.start(this, toFragment, launchMode, false, 0);
    }

    public void startForResult(ISupportFragment toFragment, int requestCode) {
        FragmentStack.start(this, toFragment, STANDARD, true, requestCode);
    }

    /** Removes the top of the stack when there is a fragment under it. */
    public void pop() {
        FragmentActivity activity = FragmentStack.activityOf(this);
        if (activity != null) {
            FragmentStack.popTop(activity.getSupportFragmentManager(), FragmentStack.containerOf(this, activity));
        }
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        FragmentStack.popTo(this, targetFragmentClass, includeTargetFragment);
    }

    /**
     * The result handed to the starter's onFragmentResult when this fragment is popped. It is
     * kept in the arguments, which startForResult always gives the started fragment.
     */
    public void setFragmentResult(int resultCode, Bundle bundle) {
        Bundle args = getArguments();
        if (args != null) {
            args.putInt(FragmentStack.ARG_RESULT_CODE, resultCode);
            args.putBundle(FragmentStack.ARG_RESULT_DATA, bundle);
        }
    }

    /** Adds the fragments as children in one container and shows only the one at showPosition. */
    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        for (int i = 0; i < toFragments.length; i++) {
            Fragment to = (Fragment) toFragments[i];
            ft.add(containerId, to, FragmentStack.newTag(to));
            if (i != showPosition) {
                ft.hide(to);
            }
        }
        FragmentStack.commit(ft, null);
    }

    /** Shows one fragment and hides another of the same container (hide may be the same one or null). */
    public void showHideFragment(ISupportFragment showFragment, ISupportFragment hideFragment) {
        Fragment show = (Fragment) showFragment;
        Fragment hide = (Fragment) hideFragment;
        if (show == null) {
            return;
        }
        FragmentManager fm = show.getFragmentManager() != null ? show.getFragmentManager() : getChildFragmentManager();
        // Hidden first, so the old one reports onSupportInvisible before the new one is visible.
        if (hide != null && hide != show && hide.getFragmentManager() == fm) {
            FragmentStack.commit(fm.beginTransaction().hide(hide), null);
        }
        FragmentStack.commit(fm.beginTransaction().show(show), null);
    }

    /** The child fragment of exactly that class, or null. */
    @SuppressWarnings("unchecked")
    public <T extends ISupportFragment> T findChildFragment(Class<T> fragmentClass) {
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (child != null && child.getClass() == fragmentClass) {
                return (T) child;
            }
        }
        return null;
    }
}
