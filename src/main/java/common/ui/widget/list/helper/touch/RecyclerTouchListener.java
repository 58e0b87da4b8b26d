/*
 * Turns raw touches on a RecyclerView into single-tap and long-press callbacks that carry the
 * ViewHolder of the child under the finger. Intercepted events and touch events are both fed to
 * one gesture detector. The inner listener finds the touched child through the shared recyclerView
 * field. Subclasses supply the two abstract callbacks.
 */
package common.ui.widget.list.helper.touch;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView onItemTouchListener使用简单工具类
 */

public abstract class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

    public RecyclerView recyclerView;
    public GestureDetectorCompat gestureDetector;

    public RecyclerTouchListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // GestureListener is an inner class, so it resolves children through this same
        // recyclerView field.
        gestureDetector = new GestureDetectorCompat(recyclerView.getContext(), new GestureListener());
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean validate) {

    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
        // Returning false means this listener only watches events and never claims the gesture, so
        // scrolling and the children's own click handling go on as usual.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
    }


    public abstract void onSingleTapItem(RecyclerView.ViewHolder holder);

    public abstract void onLongPressItem(RecyclerView.ViewHolder holder);


    public class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public void onLongPress(MotionEvent event) {
            // A press on empty space or padding finds no child, and then no callback fires.
            View childView = recyclerView.findChildViewUnder(event.getX(), event.getY());
            if (childView != null) {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(childView);
                onLongPressItem(holder);
            }
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (childView != null) {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(childView);
                onSingleTapItem(holder);
            }
            // Returning true tells the detector the tap was handled; the RecyclerView's event flow
            // is unaffected because interception still returns false.
            return true;
        }
    }
}
