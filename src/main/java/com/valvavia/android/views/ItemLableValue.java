/*
 * Settings row built in code: an icon, a title that takes the free width, a value text and an
 * optional right image. Each is filled from the ItemLableValue XML attributes when the view is
 * inflated, and setters can change them later.
 */
package com.valvavia.android.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvavia.android.R;

/**
 * Settings row: icon, title, value text and an optional image on the right.
 */
public class ItemLableValue extends LinearLayout {
    public final TextView titleView;
    public final TextView valueView;
    public final ImageView rightView;

    public ItemLableValue(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        // The padding on all sides is 16dp, converted to pixels.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        // The styled attributes are read once here and released with recycle at the end of the
        // constructor.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ItemLableValue);
        ImageView iconView = new ImageView(context);
        iconView.setImageDrawable(typedArray.getDrawable(R.styleable.ItemLableValue_itemIcon));
        addView(iconView);
        titleView = new TextView(context);
        titleView.setText(typedArray.getString(R.styleable.ItemLableValue_itemTitle));
        // When no color is given, the TextView's own default color is kept.
        titleView.setTextColor(typedArray.getColor(R.styleable.ItemLableValue_itemTitleColor, titleView.getCurrentTextColor()));
        // getDimension already returns pixels, so the size is applied in PX units to avoid scaling
        // it a second time.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimension(R.styleable.ItemLableValue_itemTitleSize, titleView.getTextSize()));
        // A zero width with weight 1 lets the title fill the free space and pushes the value and
        // right image to the end of the row.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        valueView = new TextView(context);
        valueView.setText(typedArray.getString(R.styleable.ItemLableValue_itemValue));
        valueView.setTextColor(typedArray.getColor(R.styleable.ItemLableValue_itemValueColor, valueView.getCurrentTextColor()));
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimension(R.styleable.ItemLableValue_itemValueSize, valueView.getTextSize()));
        addView(valueView);
        rightView = new ImageView(context);
        addView(rightView);
        // With no right icon attribute the id is 0, which hides the image.
        setRightBitmap(typedArray.getResourceId(R.styleable.ItemLableValue_itemRightIcon, 0));
        typedArray.recycle();
    }

    public void setLableColor(int color) {
        titleView.setTextColor(color);
    }

    public void setValue(String value) {
        valueView.setText(value);
    }

    public void setValueColor(int color) {
        valueView.setTextColor(color);
    }

    /**
     * 0 hides the right image.
     */
    public void setRightBitmap(int resId) {
        rightView.setImageResource(resId);
        // GONE rather than INVISIBLE, so a hidden image takes no space in the row.
        rightView.setVisibility(resId == 0 ? GONE : VISIBLE);
    }
}
