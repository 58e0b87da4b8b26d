/*
 * Draws labels around a scroll offset kept in WheelScroller, with the row height recomputed from
 * the view height so that visibleItems rows fill it. Touches go to the scroller only when the view
 * is enabled and the adapter has items. Each draw first lets the scroller update its offset, then
 * draws the rows around the centre and two light lines bounding the centre band. Cyclic wheels
 * wrap indices; others skip any outside the adapter.
 */
package com.valvavia.android.views.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.base.ui.widget.wheel.OnWheelScrollListener;
import app.base.ui.widget.wheel.WheelAdapter;
import app.base.ui.widget.wheel.WheelScroller;

/**
 * Vertical picker wheel: shows visibleItems labels of its adapter, the middle one being the
 * current item; dragging and flinging go through WheelScroller.
 */
public class WheelView extends View {
    public int itemHeight;
    public int visibleItems = 5;
    public boolean cyclic;
    public WheelAdapter adapter;
    public final WheelScroller scroller;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // A starting value of 40dp, replaced in onSizeChanged once the real height is known.
        itemHeight = (int) (40 * density);
        paint.setTextSize(18 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        scroller = new WheelScroller(context, this);
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    /**
     * Keeps the current index, brought inside the new item count when the wheel is not cyclic.
     */
    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        scroller.moveScrollOffset(0);
        invalidate();
    }

    public int getItemSize() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    public boolean isCyclic() {
        return cyclic;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public int getCurrentItem() {
        return scroller.getCurrentItem();
    }

    public void setCurrentItem(int index) {
        scroller.scrollToItem(index, false);
    }

    public void setChangeListener(OnWheelScrollListener listener) {
        scroller.scrollListener = listener;
    }

    public String getLabel(int index) {
        // Needs a non-null adapter; onDraw calls this only after finding the item count above
        // zero.
        return adapter.getItem(index);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The current item is read before the row height changes, and the offset is rebuilt from
        // it. For example, item 3 with a height of 300 and 5 rows gives 60 per row and an offset
        // of 180.
        int item = getCurrentItem();
        // The floor of 1 stops a zero height, which would make floorDiv in onDraw divide by zero.
        itemHeight = Math.max(1, h / visibleItems);
        scroller.scrollOffset = item * itemHeight;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemSize() == 0) {
            return false;
        }
        return scroller.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        scroller.updateScroll();
        int count = getItemSize();
        if (count == 0) {
            return;
        }
        float centerY = getHeight() / 2f;
        // floorDiv and floorMod handle negative offsets: an offset of -30 with rows of 60 gives
        // first -1 and shift 30.
        int first = Math.floorDiv(scroller.scrollOffset, itemHeight);
        int shift = scroller.scrollOffset - first * itemHeight;
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Half of ascent plus descent; subtracting it centres each label's glyphs on its row
        // position y.
        float baseline = (metrics.ascent + metrics.descent) / 2;
        // One extra row on each side draws rows that are partly scrolled into view; 5 visible rows
        // give k from -3 to 3.
        int half = visibleItems / 2 + 1;
        for (int k = -half; k <= half; k++) {
            int index = first + k;
            if (cyclic) {
                // For example, with 12 items, index -1 wraps to 11.
                index = Math.floorMod(index, count);
            } else if (index < 0 || index >= count) {
                continue;
            }
            // For example, centre 100, rows of 40, shift 10 and k=1 give y = 130.
            float y = centerY + k * itemHeight - shift;
            // The row within half an item of the centre is the current one and is drawn black.
            paint.setColor(Math.abs(y - centerY) < itemHeight / 2f ? Color.BLACK : Color.GRAY);
            canvas.drawText(getLabel(index), getWidth() / 2f, y - baseline, paint);
        }
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, paint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, paint);
    }
}
