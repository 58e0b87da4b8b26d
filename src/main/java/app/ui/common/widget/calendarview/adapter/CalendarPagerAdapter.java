/*
 * Supplies one MonthView per page of a ViewPager with a fixed page count, reusing views of
 * destroyed pages. Destroyed pages go to the tail of recycledViews and new pages are taken from
 * its head, while activeViews maps each live position to its view. Each new page receives the
 * shared attrsBean, clicked date, view type and day provider, followed by the list of days for the
 * month derived from its position.
 */
package app.ui.common.widget.calendarview.adapter;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.valvavia.android.views.calendarview.bean.AttrsBean;
import com.valvavia.android.views.calendarview.bean.DateBean;
import com.valvavia.android.views.calendarview.utils.CalendarUtil;
import com.valvavia.android.views.calendarview.weiget.MonthView;

import java.util.LinkedList;

import app.ui.common.widget.calendarview.listener.DayViewsProvider;

public class CalendarPagerAdapter extends PagerAdapter {
    public int pageCount;

    public LinkedList<MonthView> recycledViews = new LinkedList<>();
    public SparseArray<MonthView> activeViews = new SparseArray<>();
    public DateBean clickedDate;
    public AttrsBean attrsBean;
    public int viewType;
    public DayViewsProvider dayClickListener;

    /**
     * Gives callers the live position-to-view map, so they can reach pages that are currently
     * attached.
     */
    public SparseArray<MonthView> getActiveViews() {
        return activeViews;
    }

    public CalendarPagerAdapter(int pageCount) {
        this.pageCount = pageCount;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        MonthView view = (MonthView) object;
        container.removeView(view);
        recycledViews.addLast(view);
        activeViews.remove(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        MonthView monthView = null;

        // 优先复用已回收的MonthView
        if (!recycledViews.isEmpty()) {
            monthView = recycledViews.removeFirst();
        } else {
            monthView = new MonthView(container.getContext());
        }
        // The page's month comes from its position and the two range entries in attrsBean, and the
        // first two entries of the result are passed to buildMonthDates. attrsBean must be set
        // before the pager asks for any page, because it is read here with no check.
        int[] date = CalendarUtil.addMonthOffset(position, attrsBean.getRangeDates()[0], attrsBean.getRangeDates()[1]);
        monthView.setAttrsBean(attrsBean);
        monthView.setLatClickDate(clickedDate);
        monthView.setOnCalendarViewAdapter(viewType,dayClickListener);
        monthView.setDateList(CalendarUtil.buildMonthDates(date[0],date[1],
                attrsBean.getDataMap()));
        activeViews.put(position, monthView);
        container.addView(monthView);
        // The view id is set to the page position.
        monthView.setId(position);
        return monthView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself, so the key object and the page view are the
        // same instance.
        return view == object;
    }

    public void setAttrsBean(AttrsBean attrsBean) {
        this.attrsBean = attrsBean;
    }

    /**
     * Applies only to pages created after this call; pages already instantiated keep the value
     * they were given.
     */
    public void setClickedDate(DateBean clickedDate) {
        this.clickedDate = clickedDate;
    }

    /**
     * As with setClickedDate, existing pages keep the type and provider they were given when they
     * were created.
     */
    public void setOnCalendarViewAdapter(int viewType, DayViewsProvider dayViewsProvider) {
        this.viewType=viewType;
        this.dayClickListener=dayViewsProvider;
    }
}
