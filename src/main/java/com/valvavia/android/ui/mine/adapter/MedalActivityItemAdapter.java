/*
 * Shows one medal per grid cell, with its name and either an achieved or an unachieved image. A
 * tap anywhere on the cell is passed to listener with the cell view and position. In
 * MedalActivityAdapter, that listener opens the medal's detail screen.
 */
package com.valvavia.android.ui.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.valvavia.android.R;
import com.valvavia.android.base.BaseAdapter;
import com.valvavia.android.ui.mine.bean.MedalData;

import java.util.List;

import framework.ui.base.mvp.BaseViewHolder;

public class MedalActivityItemAdapter extends BaseAdapter<MedalData, MedalActivityItemAdapter.ViewHolder> {

  public MedalActivityItemAdapter(Context context, List<MedalData> list) {
    super(context, list);
  }

  /**
   * The position comes from bind time, and listener must be set before the cell is tapped.
   */
  private void onItemClick(int i, View view) {
    listener.onItemClick(view, i);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
    View itemView = inflater.inflate(R.layout.item_meadal_activity_item, parent, false);
    return new ViewHolder(itemView);
  }

  @Override
  public void onBindViewHolder(ViewHolder viewHolder, MedalData medalData, int i) {
    // getMedalTitle supplies a string resource id that is resolved here, not ready-made text.
    viewHolder.medalName.setText(context.getResources().getString(medalData.getMedalTitle()));
    // Recycled cells always get one of the two images set, so no stale image from an earlier medal
    // remains.
    if (medalData.isAchieve()) {
      viewHolder.medalRes.setImageResource(medalData.getMedleAchieveRes());
    } else {
      viewHolder.medalRes.setImageResource(medalData.getMedleUnachieveRes());
    }

    viewHolder.itemView.setOnClickListener(view -> onItemClick(i, view));
  }

  public class ViewHolder extends BaseViewHolder {

    @BindView(R.id.medalRes)
    public ImageView medalRes;
    @BindView(R.id.medalName)
    public TextView medalName;

    public ViewHolder(View itemView) {
      super(itemView);
    }
  }
}
