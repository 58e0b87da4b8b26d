/*
 * Fills a chart tooltip bubble for blood-pressure, blood-oxygen and water-intake charts. The
 * constructor caches the child views of the inflated layout. Each time a point is highlighted,
 * refreshContent picks a layout by entry type and by how many data sets the chart holds. It then
 * uses the class of the entry's data payload to write the time, value text, shadow colour and
 * icon. Only after that does it call the superclass, which measures the marker with the new text;
 * getOffset then places the bubble above the point.
 */
package com.valvavia.android.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import com.valvavia.android.R;
import com.valvavia.android.greendao.bean.HealthBlood;
import com.valvavia.android.greendao.bean.HealthBloodItem;
import com.valvavia.android.ui.device.bean.DrinkWaterDayBean;
import com.valvavia.android.ui.device.bean.DrinkWaterDayItem;
import com.valvavia.android.util.StringUtils;

@SuppressLint("ViewConstructor")
public class MyMarkerView extends MarkerView {

    /**
     * All these views come from findViewById on the given layout and are used without null checks,
     * so the layout must define every id that a reached branch touches.
     */
    public TextView contentView;
    public TextView contentView2;
    public LinearLayout contentLayout2;
    public Context context;
    public BubbleLayout bubbleLayout;
    public ImageView pointView, pointView2;
    public TextView dateView;

    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        this.context = context;
        contentView = findViewById(R.id.tvContent);
        contentView2 = findViewById(R.id.tvContent2);
        dateView = findViewById(R.id.tvDate);
        bubbleLayout = findViewById(R.id.bubbleLayout);
        contentLayout2 = findViewById(R.id.layoutContent2);
        pointView = findViewById(R.id.img1);
        pointView2 = findViewById(R.id.img2);
    }

    @Override
    public MPPointF getOffset() {
        // Shifts the bubble left by half its width and up by its full height, so its bottom centre
        // sits on the point; a 200×120 px marker gets offset (-100, -120).
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }

    // callbacks every time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @SuppressLint("SetTextI18n")
    @Override
    public void refreshContent(Entry e, Highlight highlight) {

        // Candle entries carry a range: with several data sets this is the two-row blood-pressure
        // view, otherwise only the high value is shown. A multi-set candle entry whose payload is
        // not HealthBlood keeps the text left by the previous highlight.
        if (e instanceof CandleEntry) {
            if (getChartView().getData().getDataSetCount() > 1) {
                Object yob = e.getData();
                if (yob instanceof HealthBlood) {
                    contentLayout2.setVisibility(VISIBLE);
                    HealthBlood healthBlood = (HealthBlood) yob;
                    // The blood text is set inline so the superclass measures the marker with it
                    // in this pass.
                    showBlood(healthBlood);
                }
            } else {
                contentLayout2.setVisibility(GONE);
                CandleEntry ce = (CandleEntry) e;
                contentView.setText(Utils.formatNumber(ce.getHigh(), 0, true));
            }
        } else {
            // Plain entries use one value row, so the second row is hidden before any branch fills
            // the first.
            contentLayout2.setVisibility(GONE);
            if (getChartView().getData().getDataSetCount() > 1) {
                Object yob = e.getData();
                if (yob instanceof HealthBloodItem) {
                    HealthBloodItem mEntry = (HealthBloodItem) yob;
                    showBloodItem(mEntry);
                }

            } else {
                // In single-set charts the payload class picks label, colour and icon; per-point
                // items show their hour and minute as HH:mm (hour 7, minute 5 gives "07:05"),
                // while the aggregated beans show their remark text instead.
                Object yob = e.getData();
                if (yob instanceof HealthBloodItem) {
                    HealthBloodItem mEntry = (HealthBloodItem) yob;
                    dateView.setText(StringUtils.format("%02d", mEntry.getHour()) + ":" + StringUtils.format("%02d", mEntry.getMinute()));
                    // The oxygen figure comes from the entry's y value, not from the payload,
                    // printed without decimals.
                    contentView.setText(context.getResources().getString(R.string.oxygen_title) + ":" + Utils.formatNumber(e.getY(), 0, true) + "% Sp02");
                    bubbleLayout.setShadowColor(Color.parseColor("#FF6384"));
                    pointView.setImageResource(R.drawable.blood_oxygen_point);
                } else if (yob instanceof HealthBlood) {
                    HealthBlood mEntry = (HealthBlood) yob;
                    dateView.setText(mEntry.getReMark());
                    contentView.setText(context.getResources().getString(R.string.oxygen_title) + ":" + Utils.formatNumber(e.getY(), 0, true) + "% Sp02");
                    bubbleLayout.setShadowColor(Color.parseColor("#FF6384"));
                    pointView.setImageResource(R.drawable.blood_oxygen_point);
                } else if (yob instanceof DrinkWaterDayItem) {
                    DrinkWaterDayItem mEntry = (DrinkWaterDayItem) yob;
                    dateView.setText(StringUtils.format("%02d", mEntry.getHour()) + ":" + StringUtils.format("%02d", mEntry.getMinuter()));
                    contentView.setText(context.getResources().getString(R.string.title_drink_water) + ":" + mEntry.getWater() + " mL");
                    bubbleLayout.setShadowColor(Color.parseColor("#6BBDFF"));
                    pointView.setImageResource(R.drawable.drink_water_point);
                } else if (yob instanceof DrinkWaterDayBean) {
                    DrinkWaterDayBean mEntry = (DrinkWaterDayBean) yob;
                    dateView.setText(mEntry.getReMark());
                    contentView.setText(context.getResources().getString(R.string.title_drink_water) + ":" + mEntry.getWater() + " mL");
                    bubbleLayout.setShadowColor(Color.parseColor("#6BBDFF"));
                    pointView.setImageResource(R.drawable.drink_water_point);
                }
                // Repaints the bubble so the new shadow colour shows; it runs even when no payload
                // class matched.
                bubbleLayout.invalidate();
            }
        }
        // The superclass measures and lays out the marker from the text now set, so every setText
        // must come before this call.
        super.refreshContent(e, highlight);
    }

    /**
     * Single-row reading: time as HH:mm and getSsValue over getFzValue, e.g. "120/80mmHg" after
     * the title.
     */
    private void showBloodItem(HealthBloodItem mEntry) {
        dateView.setText(StringUtils.format("%02d", mEntry.getHour()) + ":" + StringUtils.format("%02d", mEntry.getMinute()));
        contentView.setText(context.getResources().getString(R.string.blood_title) + ":" + mEntry.getSsValue() + "/" + mEntry.getFzValue() + "mmHg");
        bubbleLayout.setShadowColor(Color.parseColor("#FFBE35"));
        pointView.setImageResource(R.drawable.blood_point);
        bubbleLayout.invalidate();
    }

    /**
     * Range view: each row shows a min-max pair, e.g. min 110 and max 135 give "110-135mmHg"; both
     * icons are set because the second row is visible here.
     */
    private void showBlood(HealthBlood healthBlood) {
        dateView.setText(healthBlood.getReMark());
        contentView.setText(context.getResources().getString(R.string.blood_ss) + ":"
                + healthBlood.getMinBloodSs() + "-" + healthBlood.getMaxBloodSs() + "mmHg");
        contentView2.setText(context.getResources().getString(R.string.blood_fz) + ":"
                + healthBlood.getMinBloodFz() + "-" + healthBlood.getMaxBloodFz() + "mmHg");
        bubbleLayout.setShadowColor(Color.parseColor("#FFBE35"));
        pointView.setImageResource(R.drawable.blood_press_point);
        pointView2.setImageResource(R.drawable.blood_point);
        bubbleLayout.invalidate();
    }
}
