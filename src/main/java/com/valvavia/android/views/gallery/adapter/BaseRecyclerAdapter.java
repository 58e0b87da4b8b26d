/*
 * Base class for the picker grids: it keeps its own item list, leaves view creation and binding to
 * subclass hooks, and routes taps on a whole item to one optional listener. onCreateViewHolder
 * wraps the subclass's holder by tagging its view and attaching the shared clickListener.
 * onBindViewHolder passes the item at that position to onBindHolder. resetItem replaces every item
 * and redraws the whole list.
 */
package com.valvavia.android.views.gallery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter of the picture picker: holds the items, inflater and image loader, and reports
 * taps on a whole item.
 */
public abstract class BaseRecyclerAdapter<T> extends com.valvavia.android.base.refresh.BaseRecyclerAdapter<T> {
    public final LayoutInflater inflater;
    public final RequestManager imageLoader;
    public final List<T> items = new ArrayList<>();
    public OnItemClickListener listener;
    /**
     * Forwards a tap only when a listener is set, so taps before setOnItemClickListener are
     * dropped.
     */
    public final OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onItemClick(int position, long itemId) {
            if (listener != null) {
                listener.onItemClick(position, itemId);
            }
        }
    };

    public BaseRecyclerAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        imageLoader = Glide.with(context);
    }

    public abstract RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType);

    public abstract void onBindHolder(RecyclerView.ViewHolder holder, T item, int position);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = onCreateHolder(parent, viewType);
        holder.itemView.setTag(holder);
        // Every item view shares this one listener instance rather than getting a new one per
        // holder.
        holder.itemView.setOnClickListener(clickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindHolder(holder, items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the passed list do not
     * affect it; notifyDataSetChanged rebinds every row.
     */
    public void resetItem(List<T> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, long itemId);
    }
}
