/*
 * A RecyclerView that, when placed directly inside a NestedScrollView, halts its own scrolling as
 * soon as the parent scrolls.
 */
package com.valvavia.android.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

public class NestedRecyclerView extends RecyclerView {
    public NestedRecyclerView(Context context) {
        super(context);
    }

    public NestedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Stop this list's own scrolling whenever the parent NestedScrollView scrolls
        if (getParent() instanceof NestedScrollView) {
            ((NestedScrollView) getParent()).setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    stopScroll();
                }
            });
        }
    }
}
