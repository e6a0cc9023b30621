/*
 * Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh.layout): a container for one
 * content view (the scrolling list or page). Pulling the content down while it is at its top,
 * past a threshold, starts a refresh; pulling it up while it is at its end starts a load-more.
 * autoRefresh() starts a refresh from code. A refresh / load-more calls the listener's
 * onRefresh / onLoadMore and lasts until finishRefresh / finishLoadMore (optionally delayed);
 * meanwhile a one-line text header or footer tells the state.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

/**
 * Tracks one state: a touch starts in IDLE, becomes PULL_DOWN or PULL_UP once the finger moves
 * past the touch slop with the content unable to scroll that way, and on release past the 60dp
 * threshold, measured as half the finger's travel, becomes REFRESHING or LOADING, which blocks
 * touches until finishRefresh or finishLoadMore posts a reset; that reset applies only if the
 * state still matches, so finishLoadMore cannot end a refresh. The content is moved by setting its
 * translation at once, with no animation, unlike the library, which animates the header and
 * content.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final int IDLE = 0;
    private static final int PULL_DOWN = 1;
    private static final int PULL_UP = 2;
    private static final int REFRESHING = 3;
    private static final int LOADING = 4;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TextView header;
    private final TextView footer;
    private final int touchSlop;
    private final int threshold;

    private SimpleMultiPurposeListener listener;
    private int state = IDLE;
    private float downY;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (60 * context.getResources().getDisplayMetrics().density);
        header = indicator(context, Gravity.TOP);
        footer = indicator(context, Gravity.BOTTOM);
    }

    private TextView indicator(Context context, int gravity) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.DKGRAY);
        view.setTextSize(14);
        view.setVisibility(INVISIBLE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, threshold, gravity));
        return view;
    }

    public void setOnMultiPurposeListener(SimpleMultiPurposeListener listener) {
        this.listener = listener;
    }

    /** Starts a refresh as if the user had pulled: shows the header and calls onRefresh. */
    public boolean autoRefresh() {
        if (state == REFRESHING || state == LOADING) {
            return false;
        }
        startRefresh();
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(0);
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        finishLater(REFRESHING, delayed);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(0);
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        finishLater(LOADING, delayed);
        return this;
    }

    private void finishLater(final int which, int delayed) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state == which) {
                    reset();
                }
            }
        }, Math.max(0, delayed));
    }

    private void startRefresh() {
        state = REFRESHING;
        header.setText("正在刷新...");
        header.setVisibility(VISIBLE);
        footer.setVisibility(INVISIBLE);
        moveContent(threshold);
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        state = LOADING;
        footer.setText("正在加载...");
        footer.setVisibility(VISIBLE);
        header.setVisibility(INVISIBLE);
        moveContent(-threshold);
        if (listener != null) {
            listener.onLoadMore(this);
        }
    }

    private void reset() {
        state = IDLE;
        header.setVisibility(INVISIBLE);
        footer.setVisibility(INVISIBLE);
        moveContent(0);
    }

    /** The content: the one child that is not the header or the footer. */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    private void moveContent(float offset) {
        View content = content();
        if (content != null) {
            content.setTranslationY(offset);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = content();
        if (content == null || state == REFRESHING || state == LOADING) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                state = IDLE;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && !content.canScrollVertically(-1)) {
                    state = PULL_DOWN;
                    return true;
                }
                if (dy < -touchSlop && !content.canScrollVertically(1)) {
                    state = PULL_UP;
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (state == REFRESHING || state == LOADING || content() == null) {
            return super.onTouchEvent(ev);
        }
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                state = IDLE;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (state == IDLE) {
                    if (dy > touchSlop && !content().canScrollVertically(-1)) {
                        state = PULL_DOWN;
                    } else if (dy < -touchSlop && !content().canScrollVertically(1)) {
                        state = PULL_UP;
                    }
                }
                if (state == PULL_DOWN) {
                    float offset = Math.max(0, dy / 2);
                    header.setText(offset >= threshold ? "释放立即刷新" : "下拉刷新");
                    header.setVisibility(VISIBLE);
                    moveContent(offset);
                } else if (state == PULL_UP) {
                    float offset = Math.min(0, dy / 2);
                    footer.setText(-offset >= threshold ? "释放立即加载" : "上拉加载更多");
                    footer.setVisibility(VISIBLE);
                    moveContent(offset);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean released = ev.getActionMasked() == MotionEvent.ACTION_UP;
                if (released && state == PULL_DOWN && dy / 2 >= threshold) {
                    startRefresh();
                } else if (released && state == PULL_UP && -dy / 2 >= threshold) {
                    startLoadMore();
                } else {
                    reset();
                }
                return true;
            default:
                return true;
        }
    }
}
