/*
 * Builds each grid cell in code as a centred TextView, with the share item's title as its text and
 * the item's id used as the drawable resource above it. Each bind sets a click listener that
 * reports the view and the bound position to the inherited listener.
 */
package com.valvavia.android.views.share;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvavia.android.base.BaseAdapter;

import java.util.List;

import app.module.share.ui.image.ShareItem;

/**
 * Grid cell per share target: its icon above its title; a tap reports the cell's position.
 */
public class ShareLayoutAdapter extends BaseAdapter<ShareItem, RecyclerView.ViewHolder> {

    public ShareLayoutAdapter(Context context, List<ShareItem> list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        return new RecyclerView.ViewHolder(textView) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, ShareItem item, int position) {
        TextView textView = (TextView) holder.itemView;
        textView.setText(item.getTitle());
        // The second argument is the top drawable and the zeros leave the other sides empty, so
        // getId must return a drawable resource id.
        textView.setCompoundDrawablesWithIntrinsicBounds(0, item.getId(), 0, 0);
        // The position is captured at bind time, so the listener reports the row as it was when
        // last bound.
        textView.setOnClickListener(v -> listener.onItemClick(v, position));
    }
}
