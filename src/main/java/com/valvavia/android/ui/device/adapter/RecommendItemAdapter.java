/*
 * Renders each DialDetailB as a sized preview image with a status label and a progress bar that
 * also acts as the install button. The status comes from shared static state: installed dials from
 * DialCenterBActivity.dialEntryMap, the current dial from receivedDialId, and the dial being sent
 * from pendingDialId, whose progress is dialSendStep. Each later check overwrites the label set by
 * an earlier one, so "current" beats "installed" and the sending state beats both. A tap reports
 * to listener only when the tile is not the current dial, no send is running and the label does
 * not read "installed".
 */
package com.valvavia.android.ui.device.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.valvavia.android.R;
import com.valvavia.android.app.AppApplication;
import com.valvavia.android.base.BaseActivity;
import com.valvavia.android.base.BaseAdapter;
import com.valvavia.android.model.bean.DialDetailB;
import com.valvavia.android.ui.device.activity.DialCenterBActivity;
import com.valvavia.android.util.ScreenUtil;
import com.valvavia.android.util.ThreadUtil;
import com.valvavia.android.util.ToastUtil;

import java.util.List;
import java.util.Map;

import framework.ui.base.mvp.BaseViewHolder;

public class RecommendItemAdapter extends BaseAdapter<DialDetailB, RecommendItemAdapter.ViewHolder> {

    public boolean compact = false;
    public int itemWidth, itemHeight;

    public RecommendItemAdapter(Context context, List<DialDetailB> entriesBS, int width, int height) {
        super(context, entriesBS);
        itemWidth = ScreenUtil.dpToPx(width, context);
        itemHeight = ScreenUtil.dpToPx(height, context);
        // Widest tile that still fits three in a row after 60dp of horizontal space is reserved;
        // for example, a 1080px screen at density 3 gives (1080 - 180) / 3 = 300px.
        int maxWidth = (ScreenUtil.getScreenWidth(context) - ScreenUtil.dpToPx(60.0F, context)) / 3;
        if (itemWidth > maxWidth) {
            itemWidth = maxWidth;
            // The height is scaled by the original height/width ratio so the preview keeps its
            // aspect; for 100x120 dp capped to 300px wide, the height becomes 300 * 1.2 = 360px.
            itemHeight = (int) ((double) maxWidth * ((double) height / width));
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.recommend_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, DialDetailB itemBean, int position) {
        ThreadUtil.runOnUiThread(() -> loadBackground(holder, itemBean));

        // Each bind starts from the "install" label and color because recycled holders keep the
        // previous tile's text.
        holder.tvStatus.setText(context.getResources().getString(R.string.dial_status_install));
         holder.tvStatus.setTextColor(context.getResources().getColor(R.color.colorHome));

        Map<Integer, Integer> dialEntryMap = DialCenterBActivity.dialEntryMap;
        // Installed dials are marked only when the map is non-empty and receivedDialId is below 5.
        if (dialEntryMap != null && dialEntryMap.size() > 0 && DialCenterBActivity.receivedDialId < 5) {
            for (Integer key : DialCenterBActivity.dialEntryMap.keySet()) {
                // The first map key equal to the tile's custom id marks it installed and ends the
                // loop.
                if (key == itemBean.getCustomId()) {
                    holder.tvStatus.setText(context.getResources().getString(R.string.dial_status_installed));
                    Log.d("已安装", "key:" + key);
                    holder.tvStatus.setTextColor(context.getResources().getColor(R.color.normal_font_color));
                    break;
                }
                Log.d("jh4343", "key:" + key);
            }
        }
        Log.d("jh4343", "itemBean.getCustomId():" + itemBean.getCustomId());
        // The guards run in order: the current dial is ignored silently, a running send shows a
        // toast, and an installed tile is ignored; only then is listener called with this tile's
        // position.
        holder.progress.setOnClickListener(v -> {
            if (itemBean.getCustomId()== DialCenterBActivity.receivedDialId){
                return;
            }
            if (AppApplication.flagO) {
                ToastUtil.showAppToast(context.getResources().getString(R.string.send_ing));
                return;
            }
            // Installed state is read back from the label text, so it depends on the text set
            // during the last bind.
            if (holder.tvStatus.getText().toString().trim().equals(context.getResources().getString(R.string.dial_status_installed))) {
                return;
            }
            listener.onItemClick(holder.progress, position);
        });
        Log.d("hger8", "itemBean.getCustomId():" + itemBean.getCustomId() + "  DialCenterBActivity.currentDialId:" + DialCenterBActivity.receivedDialId);
        // The current dial overrides any "installed" label set above.
        if (itemBean.getCustomId()== DialCenterBActivity.receivedDialId) {
            holder.tvStatus.setText(context.getResources().getString(R.string.dial_status_current));
            holder.tvStatus.setTextColor(context.getResources().getColor(R.color.normal_font_color));
        }
        // For the dial being sent, the label reads "downloading" when only the transfer flag is
        // set and "installing" when only flagO is set; with both or neither set, the earlier label
        // stays, but the color still turns to colorHome and the bar shows dialSendStep.
        if (itemBean.getCustomId()== DialCenterBActivity.pendingDialId) {
            if (DialCenterBActivity.dialTransferActive && !AppApplication.flagO) {
                holder.tvStatus.setText(context.getResources().getString(R.string.dial_status_downloading));
            } else if (!DialCenterBActivity.dialTransferActive && AppApplication.flagO) {
                holder.tvStatus.setText(context.getResources().getString(R.string.dial_status_installing));
            }
            holder.tvStatus.setTextColor(context.getResources().getColor(R.color.colorHome));
            Log.d("hger8", "AppApplication.comeDial2:" + AppApplication.comeDial2 + "   DialCenterBActivity.currentProgress222:" + DialCenterBActivity.dialSendStep + "   " + AppApplication.flagO + "  " + DialCenterBActivity.pendingDialId + "  " + DialCenterBActivity.dialTransferActive + "  " + AppApplication.flagO);
            holder.progress.setProgress(DialCenterBActivity.dialSendStep);//进度条
        } else {
            Log.d("hger8", "AppApplication.comeDial2:" + AppApplication.comeDial2 + "   " + DialCenterBActivity.dialTransferActive + "  " + AppApplication.dialStatus + "  " + position + "  " + DialCenterBActivity.pendingDialId);
            // Other tiles reset the bar to 0 so a recycled holder does not keep an old tile's
            // progress.
            holder.progress.setProgress(0);
        }

    }


    public class ViewHolder extends BaseViewHolder {

        @BindView(R.id.center_bg)
        public ImageView center_bg;
        @BindView(R.id.tvStatus)
        public TextView tvStatus;
        @BindView(R.id.progress)
        public ProgressBar progress;

        public ViewHolder(View view) {
            super(view);
        }

    }

    public void setCompact(boolean isCompact) {
        compact = isCompact;
    }

    /**
     * 适配尺寸并加载图片
     */
    private void loadBackground(ViewHolder holder, DialDetailB itemBean) {
        // The cast requires center_bg to sit inside a LinearLayout; the tile size computed in the
        // constructor is applied before the image loads.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.center_bg.getLayoutParams();
        params.width = itemWidth;
        params.height = itemHeight;
        // The image loader is taken from the context, which must therefore be a BaseActivity; the
        // placeholder shows while loading and when loading fails.
        holder.center_bg.setLayoutParams(params);
        ((BaseActivity) context).getImageLoadUtil().placeholder(R.drawable.placeholder).error(R.drawable.placeholder).
                load(context, holder.center_bg, itemBean.getPicUrl());
    }
}
