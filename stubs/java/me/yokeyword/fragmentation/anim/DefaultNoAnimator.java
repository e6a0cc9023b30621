/*
 * Stand-in for the Fragmentation library (me.yokeyword.fragmentation.anim): the animator that
 * starts and pops a fragment without any transition.
 */
package me.yokeyword.fragmentation.anim;

public class DefaultNoAnimator extends FragmentAnimator {

    public DefaultNoAnimator() {
        super(0, 0, 0, 0);
    }
}
