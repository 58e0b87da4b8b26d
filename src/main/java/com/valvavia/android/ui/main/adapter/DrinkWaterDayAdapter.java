/*
 * Shows a day's water-drinking entries, one row per DrinkWaterDayItem with the amount, its "mL"
 * unit, the time of the entry and a delete control. onCreateViewHolder inflates the row and
 * onBindViewHolder fills it. Tapping delete passes the row view and its position to the inherited
 * deleteListener. The context, inflater and deleteListener all come from BaseDeleteAdapter.
 */
package com.valvavia.android.ui.main.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.format.DateFormat;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.valvavia.android.R;
import com.valvavia.android.base.refresh.BaseDeleteAdapter;
import com.valvavia.android.ui.device.bean.DrinkWaterDayItem;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import framework.ui.base.mvp.BaseViewHolder;

public class DrinkWaterDayAdapter extends BaseDeleteAdapter<DrinkWaterDayItem, DrinkWaterDayAdapter.ViewHolder> {

    public DrinkWaterDayAdapter(Context context, List<DrinkWaterDayItem> list) {
        super(context, list);
    }

    @Override
    public DrinkWaterDayAdapter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_drink_water_day, parent, false);
        return new DrinkWaterDayAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, DrinkWaterDayItem item, int position) {
        String s = item.getWater() + " mL";
        SpannableStringBuilder builder = new SpannableStringBuilder(s);
        AbsoluteSizeSpan span1 = new AbsoluteSizeSpan(60);
        builder.setSpan(span1, 0, s.length() - 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        AbsoluteSizeSpan span2 = new AbsoluteSizeSpan(30);
        builder.setSpan(span2, s.length() - 2, s.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        Typeface typeFaceBold = Typeface.createFromAsset(context.getAssets(), "fonts/DINCondensedBold.ttf");
        // The amount and the unit go into separate views; concatenating with "" turns the amount
        // into text.
        holder.waterTotal.setText(item.getWater() + "");
        holder.waterTotal_unit.setText("mL");
        // Follows the device's 12/24-hour setting, treating getData as epoch milliseconds. For
        // example, 14:05 shows as "14:05" in 24-hour mode and as "02:05  PM" otherwise, since "hh"
        // runs from 01 to 12 and the suffix comes from the Calendar AM_PM field.
        if (DateFormat.is24HourFormat(context)) {
            SimpleDateFormat df = new SimpleDateFormat("HH:mm");
            holder.tvWaterTime.setText(df.format(item.getData()));
        } else {
            SimpleDateFormat df = new SimpleDateFormat("hh:mm");
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(item.getData());
            if (cal.get(Calendar.AM_PM) == Calendar.AM) {
                holder.tvWaterTime.setText(df.format(item.getData()) + "  AM");
            } else {
                holder.tvWaterTime.setText(df.format(item.getData()) + "  PM");
            }
        }
        // The position is captured at bind time, so the delete callback reports the index the row
        // had when it was last bound.
        holder.layout_delete.setOnClickListener(view -> onDeleteClick(holder, position, view));
        holder.waterTotal_unit.getPaint().setFakeBoldText(true);
        holder.waterTotal.getPaint().setFakeBoldText(true);
    }

    /**
     * deleteListener must be set before a delete is tapped; it receives the row's root view, not
     * the delete button.
     */
    private void onDeleteClick(ViewHolder holder, int position, View view) {
        deleteListener.onDelete(holder.itemView, position);
    }

    public class ViewHolder extends BaseViewHolder {
        @BindView(R.id.tvWaterTime)
        public TextView tvWaterTime;
        @BindView(R.id.waterTotal)
        public TextView waterTotal;
        @BindView(R.id.waterTotal_unit)
        public TextView waterTotal_unit;
        @BindView(R.id.layout_delete)
        public LinearLayout layout_delete;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
