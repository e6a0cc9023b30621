/*
 * Stand-in for the Fragmentation library (me.yokeyword.fragmentation): the type every stack
 * fragment has; SupportFragment is its one implementation.
 */
package me.yokeyword.fragmentation;

import android.os.Bundle;

public interface ISupportFragment {

    /** start(): always put a new instance on top. */
    int STANDARD = 0;
    /** start(): do nothing when the top of the stack is already of the same class. */
    int SINGLETOP = 1;
    /** start(): when an instance of the class is in the stack, pop back to it instead. */
    int SINGLETASK = 2;

    /** Result codes for setFragmentResult / onFragmentResult (same values as Activity's). */
    int RESULT_OK = -1;
    int RESULT_CANCELED = 0;

    void onSupportVisible();

    void onSupportInvisible();

    void onEnterAnimationEnd(Bundle savedInstanceState);

    boolean onBackPressedSupport();

    void onFragmentResult(int requestCode, int resultCode, Bundle data);
}
