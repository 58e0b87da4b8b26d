/*
 * Shows header views ahead of a list of models in a RecyclerView. View types tell the two apart.
 * Each header's position is its own type, so onCreateViewHolder wraps that stored view, while
 * every data row has type Integer.MAX_VALUE and is inflated from itemLayoutId. A data index is the
 * adapter position minus the header count, and binding, clicks, recycling and the item
 * notifications all convert through it. Subclasses fill rows in fillData.
 */
package common.recycler.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import recycler.adapter.listener.ItemChildClickListener;
import recycler.adapter.listener.ItemClickListener;

public abstract class BaseRecyclerAdapter2<M> extends RecyclerView.Adapter<RecyclerViewHolder> {
    public final RecyclerView recyclerView;
    public final Context context;
    public final int itemLayoutId;
    public List<M> items = new ArrayList<>();
    public final List<View> headerViews = new ArrayList<>();
    public ItemClickListener itemClickListener;
    public ItemChildClickListener childClickListener;

    public BaseRecyclerAdapter2(RecyclerView recyclerView, int itemLayoutId) {
        this.recyclerView = recyclerView;
        this.context = recyclerView.getContext();
        this.itemLayoutId = itemLayoutId;
    }

    public abstract void fillData(RecyclerViewHolder holder, int position, M model);

    public void onItemRecycled(RecyclerViewHolder holder, int position) {
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with two headers, positions 0 and 1 have types 0 and 1, and position 2 has type
        // Integer.MAX_VALUE and shows items[0].
        return position < headerViews.size() ? position : Integer.MAX_VALUE;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType < headerViews.size()) {
            // Headers get no click listener.
            return new RecyclerViewHolder(this, headerViews.get(viewType));
        }
        RecyclerViewHolder holder = new RecyclerViewHolder(this, LayoutInflater.from(context).inflate(itemLayoutId, parent, false));
        // The position is read at click time, so it stays right after inserts and moves. A holder
        // no longer in the adapter gives a negative index.
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(recyclerView, v, dataPosition(holder));
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        if (!isFixedItem(holder)) {
            int index = position - headerViews.size();
            fillData(holder, index, items.get(index));
        }
    }

    @Override
    public void onViewRecycled(RecyclerViewHolder holder) {
        if (!isFixedItem(holder)) {
            onItemRecycled(holder, dataPosition(holder));
        }
    }

    @Override
    public int getItemCount() {
        return headerViews.size() + items.size();
    }

    public int dataPosition(RecyclerView.ViewHolder holder) {
        return holder.getAdapterPosition() - headerViews.size();
    }

    public boolean isFixedItem(RecyclerView.ViewHolder holder) {
        // Integer.MAX_VALUE is never below the header count, so only headers count as fixed.
        return holder.getItemViewType() < headerViews.size();
    }

    public void addHeaderView(View headerView) {
        headerViews.add(headerView);
        // A full refresh, since every data row shifts down by one.
        notifyDataSetChanged();
    }

    public RecyclerView.Adapter<RecyclerViewHolder> getHeaderAdapter() {
        return this;
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnItemChildClickListener(ItemChildClickListener childClickListener) {
        this.childClickListener = childClickListener;
    }

    public List<M> getData() {
        return items;
    }

    public void setData(List<M> data) {
        // The caller's list is kept, not copied, so later changes to it need refreshAll or an item
        // notification.
        items = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    public void addItem(M model) {
        items.add(model);
        // Example: one header and three items after the add gives position 3.
        notifyItemInserted(headerViews.size() + items.size() - 1);
    }

    public void removeItem(int position) {
        items.remove(position);
        notifyItemRemoved(headerViews.size() + position);
    }

    public void moveItem(RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
        int fromPosition = dataPosition(from);
        int toPosition = dataPosition(to);
        // Both data indexes are read before the swap, and the adapter positions passed to
        // notifyItemMoved still belong to the holders.
        Collections.swap(items, fromPosition, toPosition);
        notifyItemMoved(from.getAdapterPosition(), to.getAdapterPosition());
    }

    public void refreshItem(int position) {
        notifyItemChanged(headerViews.size() + position);
    }

    public void refreshAll() {
        notifyDataSetChanged();
    }
}
