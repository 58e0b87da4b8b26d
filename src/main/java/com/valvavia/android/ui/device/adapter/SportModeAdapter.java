/*
 * Shows each sport mode with its icon, its name and a check image: a delete icon when the mode is
 * on, an add icon when it is off. A tap on that image passes the row's position and current state
 * to sportListener, which decides what to change; the adapter flips nothing itself. add inserts a
 * bean and redraws the whole list.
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
import com.valvavia.android.ui.device.bean.SportModeBean;
import java.util.List;
import framework.ui.base.mvp.BaseViewHolder;

/**
 * Sport modes with an add or remove switch; the switch reports the row's current state.
 */
public class SportModeAdapter extends BaseAdapter<SportModeBean, SportModeAdapter.ViewHolder> {
    /**
     * Optional; while it is null, taps on the check image do nothing.
     */
    public OnSportItemClickListener sportListener;

    public SportModeAdapter(Context context, List<SportModeBean> list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_sport_mode, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, SportModeBean data, int position) {
        holder.ivSport.setImageResource(data.getSportRes());
        holder.tvName.setText(data.getSportName());
        holder.ivCheck.setImageResource(data.isSportStaus() ? R.mipmap.center_delete : R.mipmap.icon_main_menu_add);
        holder.ivCheck.setOnClickListener(v -> onCheckClick(v, position, data));
    }

    /**
     * Passes the state the row had when it was bound, not a toggled one: true means the delete
     * icon was showing.
     */
    private void onCheckClick(View v, int position, SportModeBean data) {
        if (sportListener != null) {
            sportListener.onItemCheckChanged(v, position, data.isSportStaus());
        }
    }

    /**
     * notifyDataSetChanged rebinds every row. That also refreshes the positions captured by the
     * click lambdas, which the insert shifts for all later rows.
     */
    public void add(int position, SportModeBean bean) {
        list.add(position, bean);
        notifyDataSetChanged();
    }

    public void setOnSportItemClickListener(OnSportItemClickListener sportListener) {
        this.sportListener = sportListener;
    }

    public interface OnSportItemClickListener {
        void onItemCheckChanged(View view, int position, boolean isChecked);
    }

    public static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.ivSport)
        public ImageView ivSport;
        @BindView(R.id.tvName)
        public TextView tvName;
        @BindView(R.id.ivCheck)
        public ImageView ivCheck;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
