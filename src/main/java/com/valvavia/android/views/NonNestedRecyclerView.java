/*
 * A RecyclerView that takes vertical drags from its children but leaves mostly horizontal drags to
 * them. It decides on each move event, using the distance from the recorded down position.
 */
package com.valvavia.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class NonNestedRecyclerView extends RecyclerView {
    public float downX, downY;

    public NonNestedRecyclerView(Context context) {
        super(context);
    }

    public NonNestedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = e.getX();
                downY = e.getY();
                // The superclass still sees the down so the list's gesture state starts, while
                // returning false lets the child receive it.
                super.onInterceptTouchEvent(e);
                return false;
            case MotionEvent.ACTION_MOVE:
                float xOffset = Math.abs(e.getX() - downX);
                float yOffset = Math.abs(e.getY() - downY);
                // Moved 30 px across and 10 px down, the child keeps the gesture; equal offsets
                // such as 10 and 10 are intercepted.
                if (xOffset > yOffset) {
                    //如果水平偏移比垂直偏移量大，就不拦截
                    return false;
                } else {
                    return true;
                }
            default:
                return super.onInterceptTouchEvent(e);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}
