/*
 * Lets a view be swiped sideways to dismiss it. On down, the start point is recorded, and a
 * VelocityTracker starts only if the callback allows dismissal. On move, a mostly horizontal drag
 * past the touch slop slides and fades the view. On up, a drag past half the width or a fast
 * enough horizontal fling dismisses the view, and anything else snaps it back. Dismissal slides
 * the view out, and animateDismiss then calls onDismiss and collapses its height. Cancel restores
 * the view, and both up and cancel reset the gesture state.
 */
package vendor.maps.api.map;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class SwipeDismissTouchListener implements View.OnTouchListener {
    public long animationDuration;
    public DismissCallback callback;
    public int maxFlingVelocity;
    public int minFlingVelocity;
    public boolean pastThreshold;
    public float startX;
    public float startY;
    public boolean swipeStarted;
    public boolean swiping;
    public int touchSlop;
    public VelocityTracker velocityTracker;
    public View view;
    /**
     * Starts at 1 so the first touch reads the real width; it is read again until the view reports
     * at least 2 pixels.
     */
    public int viewWidth = 1;
    /**
     * Drag distance of the current gesture, reapplied to each incoming event and set back to 0
     * when the gesture ends.
     */
    public float translationX = 0.0f;
    public int slopOffset = 0;
    public Object token = null;

    public interface DismissCallback {
        boolean canDismiss(Object token);

        void onDismiss(View view, Object token);

        void onSwipeMove();
    }

    public SwipeDismissTouchListener(View view, Object token, DismissCallback callback) {
        ViewConfiguration vc = ViewConfiguration.get(view.getContext());
        this.touchSlop = vc.getScaledTouchSlop();
        // The fling threshold is 16 times the system minimum: for example, a scaled minimum of 50
        // px/s becomes 800 px/s.
        this.minFlingVelocity = vc.getScaledMinimumFlingVelocity() * 16;
        this.maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        this.animationDuration = view.getContext().getResources().getInteger(android.R.integer.config_shortAnimTime);
        this.view = view;
        this.token = token;
        this.callback = callback;
    }

    public static View getView(SwipeDismissTouchListener listener) {
        return listener.view;
    }

    public static void startDismiss(SwipeDismissTouchListener listener) {
        listener.animateDismiss();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Moves the event horizontally by the drag already applied, before the tracker or the
        // switch sees it.
        event.offsetLocation(this.translationX, 0.0f);
        if (this.viewWidth < 2) {
            this.viewWidth = this.view.getWidth();
        }
        switch (event.getActionMasked()) {
            // Case values are the MotionEvent actions: 0 down, 1 up, 2 move, 3 cancel. Returning
            // true on down keeps the later events coming; without a tracker, move and up just
            // return false.
            case 0:
                this.startX = event.getRawX();
                this.startY = event.getRawY();
                if (this.callback.canDismiss(this.token)) {
                    this.swipeStarted = false;
                    VelocityTracker newTracker = VelocityTracker.obtain();
                    this.velocityTracker = newTracker;
                    newTracker.addMovement(event);
                }
                return true;
            case 1:
                if (this.velocityTracker == null) {
                    break;
                } else {
                    float deltaX = event.getRawX() - this.startX;
                    this.velocityTracker.addMovement(event);
                    this.velocityTracker.computeCurrentVelocity(1000);
                    float velocityX = this.velocityTracker.getXVelocity();
                    float absVelocityX = Math.abs(velocityX);
                    float absVelocityY = Math.abs(this.velocityTracker.getYVelocity());
                    boolean dismiss = false;
                    boolean dismissRight = false;
                    // Distance rule with integer halving: for a width of 301, the view must have
                    // moved more than 150 pixels while swiping.
                    if (Math.abs(deltaX) > this.viewWidth / 2 && this.swiping) {
                        dismiss = true;
                        dismissRight = deltaX > 0.0f;
                    } else if (this.minFlingVelocity <= absVelocityX && absVelocityX <= this.maxFlingVelocity && absVelocityY < absVelocityX && this.swiping) {
                        // A fling dismisses only when it points the same way as the drag: dragging
                        // right by 40 with an X velocity of -900 gives no dismiss.
                        dismiss = velocityX < 0.0f == deltaX < 0.0f;
                        dismissRight = this.velocityTracker.getXVelocity() > 0.0f;
                    }
                    if (dismiss) {
                        // A quick 50 ms slide-out to a full width on the chosen side, with
                        // animateDismiss starting only when it ends.
                        this.view.animate().translationX(dismissRight ? this.viewWidth : -this.viewWidth).alpha(0.0f).setDuration(50L).setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                SwipeDismissTouchListener.this.animateDismiss();
                            }
                        });
                    } else if (this.swiping) {
                        this.view.animate().translationX(0.0f).alpha(1.0f).setDuration(this.animationDuration).setListener(null);
                    }
                    this.velocityTracker.recycle();
                    this.velocityTracker = null;
                    this.translationX = 0.0f;
                    this.startX = 0.0f;
                    this.startY = 0.0f;
                    this.swiping = false;
                    // Returning false after up means the view does not count the up as consumed by
                    // this listener.
                    return false;
                }
            case 2:
                VelocityTracker tracker = this.velocityTracker;
                if (tracker == null) {
                    break;
                } else {
                    tracker.addMovement(event);
                    float deltaX = event.getRawX() - this.startX;
                    float deltaY = event.getRawY() - this.startY;
                    // Swiping starts only when the horizontal move beats the slop and the vertical
                    // move is under half of it: with a slop of 8, dx 20 and dy 9 qualify because 9
                    // < 10.
                    if (Math.abs(deltaX) > this.touchSlop && Math.abs(deltaY) < Math.abs(deltaX) / 2.0f) {
                        this.swiping = true;
                        // Subtracting the slop later lets the view start moving from where the
                        // slop was crossed: dx 20 with slop 8 gives a translation of 12.
                        this.slopOffset = deltaX > 0.0f ? this.touchSlop : -this.touchSlop;
                        // Stops the parent from taking over the gesture, for example to scroll.
                        this.view.getParent().requestDisallowInterceptTouchEvent(true);
                        if (!this.swipeStarted) {
                            this.swipeStarted = true;
                            this.callback.onSwipeMove();
                        }
                        // onSwipeMove fires once when the swipe starts and again each time the
                        // drag crosses a third of the width; dropping back under the third rearms
                        // it.
                        if (Math.abs(deltaX) > this.viewWidth / 3) {
                            if (!this.pastThreshold) {
                                this.pastThreshold = true;
                                this.callback.onSwipeMove();
                            }
                        } else {
                            this.pastThreshold = false;
                        }
                        // Send a cancel event so the view stops its own touch handling during the swipe.
                        MotionEvent cancelEvent = MotionEvent.obtain(event);
                        // Builds ACTION_CANCEL (3) with the pointer index in the bits above 8, as
                        // MotionEvent encodes it.
                        cancelEvent.setAction((event.getActionIndex() << 8) | 3);
                        this.view.onTouchEvent(cancelEvent);
                        cancelEvent.recycle();
                    }
                    if (this.swiping) {
                        this.translationX = deltaX;
                        this.view.setTranslationX(deltaX - this.slopOffset);
                        // Alpha falls twice as fast as the drag: with a width of 400, dx 100 gives
                        // 0.5, and dx 200 or more gives 0.
                        this.view.setAlpha(Math.max(0.0f, Math.min(1.0f, 1.0f - ((Math.abs(deltaX) * 2.0f) / this.viewWidth))));
                        return true;
                    }
                }
                break;
            case 3:
                if (this.velocityTracker == null) {
                    break;
                } else {
                    // Cancel never dismisses; it only restores the view and clears the gesture
                    // state like up does.
                    this.view.animate().translationX(0.0f).alpha(1.0f).setDuration(this.animationDuration).setListener(null);
                    this.velocityTracker.recycle();
                    this.velocityTracker = null;
                    this.translationX = 0.0f;
                    this.startX = 0.0f;
                    this.startY = 0.0f;
                    this.swiping = false;
                    return false;
                }
        }
        return false;
    }

    /**
     * onDismiss is called before the collapse starts. The height shrinks from its current value to
     * 1 over the short animation time. At the end, the view stays invisible with alpha 0, its
     * translation is zeroed, and its original height is restored in the layout params.
     */
    public final void animateDismiss() {
        this.callback.onDismiss(this.view, this.token);
        ViewGroup.LayoutParams lp = this.view.getLayoutParams();
        final int originalHeight = this.view.getHeight();
        ValueAnimator animator = ValueAnimator.ofInt(originalHeight, 1).setDuration(this.animationDuration);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                SwipeDismissTouchListener.this.view.setAlpha(0.0f);
                SwipeDismissTouchListener.this.view.setTranslationX(0.0f);
                lp.height = originalHeight;
                SwipeDismissTouchListener.this.view.setLayoutParams(lp);
            }
        });
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                lp.height = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                SwipeDismissTouchListener.this.view.setLayoutParams(lp);
            }
        });
        animator.start();
    }
}
