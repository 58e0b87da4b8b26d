/*
 * A ViewFlipper that changes its displayed child on horizontal flings and reports each change to a
 * listener. dispatchTouchEvent feeds every event to a GestureDetector before the children see it.
 * A fling of more than 100 px to the left shows the next child and one to the right shows the
 * previous child, each with a slide animation. The flung flag, set by the fling and cleared on
 * each down, lets onInterceptTouchEvent take the final up away from the children. setViews keeps
 * the views list in the same order as the children, so the listener gets the view at the new
 * displayed index.
 */
package com.valvavia.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;

public class IndexFlipper extends ViewFlipper {

    public Animation inFromRightAnimation;
    public Animation outToLeftAnimation;
    public Animation outToRightAnimation;
    public Animation inFromLeftAnimation;

    public GestureDetector gestureDetector;
    public GestureDetector.OnGestureListener gestureListener;

    /**
     * Mirrors the children in order. fireCarouselChanged indexes it with getDisplayedChild, so
     * children must be added only through setViews.
     */
    public List<View> views;

    /**
     * 切屏动画的时间
     */
    public int duration = 500;

    public CarouselChangedListener carouselChangedListener;

    /**
     * True from a fling until the next down event; onInterceptTouchEvent reads it on ACTION_UP.
     */
    public boolean flung = false;

    public IndexFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public IndexFlipper(Context context) {
        super(context);
        initView(context);
    }

    public final void initView(Context context) {

        gestureListener = new GestureDetector.OnGestureListener() {

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                    float distanceX, float distanceY) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {

            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2,
                                   float velocityX, float velocityY) {
                // Set even when the drag is too short to switch, so any fling's up event is still
                // taken from the children.
                flung = true;
                // Only horizontal distance counts, and velocity is ignored. Example: a start at x
                // 400 and an end at x 250 give 150 > 100, so the next child is shown.
                if (e1.getX() - e2.getX() > 100) {
                    IndexFlipper.this.setInAnimation(inFromRightAnimation);
                    IndexFlipper.this.setOutAnimation(outToLeftAnimation);
                    // The index is read before switching so the listener gets both ends.
                    // ViewAnimator wraps past the last or first child.
                    int lastIndex = IndexFlipper.this.getDisplayedChild();
                    //切到下一个view
                    IndexFlipper.this.showNext();
                    int nextIndex = IndexFlipper.this.getDisplayedChild();
                    fireCarouselChanged(lastIndex, nextIndex);

                    return true;
                } else if (e1.getX() - e2.getX() < -100) {
                    IndexFlipper.this.setInAnimation(inFromLeftAnimation);
                    IndexFlipper.this.setOutAnimation(outToRightAnimation);
                    int lastIndex = IndexFlipper.this.getDisplayedChild();
                    // 切换到上一个View
                    IndexFlipper.this.showPrevious();
                    int nextIndex = IndexFlipper.this.getDisplayedChild();
                    fireCarouselChanged(lastIndex, nextIndex);
                    return true;
                }
                return false;
            }


            @Override
            public boolean onDown(MotionEvent e) {
                // Clears the flag at the start of every gesture so an old fling cannot swallow a
                // later tap.
                flung = false;
                return false;
            }
        };


        gestureDetector = new GestureDetector(gestureListener);
        views = new ArrayList<View>();


        // Relative to the parent width, from 1.0 to 0 means the new child enters from one full
        // width to the right.
        inFromRightAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT,
                1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f
        );
        inFromRightAnimation.setDuration(duration);
        outToLeftAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, -1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f
        );
        outToLeftAnimation.setDuration(duration);
        outToRightAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f
        );
        outToRightAnimation.setDuration(duration);
        inFromLeftAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, -1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f
        );
        inFromLeftAnimation.setDuration(duration);
    }

    /**
     * 触发目标view切换
     *
     * @param currentIndex 当前viewFlipper显示的index
     * @param nextIndex 切换到的index
     */
    public final void fireCarouselChanged(int currentIndex,int nextIndex){
        // With an empty list no callback fires, even though the displayed child may have changed.
        if(views.size()<=0){
            return;
        }
        if(carouselChangedListener!=null){
            carouselChangedListener.onCarouselChanged(currentIndex, nextIndex,views.get(nextIndex));
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector sees every event, including those a child consumes, and its result is
        // ignored so normal dispatch continues.
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    public CarouselChangedListener getCarouselChanged() {
        return carouselChangedListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            flung = false;
            Log.d("FF323vf", "DOWN");
        } else if (flung && ev.getAction() == MotionEvent.ACTION_UP) {
            Log.d("FF323vf", "UP");
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setCarouselChanged(CarouselChangedListener carouselChanged) {
        this.carouselChangedListener = carouselChanged;
    }

    /**
     * Both the list and the children are cleared and then refilled in the same order, so list
     * indices match child indices.
     */
    public void setViews(List<View> views){
        this.views.clear();
        this.removeAllViews();
        this.views.addAll(views);
        for(View view : views){
            this.addView(view);
        }
    }

    /**
     * viewflipper滑动切屏回调
     */
    public interface CarouselChangedListener {
        /**
         * 回调方法
         * @param currentIndex 当前viewFlipper显示的index
         * @param nextIndex 切换到的index
         * @param view 切换到的View
         */
        public void onCarouselChanged(int currentIndex, int nextIndex, View view);
    }

}
