/*
 * Keeps the vertical scroll position of a WheelView as one pixel offset, fed by touch drags,
 * flings and scrollToItem, and snaps that offset to whole item heights. Drags change the offset
 * directly. Flings and animated moves run on the inherited Scroller: each updateScroll call
 * applies one step and posts a redraw until the animation ends, and then settleToItem snaps to an
 * item boundary. Offset changes go through moveScrollOffset, which clamps non-cyclic wheels and
 * tells the listener when the rounded item index changes.
 */
package app.base.ui.widget.wheel;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.widget.Scroller;

import com.valvavia.android.views.wheel.WheelView;

public class WheelScroller extends Scroller {
    public final WheelView wheelView;

    /** 是否正在滚动 */
    public boolean isScrolling;

    /** 当前滚动偏移量 */
    public int scrollOffset;

    /** 手势上一个y的位置 */
    public float lastTouchY;

    /** 手势追踪器 */
    public VelocityTracker velocityTracker;

    /** 上一个条目的索引 */
    public int lastItemIndex;

    /** 监听器 */
    public OnWheelScrollListener scrollListener;

    public WheelScroller(Context context, WheelView wheelView) {
        super(context);
        this.wheelView = wheelView;
    }

    /**
     * Returns the remainder past the last item boundary. Java's % keeps the sign, so offset -130
     * with itemHeight 50 gives -30. A zero itemHeight returns 0.
     */
    public int getItemOffset() {
        int itemSize = this.wheelView.itemHeight;
        return itemSize == 0 ? 0 : scrollOffset % itemSize;
    }

    /**
     * Animates for 400 ms to the nearest item boundary, rounding halves away from zero. With
     * itemHeight 50, offset 120 moves by -20 to 100, offset 140 moves by +10 to 150, and offset
     * -140 moves by -10 to -150. itemHeight must be nonzero here.
     */
    public void settleToItem() {
        int itemSize = this.wheelView.itemHeight;
        int offset = this.scrollOffset;
        int r = offset % itemSize;

        if (r > 0 && r < itemSize / 2) {
            // 0 ~ itemSize / 2
            isScrolling = true;
            startScroll(0, offset, 0, -r, 400);
            this.wheelView.invalidate();
        } else if (r >= itemSize / 2) {
            // itemSize / 2 ~ itemSize
            isScrolling = true;
            startScroll(0, offset, 0, itemSize - r, 400);
            this.wheelView.invalidate();
        } else if (r < 0 && r > -itemSize / 2) {
            // 0 ~ -itemSize / 2
            isScrolling = true;
            startScroll(0, offset, 0, -r, 400);
            this.wheelView.invalidate();
        } else if (r <= -itemSize / 2) {
            // -itemSize / 2 ~ -itemSize
            isScrolling = true;
            startScroll(0, offset, 0, -itemSize - r, 400);
            this.wheelView.invalidate();
        }
    }

    /**
     * Fires the listener only when the rounded item index differs from the previous one;
     * lastItemIndex is updated even when no listener is set.
     */
    public void notifyItemChanged() {
        int tempIndex = this.lastItemIndex;
        this.lastItemIndex = getCurrentItem();

        if (tempIndex != this.lastItemIndex) {
            if (this.scrollListener != null) {
                this.scrollListener.onScrollChanged(this.wheelView, tempIndex, this.lastItemIndex);
            }
        }
    }

    /**
     * Consumes every event, and feeds each one to a VelocityTracker obtained on first use, which
     * supplies the fling speed on release.
     */
    public boolean onTouchEvent(MotionEvent event) {
        if (this.velocityTracker == null) {
            this.velocityTracker = VelocityTracker.obtain();
        }
        this.velocityTracker.addMovement(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.lastTouchY = event.getY();

                // 停止运动
                stopScrolling();
                forceFinished(true);
                break;

            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                // The drag is inverted: moving the finger down by 12 px lowers scrollOffset by 12.
                int offset = (int) (y - this.lastTouchY);

                if (offset != 0) {
                    moveScrollOffset(-offset);
                    this.wheelView.invalidate();
                }
                this.lastTouchY = y;
                break;

            case MotionEvent.ACTION_UP:
                // Velocity is in pixels per second. Any nonzero value starts a fling with the sign
                // inverted and open limits, leaving clamping to moveScrollOffset; zero velocity
                // snaps straight to the nearest item.
                this.velocityTracker.computeCurrentVelocity(1000);
                float vy = this.velocityTracker.getYVelocity();

                if (Math.abs(vy) > 0) {
                    this.isScrolling = true;

                    fling(0, this.scrollOffset, 0, (int) -vy, 0, 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
                    this.wheelView.invalidate();
                } else {
                    settleToItem();
                }
                // 继续回收手势追踪器
            case MotionEvent.ACTION_CANCEL:
                // UP falls through to this case, so both UP and CANCEL recycle the tracker.
                if (this.velocityTracker != null) {
                    this.velocityTracker.recycle();
                    this.velocityTracker = null;
                }
                break;
        }
        return true;
    }

    public void reset() {
        this.isScrolling = false;
        this.scrollOffset = 0;
        notifyItemChanged();
        forceFinished(true);
    }

    /**
     * Rounds half away from zero, then wraps into 0..count-1. With itemHeight 50, offset -130
     * gives (-130-25)/50 = -3, and with 5 items -3 % 5 + 5 = 2. With no adapter or no items it
     * returns 0.
     */
    public int getCurrentItem() {
        if (this.wheelView.getAdapter() == null) {
            return 0;
        }

        int itemSize = this.wheelView.itemHeight;
        int dataSize = this.wheelView.getItemSize();

        if (dataSize == 0) {
            return 0;
        }

        int offset = this.scrollOffset;
        int delta = (offset < 0) ?
                (offset - itemSize / 2) / itemSize :
                (offset + itemSize / 2) / itemSize;
        int index = delta % dataSize;

        return (index < 0) ? index + dataSize : index;
    }

    /**
     * The target offset is newItem * itemHeight, measured from item 0. With itemHeight 50, offset
     * 1020 and newItem 2, the wheel moves by -920.
     */
    public void scrollToItem(int newItem, boolean animated) {
        int offset = newItem * wheelView.itemHeight - this.scrollOffset;
        if (offset == 0) {
            return;
        }

        if (animated) {
            this.isScrolling = true;
            startScroll(0, this.scrollOffset, 0, offset, 400);
            this.wheelView.invalidate();
        } else {
            moveScrollOffset(offset);
            this.wheelView.invalidate();
        }
    }

    /**
     * Retargets the Scroller to its current y before abortAnimation, so the abort ends where the
     * wheel is instead of jumping to the old fling target.
     */
    public void stopScrolling() {
        if (!isFinished()) {
            startScroll(0, getCurrY(), 0, 0, 1);

            abortAnimation();
            this.wheelView.postInvalidate();

            this.isScrolling = false;
        }
    }

    /**
     * Applies the Scroller's step as a delta through moveScrollOffset, so clamping and
     * notification still happen. Once the animation has finished, settleToItem snaps to a
     * boundary.
     */
    public void updateScroll() {
        if (!this.isScrolling) {
            return;
        }

        this.isScrolling = computeScrollOffset();
        int currY = getCurrY();
        moveScrollOffset(currY - this.scrollOffset);

        if (this.isScrolling) {
            this.wheelView.postInvalidate();
        } else {
            settleToItem();
        }
    }

    /**
     * Truncates without rounding or wrapping: with itemHeight 50, offset 130 gives 2 and offset
     * -130 gives -2.
     */
    public int getRawItemIndex() {
        int itemSize = this.wheelView.itemHeight;
        return itemSize == 0 ? 0 : scrollOffset / itemSize;
    }

    /**
     * Non-cyclic wheels are clamped to 0..(count-1)*itemHeight, so 5 items of 50 px cap the offset
     * at 200. Cyclic offsets stay unbounded, and getCurrentItem wraps them.
     */
    public final void moveScrollOffset(int offset) {
        this.scrollOffset += offset;

        if (!this.wheelView.isCyclic()) {
            int maxValue = (this.wheelView.getItemSize() - 1) * wheelView.itemHeight;

            if (this.scrollOffset < 0) {
                this.scrollOffset = 0;
            } else if (this.scrollOffset > maxValue) {
                this.scrollOffset = maxValue;
            }
        }

        notifyItemChanged();
    }
}
