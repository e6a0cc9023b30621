/*
 * Stand-in for the Fragmentation library (me.yokeyword.fragmentation): the global settings,
 * installed once through Fragmentation.builder()...install(). The stand-in keeps the stack-view
 * mode (no debug bubble is drawn), the debug flag (failures are logged) and the exception
 * handler (failures of the stack operations are handed to it).
 */
package me.yokeyword.fragmentation;

import android.util.Log;

import me.yokeyword.fragmentation.helper.ExceptionHandler;

public class Fragmentation {

    /** Stack-view modes: a floating bubble, shake to show, or none. */
    public static final int NONE = 0;
    public static final int SHAKE = 1;
    public static final int BUBBLE = 2;

    private static final String TAG = "Fragmentation";

    private static volatile Fragmentation sInstance;

    /** Kept as given; the stand-in draws no stack view. */
    private final int mode;
    private final boolean debug;
    private final ExceptionHandler handler;

    private Fragmentation(FragmentationBuilder builder) {
        this.mode = builder.mode;
        this.debug = builder.debug;
        this.handler = builder.handler;
    }

    public static FragmentationBuilder builder() {
        return new FragmentationBuilder();
    }

    static Fragmentation getDefault() {
        Fragmentation f = sInstance;
        if (f == null) {
            f = new Fragmentation(new FragmentationBuilder());
        }
        return f;
    }

    /** Reports a failed stack operation: to the handler when one is installed; logged in debug mode or without a handler. */
    static void report(Exception e) {
        Fragmentation f = getDefault();
        if (f.debug || f.handler == null) {
            Log.w(TAG, e.getMessage(), e);
        }
        if (f.handler != null) {
            f.handler.onException(e);
        }
    }

    public static class FragmentationBuilder {
        private int mode = NONE;
        private boolean debug;
        private ExceptionHandler handler;

        public FragmentationBuilder stackViewMode(int mode) {
            this.mode = mode;
            return this;
        }

        public FragmentationBuilder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public FragmentationBuilder handleException(ExceptionHandler handler) {
            this.handler = handler;
            return this;
        }

        public Fragmentation install() {
            sInstance = new Fragmentation(this);
            return sInstance;
        }
    }
}
