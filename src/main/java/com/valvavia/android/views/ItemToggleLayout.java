/*
 * Settings row with a title and an image that shows the on or off artwork. A tap on the image asks
 * toggleButtonCallback first. If it does not intercept, the open state flips, the image updates
 * and toggleListener gets the new state. setOpen and setImageBack change the display without
 * notifying anyone.
 */
package com.valvavia.android.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvavia.android.R;

/**
 * Settings row with a title and an on/off switch; a tap on the switch flips it and reports the new
 * state, unless the callback holds it.
 */
public class ItemToggleLayout extends LinearLayout implements View.OnClickListener {
    public final TextView titleView;
    public final ImageView toggleView;
    public boolean open;
    /**
     * Only the on artwork can be replaced; the off artwork is fixed.
     */
    public int onImage = R.mipmap.toggle_on;
    public ToggleListener toggleListener;
    public ToggleButtonCallback toggleButtonCallback;

    public ItemToggleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        titleView = new TextView(context);
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        toggleView = new ImageView(context);
        // Only the switch image takes taps, not the whole row.
        toggleView.setOnClickListener(this);
        addView(toggleView);
        // The title is read as ItemNewAlarmSet reads it.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ItemLableValue);
        titleView.setText(typedArray.getString(R.styleable.ItemLableValue_itemTitle));
        typedArray.recycle();
        // open starts false, so the row first shows the off artwork.
        updateToggle();
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
        // Redraws the image but does not call the listener.
        updateToggle();
    }

    public void updateToggle() {
        toggleView.setImageResource(open ? onImage : R.drawable.toggle_off);
    }

    /**
     * Sets the artwork shown while the switch is on.
     */
    public void setImageBack(int resId) {
        onImage = resId;
        // The new artwork shows at once if the switch is on, and otherwise on the next switch to
        // on.
        updateToggle();
    }

    public void setTitleTextSize(float size) {
        // TextView.setTextSize(float) reads the size as scaled pixels (sp).
        titleView.setTextSize(size);
    }

    public void setOnToggleListener(ToggleListener toggleListener) {
        this.toggleListener = toggleListener;
    }

    public void setToggleButtonCallback(ToggleButtonCallback toggleButtonCallback) {
        this.toggleButtonCallback = toggleButtonCallback;
    }

    @Override
    public void onClick(View v) {
        // When the callback intercepts, the state, the image and the listener are all left
        // untouched.
        if (toggleButtonCallback != null && toggleButtonCallback.intercept()) {
            return;
        }
        setOpen(!open);
        if (toggleListener != null) {
            // The listener gets the state after the flip.
            toggleListener.onToggle(this, open);
        }
    }

    public interface ToggleListener {
        void onToggle(ItemToggleLayout view, boolean on);
    }

    public interface ToggleButtonCallback {
        /**
         * Returning true keeps the switch as it is.
         */
        boolean intercept();
    }
}
