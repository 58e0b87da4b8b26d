/*
 * Month calendar paged sideways. init builds the pager adapter from the month range in attrsBean
 * and jumps to today's month. Page changes are turned into {year, month} through getPageDate. Day
 * clicks update the adapter and every page it holds, then go to the outer listener.
 */
package com.valvavia.android.views.calendarview.weiget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.valvavia.android.views.calendarview.bean.AttrsBean;
import com.valvavia.android.views.calendarview.bean.DateBean;
import com.valvavia.android.views.calendarview.utils.CalendarUtil;

import app.ui.common.widget.calendarview.adapter.CalendarPagerAdapter;
import app.ui.common.widget.calendarview.listener.DateSelectListener;
import app.ui.common.widget.calendarview.listener.DayClickListener;
import app.ui.common.widget.calendarview.listener.DayViewsProvider;

/**
 * Month calendar paged sideways. Set attrsBean's rangeDates to {first year, first month, last
 * year, last month}, then call init(); it opens on the current month. A tapped day is marked on
 * every page and reported to the day click listener; each page change reports {year, month}.
 */
public class CalendarView extends ViewPager implements DayClickListener {
    /**
     * Its range must be filled in before init, because init and getPageDate both read it.
     */
    public final AttrsBean attrsBean = new AttrsBean();
    public CalendarPagerAdapter adapter;
    public int itemLayout;
    public DayViewsProvider dayViewsProvider;
    public DayClickListener dayClickListener;
    public DateSelectListener pageChangeListener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The listener is added once here and does nothing until a month listener is set.
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (pageChangeListener != null) {
                    pageChangeListener.onDateSelected(getPageDate(position));
                }
            }
        });
    }

    /**
     * Kept for init, which passes it to the new adapter; calling this after init does not reach
     * the adapter that already exists.
     */
    public void setOnCalendarViewAdapter(int itemLayout, DayViewsProvider dayViewsProvider) {
        this.itemLayout = itemLayout;
        this.dayViewsProvider = dayViewsProvider;
    }

    public void setOnDayClickListener(DayClickListener dayClickListener) {
        this.dayClickListener = dayClickListener;
    }

    public void setOnMonthChangeListener(DateSelectListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    public void init() {
        int[] range = attrsBean.getRangeDates();
        // The page count is monthDiff from the first month to the last, plus one, so both ends of
        // the range get a page.
        adapter = new CalendarPagerAdapter(CalendarUtil.monthDiff(range[2], range[3], range[0], range[1]) + 1);
        adapter.setAttrsBean(attrsBean);
        adapter.setOnCalendarViewAdapter(itemLayout, dayViewsProvider);
        setAdapter(adapter);
        int[] today = CalendarUtil.today();
        // Opens on the current month without animation, as an offset from the first month of the
        // range.
        setCurrentItem(CalendarUtil.monthDiff(today[0], today[1], range[0], range[1]), false);
    }

    /**
     * {year, month} shown at the given page.
     */
    public int[] getPageDate(int position) {
        // The page index is used as a month offset from the first month of the range.
        return CalendarUtil.addMonthOffset(position, attrsBean.getRangeDates()[0], attrsBean.getRangeDates()[1]);
    }

    @Override
    public void onDayClick(View view, DateBean date) {
        // The date is stored on the adapter first, then each page it currently holds redraws its
        // marked day, so every loaded month agrees.
        adapter.setClickedDate(date);
        SparseArray<MonthView> pages = adapter.getActiveViews();
        for (int i = 0; i < pages.size(); i++) {
            pages.valueAt(i).refreshSelection(date);
        }
        if (dayClickListener != null) {
            dayClickListener.onDayClick(view, date);
        }
    }

    /**
     * Tall enough for six weeks unless the height is fixed.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // With no fixed height, the height becomes six rows of square cells in seven columns.
            // For example, width 1080 gives 1080 / 7 * 6 = 154 * 6 = 924.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec) / 7 * 6, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
