/*
 * Fills the four view fields of a DrinkWaterDayAdapter.ViewHolder from a row view when
 * constructed, and clears them on unbind, keeping the holder so the two steps pair up.
 */
package com.valvavia.android.ui.main.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavia.android.R;

public class DrinkWaterDayAdapter$ViewHolder_ViewBinding implements Unbinder {
    public DrinkWaterDayAdapter.ViewHolder holder;

    public DrinkWaterDayAdapter$ViewHolder_ViewBinding(DrinkWaterDayAdapter.ViewHolder holder, View view) {
        this.holder = holder;
        // Each lookup throws if the layout lacks the id or the view has another type, so the
        // layout and the holder's fields must stay in step.
        holder.waterTotal = Utils.findRequiredViewAsType(view, R.id.waterTotal, "field 'waterTotal'", TextView.class);
        holder.tvWaterTime = Utils.findRequiredViewAsType(view, R.id.tvWaterTime, "field 'tvWaterTime'", TextView.class);
        holder.layout_delete = Utils.findRequiredViewAsType(view, R.id.layout_delete, "field 'layout_delete'", LinearLayout.class);
        holder.waterTotal_unit = Utils.findRequiredViewAsType(view, R.id.waterTotal_unit, "field 'waterTotal_unit'", TextView.class);
    }

    @Override
    public void unbind() {
        DrinkWaterDayAdapter.ViewHolder holder = this.holder;
        // A second unbind finds the holder already cleared and throws instead of doing nothing.
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.holder = null;
            holder.waterTotal = null;
            holder.tvWaterTime = null;
            holder.layout_delete = null;
            holder.waterTotal_unit = null;
        }
    }
}
