/*
 * Stand-in for the Fragmentation library (me.yokeyword.fragmentation): the stack machinery
 * shared by SupportActivity and SupportFragment.
 *
 * The stack is the list of SupportFragments that the activity's support FragmentManager holds
 * in one container (the one given to loadRootFragment), in the order they were added; the last
 * one is the top. start() adds above the top and hides it, a pop removes fragments from the top
 * and shows the new top. No FragmentManager back stack is used, so every change is committed at
 * once (commitNowAllowingStateLoss) and is seen synchronously; only a change asked for while
 * the FragmentManager is itself executing a transaction is queued (commitAllowingStateLoss).
 * Results of startForResult are kept in the started fragment's arguments and handed to the
 * starter's onFragmentResult when the started fragment leaves the stack.
 */
package me.yokeyword.fragmentation;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

final class FragmentStack {

    static final String ARG_REQUEST_CODE = "fragmentation_arg_request_code";
    static final String ARG_REQUESTER = "fragmentation_arg_requester";
    static final String ARG_RESULT_CODE = "fragmentation_arg_result_code";
    static final String ARG_RESULT_DATA = "fragmentation_arg_result_data";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private FragmentStack() {
    }

    /** A unique tag per added fragment, so a starter can be found again to receive its result. */
    static String newTag(Object fragment) {
        return fragment.getClass().getName() + "#" + UUID.randomUUID();
    }

    /** The SupportFragments in the container, bottom first. */
    static List<SupportFragment> stack(FragmentManager fm, int containerId) {
        List<SupportFragment> list = new ArrayList<>();
        for (Fragment f : fm.getFragments()) {
            if (f instanceof SupportFragment && f.getId() == containerId && f.isAdded() && !f.isRemoving()) {
                list.add((SupportFragment) f);
            }
        }
        return list;
    }

    /** The first container that holds a SupportFragment (used when no root was loaded by id). */
    static int firstContainer(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof SupportFragment && f.getId() != 0) {
                return f.getId();
            }
        }
        return 0;
    }

    /** The activity that hosts the stack a fragment belongs to (kept after the fragment left it). */
    static FragmentActivity activityOf(SupportFragment from) {
        if (from._mActivity != null) {
            return from._mActivity;
        }
        return from.getActivity();
    }

    /** The container of the stack: the activity's root container, else the one of the fragment's top-level ancestor. */
    static int containerOf(SupportFragment from, FragmentActivity activity) {
        int id = 0;
        if (activity instanceof SupportActivity) {
            id = ((SupportActivity) activity).getContainerId();
        }
        if (id == 0 && from.isAdded()) {
            Fragment top = from;
            while (top.getParentFragment() != null) {
                top = top.getParentFragment();
            }
            id = top.getId();
        }
        return id;
    }

    static void start(SupportFragment from, ISupportFragment target, int launchMode, boolean forResult, int requestCode) {
        FragmentActivity activity = activityOf(from);
        int containerId = activity == null ? 0 : containerOf(from, activity);
        if (activity == null || containerId == 0) {
            Fragmentation.report(new IllegalStateException("start failure: " + from.getClass().getSimpleName() + " is not in a fragment stack"));
            return;
        }
        SupportFragment to = (SupportFragment) target;
        FragmentManager fm = activity.getSupportFragmentManager();
        List<SupportFragment> stack = stack(fm, containerId);
        SupportFragment top = stack.isEmpty() ? null : stack.get(stack.size() - 1);

        if (launchMode == ISupportFragment.SINGLETOP && top != null && top.getClass() == to.getClass()) {
            return;
        }
        if (launchMode == ISupportFragment.SINGLETASK) {
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).getClass() == to.getClass()) {
                    popFrom(fm, stack, i + 1);
                    return;
                }
            }
        }
        if (forResult) {
            Bundle args = to.getArguments();
            if (args == null) {
                args = new Bundle();
                to.setArguments(args);
            }
            args.putInt(ARG_REQUEST_CODE, requestCode);
            args.putString(ARG_REQUESTER, from.getTag());
        }

        FragmentTransaction ft = fm.beginTransaction();
        FragmentAnimator animator = to.onCreateFragmentAnimator();
        if (animator != null) {
            ft.setCustomAnimations(animator.getEnter(), animator.getExit());
        }
        ft.add(containerId, to, newTag(to));
        if (top != null) {
            ft.hide(top);
        }
        commit(ft, null);
    }

    /** Pops the fragments above the topmost instance of the class (and that one too when includeTarget). */
    static void popTo(SupportFragment from, Class<?> targetClass, boolean includeTarget) {
        FragmentActivity activity = activityOf(from);
        int containerId = activity == null ? 0 : containerOf(from, activity);
        if (activity == null || containerId == 0) {
            Fragmentation.report(new IllegalStateException("popTo failure: " + from.getClass().getSimpleName() + " is not in a fragment stack"));
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        List<SupportFragment> stack = stack(fm, containerId);
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).getClass() == targetClass) {
                popFrom(fm, stack, includeTarget ? i : i + 1);
                return;
            }
        }
        Fragmentation.report(new IllegalStateException("popTo failure: no " + targetClass.getName() + " in the fragment stack"));
    }

    /** Pops the top fragment when there is one under it; returns whether it did. */
    static boolean popTop(FragmentManager fm, int containerId) {
        List<SupportFragment> stack = stack(fm, containerId);
        if (stack.size() < 2) {
            return false;
        }
        popFrom(fm, stack, stack.size() - 1);
        return true;
    }

    /** Removes stack[from..top], shows the fragment below, then hands on the results of the removed ones. */
    static void popFrom(final FragmentManager fm, List<SupportFragment> stack, int from) {
        if (from >= stack.size()) {
            return;
        }
        final List<SupportFragment> removed = new ArrayList<>(stack.subList(from, stack.size()));
        SupportFragment newTop = from > 0 ? stack.get(from - 1) : null;
        FragmentTransaction ft = fm.beginTransaction();
        FragmentAnimator animator = removed.get(removed.size() - 1).onCreateFragmentAnimator();
        if (animator != null) {
            ft.setCustomAnimations(animator.getPopEnter(), animator.getPopExit());
        }
        for (int i = removed.size() - 1; i >= 0; i--) {
            ft.remove(removed.get(i));
        }
        if (newTop != null && newTop.isHidden()) {
            ft.show(newTop);
        }
        commit(ft, new Runnable() {
            @Override
            public void run() {
                for (int i = removed.size() - 1; i >= 0; i--) {
                    deliverResult(fm, removed.get(i));
                }
            }
        });
    }

    /** Hands a popped fragment's result to the fragment that started it for result, if that one is still there. */
    private static void deliverResult(FragmentManager fm, SupportFragment popped) {
        Bundle args = popped.getArguments();
        if (args == null || !args.containsKey(ARG_REQUESTER)) {
            return;
        }
        String requesterTag = args.getString(ARG_REQUESTER);
        int requestCode = args.getInt(ARG_REQUEST_CODE);
        int resultCode = args.getInt(ARG_RESULT_CODE, ISupportFragment.RESULT_CANCELED);
        Bundle data = args.getBundle(ARG_RESULT_DATA);
        args.remove(ARG_REQUESTER);
        Fragment requester = requesterTag == null ? null : findByTag(fm, requesterTag);
        if (requester instanceof ISupportFragment) {
            ((ISupportFragment) requester).onFragmentResult(requestCode, resultCode, data);
        }
    }

    private static Fragment findByTag(FragmentManager fm, String tag) {
        for (Fragment f : fm.getFragments()) {
            if (f == null || !f.isAdded()) {
                continue;
            }
            if (tag.equals(f.getTag())) {
                return f;
            }
            Fragment child = findByTag(f.getChildFragmentManager(), tag);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /**
     * Commits at once and then runs {@code after}. While the FragmentManager is executing a
     * transaction (a stack change asked for from a lifecycle callback) an immediate commit is
     * refused; the change is then queued and {@code after} posted behind it.
     */
    static void commit(FragmentTransaction ft, Runnable after) {
        try {
            ft.commitNowAllowingStateLoss();
        } catch (IllegalStateException e) {
            if (e.getMessage() == null || !e.getMessage().contains("executing transactions")) {
                throw e;
            }
            ft.commitAllowingStateLoss();
            if (after != null) {
                MAIN.post(after);
            }
            return;
        }
        if (after != null) {
            after.run();
        }
    }

    /** Back press: the deepest visible child first, then its parents up to the top fragment. */
    static boolean dispatchBack(SupportFragment fragment) {
        if (fragment.isAdded()) {
            List<Fragment> children = fragment.getChildFragmentManager().getFragments();
            for (int i = children.size() - 1; i >= 0; i--) {
                Fragment child = children.get(i);
                if (child instanceof SupportFragment && child.isAdded() && !child.isHidden()) {
                    if (dispatchBack((SupportFragment) child)) {
                        return true;
                    }
                    break;
                }
            }
        }
        return fragment.onBackPressedSupport();
    }
}
