/*
 * Base RecyclerView adapter that turns the framework's create and bind calls into typed hooks over
 * a list of items. The view-type form of onCreateViewHolder ignores the type and goes through
 * onCreateViewHolder(parent) to onNormalCreateViewHolder. Binding casts the holder to VH, looks up
 * the item at the position and ends in onNormalBindViewHolder. Subclasses override the Normal
 * hooks and fire the stored listeners themselves.
 */
package com.valvavia.android.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public LayoutInflater inflater;
    /**
     * May be null, in which case getItemCount reports 0 and no rows are bound.
     */
    public List<T> list;
    public OnItemClickListener listener;
    public OnItemChildClickListener childListener;

    public BaseAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return onNormalCreateViewHolder(parent);
    }

    /**
     * Subclasses override this to build their row; the default returns null.
     */
    public RecyclerView.ViewHolder onNormalCreateViewHolder(ViewGroup parent) {
        return null;
    }

    public void onBindViewHolder(VH holder, T item, int position) {
        onNormalBindViewHolder(holder, item, position);
    }

    public void onNormalBindViewHolder(VH holder, T item, int position) {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast is unchecked, so the holder that onNormalCreateViewHolder creates must really
        // be a VH.
        onBindViewHolder((VH) holder, list.get(position), position);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Only swaps the list reference; the caller must notify RecyclerView before the rows change on
     * screen.
     */
    public void setData(List<T> list) {
        this.list = list;
    }

    public T getItem(int position) {
        return list.get(position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener childListener) {
        this.childListener = childListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

    public interface OnItemViewClickListener {
        void onItemViewClick(View view, int position);
    }
}
