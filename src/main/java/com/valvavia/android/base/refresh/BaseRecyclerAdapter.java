/*
 * Adapter base whose nested listener classes turn a raw view click into a callback with the item's
 * position and id.
 */
package com.valvavia.android.base.refresh;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * @param <T> Adapter数据类型
 */

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter {

    /**
     * 点击回调
     */
    public abstract static class OnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Expects the adapter to have stored the item's ViewHolder as the clicked view's tag;
            // getAdapterPosition gives RecyclerView.NO_POSITION (-1) when the position is not
            // currently known.
            RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) v.getTag();
            onItemClick(holder.getAdapterPosition(), holder.getItemId());
        }

        public abstract void onItemClick(int position, long itemId);
    }

    /**
     * 长按回调
     */
    public abstract static class OnLongClickListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            // Uses the same tag lookup as clicks; the returned boolean tells Android whether the
            // long press was consumed.
            RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) v.getTag();
            return onItemLongClick(holder.getAdapterPosition(), holder.getItemId());
        }

        public abstract boolean onItemLongClick(int position, long itemId);
    }

}
