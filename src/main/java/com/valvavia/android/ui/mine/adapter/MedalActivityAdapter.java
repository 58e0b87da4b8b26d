/*
 * Shows one row per medal type, with a title and a nested three-column grid of that type's medals
 * drawn by MedalActivityItemAdapter. A tap in the grid comes back with the medal's index in that
 * type's list. That index is used to look up the medal's id, which is then passed to
 * MedalDetailActivity under the key "medalId".
 */
package com.valvavia.android.ui.mine.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.valvavia.android.R;
import com.valvavia.android.base.BaseAdapter;
import com.valvavia.android.ui.mine.activity.MedalDetailActivity;
import com.valvavia.android.ui.mine.bean.MedalTypeData;
import com.valvavia.android.util.IntentUtil;

import java.util.List;

import framework.ui.base.mvp.BaseViewHolder;

public class MedalActivityAdapter extends BaseAdapter<MedalTypeData, MedalActivityAdapter.ViewHolder> {

  public MedalActivityAdapter(Context context, List<MedalTypeData> list) {
    super(context, list);
  }

  /**
   * i is the index in this type's medal list that the inner adapter reports, not the outer row
   * position. For example, a tap on the fourth cell of a row reads getMedalDataList().get(3).
   */
  private void openMedalDetail(MedalTypeData medalTypeData, View view, int i) {
    Bundle bundle = new Bundle();
    bundle.putLong("medalId", medalTypeData.getMedalDataList().get(i).getId());
    IntentUtil.startActivity(context, MedalDetailActivity.class, bundle);
  }


  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent) {
    View itemView = inflater.inflate(R.layout.item_meadal_activity, parent, false);
    return new ViewHolder(itemView);
  }

  @Override
  public void onBindViewHolder(ViewHolder viewHolder, MedalTypeData medalTypeData, int i) {
    viewHolder.txtType.setText(medalTypeData.getMedalType());
    // A new grid layout manager and inner adapter are made on every bind, so a recycled row always
    // shows the current type's medals and click handler.
    viewHolder.mRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
    MedalActivityItemAdapter adapter = new MedalActivityItemAdapter(context, medalTypeData.getMedalDataList());
    adapter.setOnItemClickListener((view, i1) -> openMedalDetail(medalTypeData, view, i1));
    viewHolder.mRecyclerView.setAdapter(adapter);
  }


  public class ViewHolder extends BaseViewHolder {

    @BindView(R.id.txtType)
    public TextView txtType;
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;


    public ViewHolder(View itemView) {
      super(itemView);
    }
  }
}
