/*
 * Builds a page of day cells from a list of dates and lays them out as square cells, seven per
 * row, sized from the view's width. setDateList rebuilds every child together with the parallel
 * dates and dayViews lists, then calls refreshSelection to recolour each cell against the last
 * clicked date. attrsBean must be set before setDateList, because it supplies the text size and
 * every colour. Only dates of type 1 get a click listener, and that listener casts the parent to
 * DayClickListener.
 */
package com.valvavia.android.views.calendarview.weiget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvavia.android.views.calendarview.bean.AttrsBean;
import com.valvavia.android.views.calendarview.bean.DateBean;

import java.util.ArrayList;
import java.util.List;

import app.ui.common.widget.calendarview.listener.DayClickListener;
import app.ui.common.widget.calendarview.listener.DayViewsProvider;

/**
 * One page of the calendar: the given dates in rows of seven cells. Days of the shown month can be
 * tapped; the tap goes to the parent, which marks the selection.
 */
public class MonthView extends ViewGroup {
    public AttrsBean attrsBean;
    public DateBean lastClickDate;
    public int itemLayout;
    public DayViewsProvider dayViewsProvider;
    /**
     * dates, dayViews and the child views share indices, so entry i of each belongs to the same
     * cell; refreshSelection relies on this.
     */
    public final List<DateBean> dates = new ArrayList<>();
    public final List<TextView> dayViews = new ArrayList<>();

    public MonthView(Context context) {
        super(context);
    }

    public void setAttrsBean(AttrsBean attrsBean) {
        this.attrsBean = attrsBean;
    }

    public void setLatClickDate(DateBean lastClickDate) {
        this.lastClickDate = lastClickDate;
    }

    /**
     * Cells are inflated from itemLayout, and the provider returns their text views, the first
     * showing the day; without a provider each cell is a plain text view.
     */
    public void setOnCalendarViewAdapter(int itemLayout, DayViewsProvider dayViewsProvider) {
        this.itemLayout = itemLayout;
        this.dayViewsProvider = dayViewsProvider;
    }

    public void setDateList(List<DateBean> dateList) {
        // All three are cleared together so their indices stay aligned, and no cells from the
        // previous page remain.
        removeAllViews();
        dates.clear();
        dayViews.clear();
        for (DateBean date : dateList) {
            View cell;
            TextView dayView;
            if (dayViewsProvider != null) {
                cell = LayoutInflater.from(getContext()).inflate(itemLayout, this, false);
                // Only the first returned view gets the day number, text size and colour; the
                // inflated cell itself takes the click and the selection background.
                dayView = dayViewsProvider.createDayViews(cell, date)[0];
            } else {
                dayView = new TextView(getContext());
                dayView.setGravity(Gravity.CENTER);
                cell = dayView;
            }
            dayView.setText(String.valueOf(date.getDay()));
            dayView.setTextSize(attrsBean.getTextSize());
            // Type-1 dates are the tappable ones; every other date gets no listener and the
            // disabled colour in refreshSelection.
            if (date.getType() == 1) {
                // The parent must implement DayClickListener, or the cast throws a
                // ClassCastException when a day is tapped.
                cell.setOnClickListener(v -> ((DayClickListener) getParent()).onDayClick(v, date));
            }
            dates.add(date);
            dayViews.add(dayView);
            addView(cell);
        }
        // Reapplies the earlier selection to the new dates by matching timeMillis, so a selection
        // survives rebuilding the page.
        refreshSelection(lastClickDate);
    }

    public void refreshSelection(DateBean clickedDate) {
        lastClickDate = clickedDate;
        for (int i = 0; i < dates.size(); i++) {
            DateBean date = dates.get(i);
            // Passing null clears every selection; a non-tappable date is never selected, even if
            // its time matches.
            date.setSelected(clickedDate != null && date.getType() == 1 && date.getTimeMillis() == clickedDate.getTimeMillis());
            TextView dayView = dayViews.get(i);
            dayView.setTextColor(date.getSelected() ? attrsBean.getSelectedTextColor()
                    : date.getType() == 1 ? attrsBean.getTextColor() : attrsBean.getDisabledTextColor());
            // Colour 0 is fully transparent, which clears the background of unselected cells that
            // were selected before.
            getChildAt(i).setBackgroundColor(date.getSelected() ? attrsBean.getSelectedColor() : 0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, a width of 700 gives cells of 100; with a width of 705, the last 5 pixels
        // stay unused.
        int cellSize = MeasureSpec.getSize(widthMeasureSpec) / 7;
        int cellSpec = MeasureSpec.makeMeasureSpec(cellSize, MeasureSpec.EXACTLY);
        measureChildren(cellSpec, cellSpec);
        // Rows round up: 35 children give (35+6)/7 = 5 rows, or a height of 500 with cells of 100;
        // 36 children give 6 rows.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), cellSize * ((getChildCount() + 6) / 7));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cellSize = getWidth() / 7;
        for (int i = 0; i < getChildCount(); i++) {
            // For example, child 9 with cells of 100 lands in column 2 of row 1, at left 200 and
            // top 100.
            int left = i % 7 * cellSize;
            int top = i / 7 * cellSize;
            getChildAt(i).layout(left, top, left + cellSize, top + cellSize);
        }
    }
}
