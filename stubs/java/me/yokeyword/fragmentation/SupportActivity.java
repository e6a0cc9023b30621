/*
 * Stand-in for the Fragmentation library (me.yokeyword.fragmentation): the activity that hosts a
 * fragment stack. loadRootFragment puts the bottom fragment into a container and remembers that
 * container: every start() of the fragments adds to it. A back press goes to the top fragment
 * (its visible children first) through onBackPressedSupport(); when none takes it, the
 * activity's onBackPressedSupport() pops the top fragment while there is one under it, otherwise
 * runs the activity's default back.
 */
package me.yokeyword.fragmentation;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import java.util.List;

public class SupportActivity extends AppCompatActivity {

    private static final String STATE_CONTAINER = "fragmentation_state_container";

    private int mContainerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mContainerId = savedInstanceState.getInt(STATE_CONTAINER, 0);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_CONTAINER, mContainerId);
    }

    /** Puts the root (bottom) fragment of the stack into the container. */
    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        mContainerId = containerId;
        SupportFragment to = (SupportFragment) toFragment;
        FragmentStack.commit(getSupportFragmentManager().beginTransaction()
                .add(containerId, to, FragmentStack.newTag(to)), null);
    }

    /** The container of the stack: the root's, or the first one holding a SupportFragment. */
    int getContainerId() {
        if (mContainerId == 0) {
            return FragmentStack.firstContainer(getSupportFragmentManager());
        }
        return mContainerId;
    }

    @Override
    public void onBackPressed() {
        List<SupportFragment> stack = FragmentStack.stack(getSupportFragmentManager(), getContainerId());
        if (!stack.isEmpty() && FragmentStack.dispatchBack(stack.get(stack.size() - 1))) {
            return;
        }
        onBackPressedSupport();
    }

    /**
     * Back that no fragment took: pops the top fragment while there is one under it, otherwise
     * the activity's default back (it finishes). Subclasses may override it.
     */
    public void onBackPressedSupport() {
        if (FragmentStack.popTop(getSupportFragmentManager(), getContainerId())) {
            return;
        }
        super.onBackPressed();
    }
}
