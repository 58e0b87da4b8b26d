/*
 * A text view that can draw an optional drawable behind its text and adds a custom open drawable
 * state. setOpen stores the flag and calls refreshDrawableState, which makes the framework call
 * onCreateDrawableState to add state_open and then drawableStateChanged. That pushes the new state
 * into the icon, refreshes iconSize and invalidates the view. onMeasure records the width that
 * onDraw uses to center the icon, and the icon is drawn before super.onDraw so the text sits on
 * top.
 */
package com.valvavia.android.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.valvavia.android.R;

public class ValueStateTextView extends AppCompatTextView {

    public Drawable icon;
    public boolean open = false;
    public static final int[] STATE_OPEN_SET = {R.attr.state_open};
    public int iconSize = 0;
    public int measuredWidth = 0;

    public ValueStateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The icon is read from index 0 of the styleable array; iconSize stays 0 when no drawable
        // is given.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ValueStateTextView);
        icon = a.getDrawable(0);
        if (icon != null) {
            iconSize = icon.getIntrinsicWidth();
        }
        a.recycle();
    }

    public boolean isOpen() {
        return open;
    }

    // [============================================================================================]
    // [ Lifecycle ]
    // [============================================================================================]

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        if (icon != null && icon.isStateful()) {
            icon.setState(getDrawableState());
            // Icon size follows the intrinsic width of the current state's drawable; it starts
            // from the icon's intrinsic width set in the constructor.
            iconSize = icon.getIntrinsicWidth();

        }
        invalidate();
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {

        // Reserves one extra slot so mergeDrawableStates has room for state_open in the array that
        // super returns.
        extraSpace += 1;
        int[] drawableStates = super.onCreateDrawableState(extraSpace);
        if (isOpen()) {
            mergeDrawableStates(drawableStates, STATE_OPEN_SET);
        }
        return drawableStates;
    }

    @Override
    public void onDraw(Canvas canvas) {

        if (icon != null) {
            int y = getHeight() / 2;
            int h = Math.min(y - 3, getHeight());
            // Example: measuredWidth 100 and iconSize 40 give l = 30; a height of 60 gives y = 30
            // and t = 10, so the bounds are 30,10 to 70,50.
            int l = (measuredWidth - iconSize) / 2;
            int t = y - iconSize / 2;
            // Icon is centered horizontally in the measured width and vertically in the view
            icon.setBounds(l, t, l + iconSize, t + iconSize);

            icon.draw(canvas);
        }

        // Drawing the icon first leaves it behind the text.
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredWidth = getMeasuredWidth();
    }

    // [============================================================================================]
    // [ Object property ]
    // [============================================================================================]

    public void setOpen(boolean open) {
        this.open = open;
        refreshDrawableState();
    }

}
