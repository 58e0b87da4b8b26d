/*
 * A date-range selector that shows the selected-date icon only while the day option is picked.
 * After inflation it finds the four option views and the icon, then listens to touches on each
 * option. On finger-up it shows the icon for the day option and hides it for the month, six-month
 * and year options.
 */
package com.valvavia.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.valvavia.android.R;

public class SelectDateLinearLayout extends LinearLayout implements View.OnTouchListener {
    public View dayRadio;
    public View oneMonthRadio;
    public View sixMonthRadio;
    public View yearRadio;
    public View selectedDateIcon;

    public SelectDateLinearLayout(Context context) {
        super(context);
    }

    public SelectDateLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectDateLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The layout must contain all five ids, since the views are used without null checks.
        dayRadio = findViewById(R.id.rbDay);
        oneMonthRadio = findViewById(R.id.rbOneMonth);
        sixMonthRadio = findViewById(R.id.rbSixMonth);
        yearRadio = findViewById(R.id.rbYear);
        selectedDateIcon = findViewById(R.id.ivSelectedDate);

        dayRadio.setOnTouchListener(this);
        oneMonthRadio.setOnTouchListener(this);
        sixMonthRadio.setOnTouchListener(this);
        yearRadio.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            switch (v.getId()) {
                case R.id.rbDay:
                    selectedDateIcon.setVisibility(VISIBLE);
                    break;
                case R.id.rbOneMonth:
                    selectedDateIcon.setVisibility(GONE);
                    break;
                case R.id.rbSixMonth:
                    selectedDateIcon.setVisibility(GONE);
                    break;
                case R.id.rbYear:
                    selectedDateIcon.setVisibility(GONE);
                    break;
                default:
                    break;
            }
        }
        // Returning false leaves the touch to the option, so it still checks and clicks itself;
        // the icon changes on finger-up even when the finger lifted outside the option.
        return false;
    }
}
