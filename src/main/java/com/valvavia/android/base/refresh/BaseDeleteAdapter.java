/*
 * Adds a delete listener and bookkeeping for sliding rows to BaseAdapter. openMenu holds the row
 * that is currently open, and scrollingMenu holds the row being dragged. A row is recorded as open
 * with holdOpenMenu and closed again through closeOpenMenu.
 */
package com.valvavia.android.base.refresh;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valvavia.android.base.BaseAdapter;
import com.valvavia.android.views.RvSlideLayout;

import java.util.List;

/**
 * List whose rows (RvSlideLayout) slide open to a delete button; keeps at most one row open.
 */
public abstract class BaseDeleteAdapter<T, VH extends RecyclerView.ViewHolder> extends BaseAdapter<T, VH> {
    public OnDeleteListener deleteListener;
    public RvSlideLayout openMenu;
    public RvSlideLayout scrollingMenu;

    public BaseDeleteAdapter(Context context, List<T> list) {
        super(context, list);
    }

    public void setOnDeleteListener(OnDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setData(List<T> list) {
        this.list = list;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * Replaces the list and redraws every row through notifyDataSetChanged.
     */
    public void updateData(List<T> list) {
        setData(list);
        refresh();
    }

    public RvSlideLayout getScrollingMenu() {
        return scrollingMenu;
    }

    public void setScrollingMenu(RvSlideLayout scrollingMenu) {
        this.scrollingMenu = scrollingMenu;
    }

    public void holdOpenMenu(RvSlideLayout menu) {
        openMenu = menu;
    }

    /**
     * Clearing the field after closing means that a second call with nothing open does nothing.
     */
    public void closeOpenMenu() {
        if (openMenu != null) {
            openMenu.close();
            openMenu = null;
        }
    }

    public interface OnDeleteListener {
        void onDelete(View view, int position);
    }
}
