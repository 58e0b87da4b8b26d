/*
 * A RelativeLayout that, for each gesture, asks its ancestors to stop intercepting touches on
 * ACTION_DOWN and allows it again on ACTION_UP. The events in between keep reaching its children
 * even if a scrolling parent would otherwise take them.
 */
package com.valvavia.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class MapViewGroud extends RelativeLayout{
    public MapViewGroud(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapViewGroud(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MapViewGroud(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 通知父元素不要干扰
            getParent().requestDisallowInterceptTouchEvent(true);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        return super.dispatchTouchEvent(event);
    }
}
