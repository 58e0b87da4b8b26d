/*
 * Lists TimeSystemBean options and marks one of them as chosen. The choice is held as a single
 * type code in selectedType rather than in each bean, so a row shows its check icon only when its
 * bean's type equals that code. Clicks go straight to the listener inherited from BaseAdapter.
 * Changing the choice takes setSelectedType followed by a rebind, because the adapter does not
 * refresh rows itself.
 */
package com.valvavia.android.ui.device.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.valvavia.android.R;
import com.valvavia.android.base.BaseAdapter;
import com.valvavia.android.ui.device.bean.TimeSystemBean;

import java.util.List;

import framework.ui.base.mvp.BaseViewHolder;

public class TimeSystemAdapter extends  BaseAdapter<TimeSystemBean,TimeSystemAdapter.ViewHolder>{
    /**
     * Type code of the chosen option; it starts at 0, so a bean whose type is 0 shows as chosen
     * until setSelectedType is called.
     */
    public int selectedType;


    public TimeSystemAdapter(Context mContext, List<TimeSystemBean> mData) {
        super(mContext, mData);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_time_system, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TimeSystemAdapter.ViewHolder holder, TimeSystemBean data, int position) {
        holder.tvName.setText(data.getName());
        // With selectedType 2, a bean of type 2 shows the icon and a bean of type 1 hides it.
        if (data.getType()==selectedType) {
            holder.ivSelect.setVisibility(View.VISIBLE);
        } else {
            holder.ivSelect.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(v -> onItemClick(position, v));
    }

    private void onItemClick(int position, View v) {
        listener.onItemClick(v, position);
    }

    /**
     * Only stores the code; rows already on screen keep their icons until they are bound again.
     */
    public void setSelectedType(int selectedType) {
        this.selectedType = selectedType;
    }

    public static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.tvName)
        public TextView tvName;
        @BindView(R.id.ivSelect)
        public ImageView ivSelect;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
