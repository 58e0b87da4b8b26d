/*
 * Caches each child view by id after its first lookup and offers setters for common view
 * properties. bindClick sends child clicks to the adapter's child listener with the row's data
 * index.
 */
package common.recycler.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {
    public final BaseRecyclerAdapter2<?> adapter;
    public final SparseArray<View> views = new SparseArray<>();

    public RecyclerViewHolder(BaseRecyclerAdapter2<?> adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }

    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked, so a view of another type fails with ClassCastException where the
        // result is assigned. An id not found caches null and is looked up again next time.
        return (T) view;
    }

    public void setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
    }

    public void setVisibility(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
    }

    public void setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
    }

    public void setTag(int viewId, Object tag) {
        getView(viewId).setTag(tag);
    }

    public void bindClick(int viewId) {
        // The adapter's listener is read at click time, so it can be set after binding.
        getView(viewId).setOnClickListener(v -> {
            if (adapter.childClickListener != null) {
                adapter.childClickListener.onItemChildClick(adapter.recyclerView, v, adapter.dataPosition(this));
            }
        });
    }
}
