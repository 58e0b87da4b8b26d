/*
 * Shows a list of MedalData as RecyclerView rows, each inflated from item_mine_meal and holding
 * one ImageView for the medal picture.
 */
package com.valvavia.android.ui.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.valvavia.android.R;
import com.valvavia.android.base.BaseAdapter;
import com.valvavia.android.ui.mine.bean.MedalData;

import java.util.List;

import framework.ui.base.mvp.BaseViewHolder;

public class MineMedalAdapter extends BaseAdapter<MedalData, MineMedalAdapter.ViewHolder> {

    public MineMedalAdapter(Context context, List<MedalData> list) {
        super(context, list);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_mine_meal, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, MedalData itemBean, int position) {
        // Uses the achieved image resource for every item, whatever its achieve flag says.
        holder.medalRes.setImageResource(itemBean.getMedleAchieveRes());
    }

    /**
     * medalRes is filled and cleared by MineMedalAdapter$ViewHolder_ViewBinding.
     */
    public class ViewHolder extends BaseViewHolder {
        @BindView(R.id.medalRes)
        public ImageView medalRes;
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

}
