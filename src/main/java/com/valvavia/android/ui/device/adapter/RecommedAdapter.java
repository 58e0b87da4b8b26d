/*
 * Shows one section per DialCenterClass: a localized label, a "more" link and a three-column grid
 * of that section's dials, drawn by a new RecommendItemAdapter. Each bind creates a fresh inner
 * adapter and forwards its tile clicks to listener together with the section position, so
 * setOnDialItemClickListener must be called before a tile is tapped. The more link is blocked with
 * a toast while the static flags DialCenterBActivity.dialTransferActive or AppApplication.flagO
 * are set; otherwise it reports to BaseAdapter's childListener.
 */
package com.valvavia.android.ui.device.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.valvavia.android.R;
import com.valvavia.android.app.AppApplication;
import com.valvavia.android.base.BaseAdapter;
import com.valvavia.android.model.bean.DialCenterClass;
import com.valvavia.android.ui.device.activity.DialCenterBActivity;
import com.valvavia.android.util.ScreenUtil;
import com.valvavia.android.util.ToastUtil;

import java.util.List;

import framework.ui.base.mvp.BaseViewHolder;

public class RecommedAdapter extends BaseAdapter<DialCenterClass, RecommedAdapter.ViewHolder> {

    /**
     * Holds only the inner adapter made by the most recent bind; every bind overwrites it, so it
     * does not track any particular section.
     */
    public RecommendItemAdapter itemAdapter;

    public interface OnItemClickListener {
        void onItemClick(View view, int position, int itemPosition);
    }

    /**
     * Pixel sizes converted from the dp width and height given to the constructor, and passed to
     * every inner adapter.
     */
    public int itemWidth, itemHeight;

    public OnItemClickListener listener;

    public RecommedAdapter(Context context, List<DialCenterClass> dialCenterClassList, int width, int height) {
        super(context, dialCenterClassList);
        itemWidth = ScreenUtil.dpToPx(width, context);
        itemHeight = ScreenUtil.dpToPx(height, context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_dial_recommend, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, DialCenterClass data, int position) {
        // Looks up the string resource named dial_type_ plus the section id, so id 2 gives
        // dial_type_2; getIdentifier returns 0 when no such string exists, and getString then
        // throws.
        int typeRes = context.getResources().getIdentifier("dial_type_" + data.getId(),
                "string", context.getPackageName());
        holder.tvLabel.setText(context.getResources().getString(typeRes));
        itemAdapter = new RecommendItemAdapter(context, data.getDialAs(), itemWidth, itemHeight);
        //是紧凑型
        itemAdapter.setCompact(true);

        holder.tvMore.setOnClickListener(v -> {
            // The transfer check runs first, so when both flags are set the user sees the
            // downloading toast.
            if (DialCenterBActivity.dialTransferActive) {
                ToastUtil.showAppToast(context.getResources().getString(R.string.dial_status_downloading));
                return;
            }
            if (AppApplication.flagO) {
                ToastUtil.showAppToast(context.getResources().getString(R.string.send_ing));
                return;
            }
            // position is the section index captured at bind time.
            childListener.onItemChildClick(holder.tvMore, position);
        });
        itemAdapter.setOnItemClickListener((view, itemPosition) -> {
            listener.onItemClick(view, position, itemPosition);
        });

        // The cast assumes the grid keeps a SimpleItemAnimator; turning off change animations
        // stops tiles from flashing when they are re-bound with new status.
        SimpleItemAnimator animator = (SimpleItemAnimator) holder.mRecyclerView.getItemAnimator();
        animator.setSupportsChangeAnimations(false);
        // Three columns match the inner adapter's width cap, which divides the screen width by 3.
        holder.mRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        holder.mRecyclerView.setAdapter(itemAdapter);
        Log.d("ttft3", "刷新...");
    }


    public void setOnDialItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public class ViewHolder extends BaseViewHolder {

        @BindView(R.id.tvLabel)
        public TextView tvLabel;
        @BindView(R.id.tvMore)
        public TextView tvMore;
        @BindView(R.id.mRecyclerView)
        public RecyclerView mRecyclerView;

        public ViewHolder(View view) {
            super(view);
        }
    }
}
