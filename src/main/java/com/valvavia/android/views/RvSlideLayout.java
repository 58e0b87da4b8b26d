/*
 * A swipe-to-reveal row for a RecyclerView: a horizontal scroller whose single LinearLayout child
 * holds the row content and, to its right, a delete menu. It works with the list's
 * BaseDeleteAdapter, which tracks the row being dragged and the one held open. Touching any row
 * first closes the open one, and on release the row snaps open or shut by drag distance.
 */
package com.valvavia.android.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.valvavia.android.R;
import com.valvavia.android.base.refresh.BaseDeleteAdapter;
import com.valvavia.android.util.ScreenUtil;

public class RvSlideLayout extends HorizontalScrollView {

    public boolean opened;
    public int swipeOffset = 0;
    public boolean needsWidthInit = true;
    public final int screenWidth;
    public final int deleteButtonWidth;
    public long touchDownTime = 0;

    public RvSlideLayout(Context context, AttributeSet attr) {
        super(context, attr);
        TypedArray style = context.obtainStyledAttributes(attr, R.styleable.RvSlideLayout);
        // Index 0 is the first RvSlideLayout attribute, read in pixels with default 0; it is the
        // gap left right of the content.
        swipeOffset = (int) style.getDimension(0, 0f);
        screenWidth = ScreenUtil.getScreenWidth(context);
        deleteButtonWidth = ScreenUtil.dp2px(80f, context);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setHorizontalScrollBarEnabled(false);
    }

    /**
     * Requires a RecyclerView ancestor with a BaseDeleteAdapter; the loop has no other stop.
     */
    private BaseDeleteAdapter getAdapter() {
        View parentView = this;
        do {
            parentView = (View) parentView.getParent();
        } while (!(parentView instanceof RecyclerView));

        return (BaseDeleteAdapter) ((RecyclerView) parentView).getAdapter();
    }

    public boolean isOpened() {
        return opened;
    }

    public RvSlideLayout getScrollingMenu() {
        return getAdapter().getScrollingMenu();
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Layout params are set once, on the first measure: content is screen width minus
        // swipeOffset, menu 80 dp.
        if (needsWidthInit) {
            LinearLayout linear = (LinearLayout) getChildAt(0);

            // 宽度设为屏幕的宽度，与右边预留一点距离(swipeOffset)
            View parent = linear.getChildAt(0);
            parent.getLayoutParams().width = screenWidth - swipeOffset;
            // 宽度设为按钮组的总宽度
            View menu = linear.getChildAt(1);
            menu.getLayoutParams().width = deleteButtonWidth;
            needsWidthInit = false;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownTime = System.currentTimeMillis();
                reset();
                setScrollingMenu(this);
                break;
            case MotionEvent.ACTION_UP:
                setScrollingMenu(null);
                int offset = getScrollX();
                // A release within 100 ms with no scroll is treated as a tap.
                if (System.currentTimeMillis() - touchDownTime <= 100 && offset == 0) {
                    reset();
                    performClick();
                    return true;
                }

                if (offset != 0) {
                    // With a 240 px menu the threshold is 120, so a 150 px drag opens it and 100
                    // closes it; up is always consumed, so the superclass does no fling.
                    if (Math.abs(offset) > deleteButtonWidth / 2) {
                        smoothScrollTo(deleteButtonWidth, 0);
                        openMenu();
                    } else {
                        close();
                    }
                }
                return true;
        }

        return super.onTouchEvent(ev);
    }

    public void close() {
        smoothScrollTo(0, 0);
        opened = false;
    }

    public final void openMenu() {
        getAdapter().holdOpenMenu(this);
        opened = true;
    }

    public void setScrollingMenu(RvSlideLayout slide) {
        getAdapter().setScrollingMenu(slide);
    }

    public void reset() {
        opened = false;
        getAdapter().closeOpenMenu();
    }
}
