package com.valvavia.android.views;

import android.app.Activity;
import android.app.Application;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.valvavia.android.R;
import com.valvavia.android.views.calendarview.bean.DateBean;
import com.valvavia.android.views.calendarview.utils.CalendarUtil;
import com.valvavia.android.views.calendarview.utils.SolarUtil;
import com.valvavia.android.views.calendarview.weiget.CalendarView;
import com.valvavia.android.views.calendarview.weiget.MonthView;
import com.valvavia.android.views.wheel.NewWheelView;
import com.valvavia.android.views.wheel.NumericWheelAdapter;
import com.valvavia.android.views.wheel.WheelView;
import com.valvavia.android.views.wheel.XueTangNumericWheelAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ViewsTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private View inflate(int layout) {
        View view = LayoutInflater.from(activity).inflate(layout, null);
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
        return view;
    }

    private static void relayout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(view.getHeight(), View.MeasureSpec.EXACTLY));
        view.layout(0, 0, view.getWidth(), view.getHeight());
    }

    @Test
    public void wheelSelectsAndReportsItems() {
        WheelView wheel = inflate(R.layout.dialog_time_picker).findViewById(R.id.hour);
        wheel.setAdapter(new NumericWheelAdapter(0, 23, "%02d"));
        List<int[]> changes = new ArrayList<>();
        wheel.setChangeListener((w, oldValue, newValue) -> changes.add(new int[]{oldValue, newValue}));
        wheel.setCurrentItem(15);
        assertEquals(15, wheel.getCurrentItem());
        assertEquals("15", wheel.getLabel(wheel.getCurrentItem()));
        assertEquals(15, changes.get(0)[1]);

        long time = 0;
        wheel.onTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10, 500, 0));
        wheel.onTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_MOVE, 10, 500 - 2 * wheel.itemHeight, 0));
        assertEquals(17, wheel.getCurrentItem());

        wheel.setCyclic(true);
        wheel.setCurrentItem(-1);
        assertEquals(23, wheel.getCurrentItem());
        wheel.setCyclic(false);
        wheel.setCurrentItem(30);
        assertEquals(23, wheel.getCurrentItem());
    }

    @Test
    public void pickerWheelLabelsAndListeners() {
        NewWheelView wheel = inflate(R.layout.dialog_wheelviews).findViewById(R.id.wv_1);
        wheel.setAdapter(new NumericWheelAdapter(1, 12));
        int[] reported = new int[1];
        wheel.addChangedListener((w, oldValue, newValue) -> reported[0] = newValue);
        wheel.setCurrentItem(4);
        assertEquals(4, reported[0]);
        assertEquals("05", wheel.getLabel(4));
        wheel.setAddZero(false);
        assertEquals("5", wheel.getLabel(4));

        wheel.setAdapter(new XueTangNumericWheelAdapter(30, 190));
        wheel.setCurrentItem("25.0");
        assertEquals(25, wheel.getCurrentItem());
        assertEquals("5.5", wheel.getLabel(25));

        NumericWheelAdapter steps = new NumericWheelAdapter(1, 240, 5);
        assertEquals(240, steps.getItemsCount());
        assertEquals("75", steps.getItem(14));
    }

    @Test
    public void toggleRowTogglesUnlessHeld() {
        ItemToggleLayout row = new ItemToggleLayout(activity, null);
        List<Boolean> states = new ArrayList<>();
        row.setOnToggleListener((view, on) -> states.add(on));
        row.setOpen(true);
        assertTrue(states.isEmpty());
        row.toggleView.performClick();
        assertFalse(row.isOpen());
        assertEquals(false, states.get(0));
        row.setToggleButtonCallback(() -> true);
        row.toggleView.performClick();
        assertFalse(row.isOpen());
        assertEquals(1, states.size());

        CustomToggleButton button = new CustomToggleButton(activity, null);
        boolean[] switched = new boolean[1];
        button.setOnSwitchListener(state -> switched[0] = state);
        button.performClick();
        assertTrue(button.getSwitchState());
        assertTrue(switched[0]);
    }

    @Test
    public void calendarLaysOutMonthsAndMarksTappedDay() {
        assertEquals(29, SolarUtil.getMonthDays(2024, 2));
        assertEquals(0, SolarUtil.getFirstDayOffset(2024, 8));
        List<DateBean> september = CalendarUtil.buildMonthDates(2024, 9, null);
        assertEquals(35, september.size());
        assertEquals(1, september.get(0).getDay());

        CalendarView calendar = new CalendarView(activity, null);
        calendar.attrsBean.setRangeDates(new int[]{2024, 1, 2024, 12});
        int[] shown = new int[2];
        calendar.setOnMonthChangeListener(date -> shown[0] = date[1]);
        DateBean[] tapped = new DateBean[1];
        calendar.setOnDayClickListener((view, date) -> tapped[0] = date);
        activity.setContentView(calendar);
        calendar.init();
        calendar.setCurrentItem(8, false);
        assertEquals(9, shown[0]);
        calendar.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        calendar.layout(0, 0, 700, calendar.getMeasuredHeight());

        MonthView month = calendar.adapter.getActiveViews().get(8);
        assertEquals(35, month.getChildCount());
        View tenth = month.getChildAt(10);
        assertEquals(300, tenth.getLeft());
        assertEquals(100, tenth.getTop());
        tenth.performClick();
        assertEquals(11, tapped[0].getDay());
        assertTrue(month.dates.get(10).getSelected());
    }

    @Test
    public void layoutsInflateTheViews() {
        SwipeDragLayout swipe = inflate(R.layout.item_weight_record).findViewById(R.id.sample);
        swipe.setOpened(false);
        relayout(swipe);
        assertEquals(-swipe.getMenuWidth(), swipe.getChildAt(0).getLeft());
        swipe.setClosed(false);
        relayout(swipe);
        assertEquals(0, swipe.getChildAt(0).getLeft());

        View moreSet = inflate(R.layout.activity_more_set);
        assertTrue(moreSet.findViewById(R.id.ilMusicControl) instanceof CustomToggleButton);
        assertTrue(moreSet.findViewById(R.id.ilWristScreen) instanceof ItemToggleLayout);
        ItemLableValue camera = moreSet.findViewById(R.id.ilCamera);
        camera.setValue("on");
        assertEquals("on", camera.valueView.getText().toString());
    }
}
