/*
 * Swipe-to-reveal row with two children. The first child is the content and the second is the
 * menu, laid out just to its right. ViewDragHelper drags the content left by up to the menu's
 * width and moves the menu by the same amount. On release it settles open or closed, and when it
 * goes idle it reports the outcome. opened records the settled state, and onLayout uses it to
 * place both children.
 */
package com.valvavia.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * Row whose first child slides left to uncover the second child (the menu) beside it.
 */
public class SwipeDragLayout extends FrameLayout {
    public final ViewDragHelper dragHelper;
    public OnSwipeListener onSwipeListener;
    /**
     * Last settled or requested state; onLayout places the children from it.
     */
    public boolean opened;
    /**
     * True from the moment the content is captured until the helper goes idle again; only that
     * span reports progress and the final outcome.
     */
    public boolean dragging;

    public SwipeDragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // Only the content can be grabbed; touches that start on the menu are not
                // captured.
                return child == getChildAt(0);
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                // A nonzero range lets the helper intercept horizontal drags over child views.
                return getMenuWidth();
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // Keeps the content between fully open and closed. For example, with a 200px menu
                // a left of -250 becomes -200 and a left of 30 becomes 0.
                return Math.max(-getMenuWidth(), Math.min(0, left));
            }

            @Override
            public void onViewCaptured(View capturedChild, int activePointerId) {
                dragging = true;
                // Stops a scrolling parent from taking over the gesture once the drag has begun.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (onSwipeListener != null) {
                    onSwipeListener.onDragStart(SwipeDragLayout.this);
                }
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                // The menu moves by the same dx, so it stays attached to the content's right edge.
                getChildAt(1).offsetLeftAndRight(dx);
                if (dragging && onSwipeListener != null) {
                    // Reports the open fraction, for example left -100 with a 200px menu gives
                    // 0.5. It keeps firing while the release settles, because dragging stays true
                    // until idle.
                    onSwipeListener.onDragging(SwipeDragLayout.this, -left / (float) getMenuWidth());
                }
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                if (onSwipeListener != null) {
                    onSwipeListener.onDragEnd(SwipeDragLayout.this);
                }
                // Any leftward fling opens and any rightward fling closes. With no velocity the
                // row opens only when more than half the menu shows, for example 120 of 200px.
                boolean open = xvel < 0 || (xvel == 0 && -releasedChild.getLeft() > getMenuWidth() / 2);
                dragHelper.settleCapturedViewAt(open ? -getMenuWidth() : 0, 0);
                // The invalidate starts the computeScroll loop that carries the settle animation.
                invalidate();
            }

            @Override
            public void onViewDragStateChanged(int state) {
                // The dragging check means that smooth slides started by slideTo, which never
                // capture, finish without any report.
                if (state == ViewDragHelper.STATE_IDLE && dragging) {
                    dragging = false;
                    // The final state is read from where the content actually ended up.
                    onSwipeFinished(getChildAt(0).getLeft() != 0);
                }
            }
        });
    }

    public int getMenuWidth() {
        // Precondition: a second child exists; its width sets how far the content can move.
        return getChildAt(1).getWidth();
    }

    public final void onSwipeFinished(boolean open) {
        // The outcome is compared with the previous state. onSwipeEnd always fires, then
        // onSwipeCancel if nothing changed, else onOpen or onClose. opened is updated even with no
        // listener.
        boolean changed = open != opened;
        opened = open;
        if (onSwipeListener == null) {
            return;
        }
        onSwipeListener.onSwipeEnd(this);
        if (!changed) {
            onSwipeListener.onSwipeCancel(this);
        } else if (open) {
            onSwipeListener.onOpen(this);
        } else {
            onSwipeListener.onClose(this);
        }
    }

    public void setOnSwipeListener(OnSwipeListener onSwipeListener) {
        this.onSwipeListener = onSwipeListener;
    }

    /**
     * Opens the row without reporting it; smooth animates the slide.
     */
    public void setOpened(boolean smooth) {
        slideTo(true, smooth);
    }

    public void setClosed(boolean smooth) {
        slideTo(false, smooth);
    }

    public final void slideTo(boolean open, boolean smooth) {
        // The flag is set first so any layout pass during or after the slide places the children
        // at the target.
        opened = open;
        // smoothSlideViewTo returns false when there is nothing to animate; in that case, or when
        // smooth is false, a relayout jumps straight to the position from opened.
        if (smooth && dragHelper.smoothSlideViewTo(getChildAt(0), open ? -getMenuWidth() : 0, 0)) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            requestLayout();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View content = getChildAt(0);
        View menu = getChildAt(1);
        // When open, the content starts left by the menu's width and the menu follows it. For
        // example, with content 1080 and menu 200, the content spans -200..880 and the menu
        // 880..1080.
        int contentLeft = opened ? -menu.getMeasuredWidth() : 0;
        content.layout(contentLeft, 0, contentLeft + content.getMeasuredWidth(), content.getMeasuredHeight());
        menu.layout(contentLeft + content.getMeasuredWidth(), 0, contentLeft + content.getMeasuredWidth() + menu.getMeasuredWidth(), menu.getMeasuredHeight());
    }

    @Override
    public void computeScroll() {
        // Advances the settle animation one frame and asks for another frame until it ends.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The helper decides when a horizontal drag should be taken from the children.
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture's events coming to the helper.
        return true;
    }

    public interface OnSwipeListener {
        void onDragStart(SwipeDragLayout swipeDragLayout);

        void onDragging(SwipeDragLayout swipeDragLayout, float offset);

        void onDragEnd(SwipeDragLayout swipeDragLayout);

        void onSwipeEnd(SwipeDragLayout swipeDragLayout);

        void onSwipeCancel(SwipeDragLayout swipeDragLayout);

        void onOpen(SwipeDragLayout swipeDragLayout);

        void onClose(SwipeDragLayout swipeDragLayout);
    }
}
