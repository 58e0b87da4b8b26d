/*
 * Shows a month-paging calendar in a dialog pinned to the top of the screen and reports the day
 * the user picks. initSelectedDate falls back to today's date, and showForDate then inflates the
 * layout, binds the header and arrow views, builds the day listener, adapter and MonthPager in
 * that order, and shows the dialog. Paging, by swipe or by the arrows, updates selectedDate and
 * the header text. Tapping a day on or before today posts a BaseMessage carrying that day's start,
 * closes the dialog and then notifies callback.
 */
package app.ui.common.widget.calendar;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.valvavia.android.R;
import com.valvavia.android.model.bean.BaseMessage;
import com.valvavia.android.util.DateUtil;
import com.valvavia.android.util.EventBusHelper;
import com.valvavia.android.util.ProDbUtils;
import com.valvavia.android.util.log.LogUtil;
import com.valvavia.android.views.calendar.CustomDayView;
import com.ldf.calendar.component.CalendarAttr;
import com.ldf.calendar.model.CalendarDate;
import com.ldf.calendar.view.Calendar;
import com.ldf.calendar.view.MonthPager;

import java.util.ArrayList;
import java.util.Date;

import com.ldf.calendar.component.CalendarAdapter;
import com.ldf.calendar.interf.OnSelectDateListener;

public class CalendarDialog extends Dialog implements View.OnClickListener {
    /**
     * Optional outside listener, called only after the dialog has closed; it is separate from
     * dateSelectListener, which the adapter calls on a day tap.
     */
    public OnSelectDateListener callback;
    /**
     * Date the dialog opens on; it is overwritten with the seed date of each page the pager lands
     * on, so a later initSelectedDate call reopens on the last month viewed.
     */
    public CalendarDate selectedDate;


    public View layoutLeft;

    public View layoutRight;
    public TextView dateText;


    public CalendarDialog(Context context) {
        super(context, R.style.dialog_style);
    }

    public MonthPager monthPager;
    public OnSelectDateListener dateSelectListener;
    public CalendarAdapter calendarAdapter;


    /**
     * Fills selectedDate from the first three entries of DateUtil.getCurrentDate, as year, month
     * and day, only when no date was set, and then shows the dialog for it.
     */
    public void initSelectedDate() {
        if (selectedDate == null) {
            int[] date =DateUtil.getCurrentDate();
            selectedDate = new CalendarDate();
            selectedDate.year = date[0];
            selectedDate.month = date[1];
            selectedDate.day = date[2];
        }
        showForDate(selectedDate);
    }

    /**
     * The parameter hides the field of the same name, so the given date is shown without being
     * stored. The views must be found before setupCalendar, because setupMonthPager uses
     * monthPager and page changes write to dateText.
     */
    public void showForDate(CalendarDate selectedDate) {
        setContentView(R.layout.activity_calendar);
        monthPager = (MonthPager) findViewById(R.id.calendar_view);

        layoutLeft = findViewById(R.id.layout_left);
        layoutLeft.setOnClickListener(this);

        dateText = findViewById(R.id.tvDate);

        layoutRight = findViewById(R.id.layout_right);
        layoutRight.setOnClickListener(this);

        setupCalendar();
        // refreshDate needs the adapter that setupCalendar has just built.
        calendarAdapter.refreshDate(selectedDate);
        dateText.setText(selectedDate.getYear()+"-"+selectedDate.getMonth());
        show();
        // The window is adjusted after show(): it gets full width, wrapped height, top gravity and
        // a 0.2 dim behind it.
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.TOP;
        lp.dimAmount = 0.2f;
        dialogWindow.setAttributes(lp);

    }

    public final void setupMonthPager() {
        monthPager.setAdapter(calendarAdapter);
        monthPager.setCurrentItem(MonthPager.CURRENT_DAY_INDEX);
        monthPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // Fades each page by its distance from the centre: position 0 gives alpha 1, and
                // position ±0.75 gives sqrt(0.25) = 0.5.
                page.setAlpha((float) Math.sqrt(1 - Math.abs(position)));
            }
        });
        monthPager.addOnPageChangeListener(new MonthPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                ArrayList<Calendar> targetCalendarList =  calendarAdapter.getCalendars();
                // The modulo maps the pager position onto the adapter's calendar list; with three
                // calendars, position 5 uses index 2.
                Calendar instance = targetCalendarList.get(position%targetCalendarList.size());

                if (instance != null) {
                    CalendarDate date = instance.getSeedDate();
                    LogUtil.log(date.getYear()+"年"+date.getMonth());
                    selectedDate=date;
                    dateText.setText(date.getYear()+"-"+date.getMonth());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // The arrow views page the MonthPager one month back or forward, and onPageSelected then
        // refreshes the header and selectedDate.
        switch (v.getId()) {
            case R.id.layout_left:
                monthPager.selectOtherMonth(-1);
                break;
            case R.id.layout_right:
                monthPager.selectOtherMonth(1);
                break;
        }
    }

    /**
     * createDateSelectListener must run first because the adapter receives dateSelectListener when
     * it is constructed, and setupMonthPager needs that adapter. Week rows start on Sunday, and
     * each day cell uses the custom_day layout.
     */
    public final void setupCalendar() {


        createDateSelectListener();


        CustomDayView customDayView = new CustomDayView(getContext(), R.layout.custom_day);
        calendarAdapter = new CalendarAdapter(getContext(), dateSelectListener, CalendarAttr.WeekArrayType.Sunday,customDayView);

        calendarAdapter.setOnTypeChangedListener((type) -> {
        });

        setupMonthPager();

    }

    public final void createDateSelectListener() {
        dateSelectListener = new OnSelectDateListener() {
            @Override
            public void onSelectDate(CalendarDate date) {
                // Both dates are cut to the start of their day so the check compares whole days: a
                // tap on today passes, while a tap on tomorrow returns and leaves the dialog open.
                int[] currentDate = com.valvavia.android.util.DateUtil.getCurrentDate();
                Date selectDate = ProDbUtils.startOfDay(date.year, date.month, date.day);
                Date nowDate = ProDbUtils.startOfDay(currentDate[0], currentDate[1], currentDate[2]);
                // 不能选择今天之后的日期
                if (selectDate.getTime() > nowDate.getTime()) {
                    return;
                }
                // Message type 103 carries the start-of-day Date to EventBus subscribers before
                // the dialog closes and callback runs.
                BaseMessage message = new BaseMessage(103);
                message.setData(selectDate);
                EventBusHelper.post(message);
                LogUtil.log(date.getYear() + "-" + date.getMonth() + "-" + date.day);
                dismiss();
                if(callback!=null){
                    callback.onSelectDate(date);
                }
            }

            @Override
            public void onSelectOtherMonth(int monthPosition) {
                // Passes the month offset that the adapter asks for on to the pager.
                monthPager.selectOtherMonth(monthPosition);
            }
        };
    }


}
