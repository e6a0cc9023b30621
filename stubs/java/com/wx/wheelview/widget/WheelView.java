/*
 * Stand-in for WheelView (not served by any registry): a single-choice wheel built on ListView.
 * wheelSize rows are visible; the row in the middle band is the selection. Scrolling moves the
 * band over the rows and settles on the nearest one; with setWheelClickable(true) a tapped row
 * scrolls into the band and becomes the selection. The selected row gets the style's selected
 * colour and size, the Holo skin draws two border lines round the band, and the extra text is
 * drawn beside the band. getSelectionItem() answers the selected item (null for an empty wheel).
 */
package com.wx.wheelview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.wx.wheelview.adapter.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends ListView {

    public enum Skin {
        Holo
    }

    /** Colours (ARGB) and the selected row's text size (sp). */
    public static class WheelViewStyle {
        public int selectedTextColor = Color.BLACK;
        public int textColor = Color.GRAY;
        public float selectedTextSize = 18;
        public int holoBorderColor = Color.LTGRAY;
    }

    private static final float TEXT_SIZE_SP = 16;
    private static final float ROW_HEIGHT_DP = 40;

    private final int rowHeight;
    private final List<Object> data = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint extraPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ArrayWheelAdapter wheelAdapter;
    private WheelViewStyle style = new WheelViewStyle();
    private Skin skin;
    private int wheelSize = 3;
    private boolean wheelClickable;
    private int current;
    /** Row being scrolled to by the wheel itself; -1 when none. */
    private int target = -1;
    private int scrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
    private String extraText;
    private int extraMargin;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        rowHeight = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ROW_HEIGHT_DP,
                context.getResources().getDisplayMetrics()));
        setDivider(null);
        setDividerHeight(0);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setSelector(new ColorDrawable(Color.TRANSPARENT));
        setCacheColorHint(Color.TRANSPARENT);
        setClipToPadding(false);
        borderPaint.setStrokeWidth(Math.max(1, rowHeight / 40f));
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int state) {
                scrollState = state;
                if (state == SCROLL_STATE_IDLE) {
                    if (target >= 0) {
                        // The wheel's own scroll ended: keep its row, do not settle again.
                        current = target;
                        target = -1;
                        styleRows();
                    } else {
                        settle();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                if (scrollState != SCROLL_STATE_IDLE && target < 0) {
                    int row = rowInBand();
                    if (row >= 0 && row != current) {
                        current = row;
                        styleRows();
                    }
                }
            }
        });
        super.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (wheelClickable) {
                    moveTo(position, view);
                }
            }
        });
    }

    public void setWheelAdapter(ArrayWheelAdapter adapter) {
        wheelAdapter = adapter;
        adapter.setRowHeight(rowHeight);
        adapter.setData(data);
        setAdapter(adapter);
        setSelectionFromTop(current, 0);
    }

    public void setSkin(Skin skin) {
        this.skin = skin;
        invalidate();
    }

    public void setWheelData(List<?> items) {
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        current = 0;
        target = -1;
        if (wheelAdapter != null) {
            wheelAdapter.setData(data);
        }
        setSelectionFromTop(0, 0);
    }

    public void setStyle(WheelViewStyle style) {
        this.style = style == null ? new WheelViewStyle() : style;
        styleRows();
        invalidate();
    }

    /** Number of visible rows; an even number is raised to the next odd one. */
    public void setWheelSize(int size) {
        wheelSize = Math.max(1, size % 2 == 0 ? size + 1 : size);
        requestLayout();
    }

    public void setWheelClickable(boolean clickable) {
        wheelClickable = clickable;
    }

    /** Text drawn right of the middle, margin pixels from it, in the given colour and size (px). */
    public void setExtraText(String text, int textColor, int textSize, int margin) {
        extraText = text;
        extraPaint.setColor(textColor);
        extraPaint.setTextSize(textSize);
        extraMargin = margin;
        invalidate();
    }

    /** The selected item, or null when the wheel has no data. */
    public Object getSelectionItem() {
        if (data.isEmpty()) {
            return null;
        }
        return data.get(Math.max(0, Math.min(current, data.size() - 1)));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wanted = wheelSize * rowHeight;
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int size = MeasureSpec.getSize(heightMeasureSpec);
        int height = mode == MeasureSpec.EXACTLY ? size
                : mode == MeasureSpec.AT_MOST ? Math.min(size, wanted) : wanted;
        // The padding puts the first and the last row into the middle band when scrolled to.
        int top = Math.max(0, (height - rowHeight) / 2);
        int bottom = Math.max(0, height - rowHeight - top);
        if (getPaddingTop() != top || getPaddingBottom() != bottom) {
            setPadding(getPaddingLeft(), top, getPaddingRight(), bottom);
        }
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        styleRows();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        float bandTop = getPaddingTop();
        float bandBottom = bandTop + rowHeight;
        if (skin == Skin.Holo) {
            borderPaint.setColor(style.holoBorderColor);
            canvas.drawLine(0, bandTop, getWidth(), bandTop, borderPaint);
            canvas.drawLine(0, bandBottom, getWidth(), bandBottom, borderPaint);
        }
        if (extraText != null && !data.isEmpty()) {
            Paint.FontMetrics fm = extraPaint.getFontMetrics();
            float baseline = (bandTop + bandBottom) / 2 - (fm.ascent + fm.descent) / 2;
            canvas.drawText(extraText, getWidth() / 2f + extraMargin, baseline, extraPaint);
        }
    }

    /** Scrolls the given row (shown as view) into the band and selects it. */
    private void moveTo(int position, View view) {
        current = position;
        styleRows();
        int delta = view.getTop() - getPaddingTop();
        if (delta != 0) {
            target = position;
            smoothScrollBy(delta, 150);
        }
    }

    /** After scrolling stops, lines the nearest row up with the band. */
    private void settle() {
        int row = rowInBand();
        if (row < 0) {
            return;
        }
        View view = getChildAt(row - getFirstVisiblePosition());
        moveTo(row, view);
    }

    /** Position of the row nearest the middle of the band, or -1 when no row is shown. */
    private int rowInBand() {
        int middle = getPaddingTop() + rowHeight / 2;
        int best = -1;
        int bestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int distance = Math.abs((child.getTop() + child.getBottom()) / 2 - middle);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = getFirstVisiblePosition() + i;
            }
        }
        return best;
    }

    private void styleRows() {
        float selectedSize = style.selectedTextSize > 0 ? style.selectedTextSize : TEXT_SIZE_SP;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!(child instanceof TextView)) {
                continue;
            }
            TextView row = (TextView) child;
            boolean selected = getFirstVisiblePosition() + i == current;
            int color = selected ? style.selectedTextColor : style.textColor;
            if (row.getCurrentTextColor() != color) {
                row.setTextColor(color);
            }
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? selectedSize : TEXT_SIZE_SP);
        }
    }
}
