/*
 * Stand-in for the Fragmentation library (me.yokeyword.fragmentation.anim): the four animation
 * resources used when a fragment is started (enter / exit of the covered one) and popped
 * (popEnter of the uncovered one / popExit). 0 means no animation; the plain FragmentAnimator
 * has none.
 */
package me.yokeyword.fragmentation.anim;

public class FragmentAnimator {

    protected int enter;
    protected int exit;
    protected int popEnter;
    protected int popExit;

    public FragmentAnimator() {
    }

    public FragmentAnimator(int enter, int exit, int popEnter, int popExit) {
        this.enter = enter;
        this.exit = exit;
        this.popEnter = popEnter;
        this.popExit = popExit;
    }

    public int getEnter() {
        return enter;
    }

    public int getExit() {
        return exit;
    }

    public int getPopEnter() {
        return popEnter;
    }

    public int getPopExit() {
        return popExit;
    }
}
