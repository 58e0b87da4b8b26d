package ryws.g.qesr.e.k.werr;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Drives drag reordering for an ItemActionListener; the view holders it receives must implement
 * ItemTouchViewHolder or the casts below fail.
 */
public class ItemTouchCallback extends ItemTouchHelper.Callback {
    public final ItemActionListener actionListener;

    public ItemTouchCallback(ItemActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Vertical dragging only, no swiping
        final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        // The swipe flags are 0, so the swipe branches in onChildDraw and onSwiped are not reached
        // through these flags.
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Rows may only be dropped onto rows of the same view type.
        if (viewHolder.getItemViewType() != target.getItemViewType()) {
            return false;
        }

        // Notify the adapter of the move
        actionListener.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // We only want the active item to change
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            ((ItemTouchViewHolder) viewHolder).onItemSelected();
        }

        // The selection highlight is applied before the parent callback runs.
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        if (ItemTouchHelper.ACTION_STATE_SWIPE == actionState) {
            View v = viewHolder.itemView;
            // While swiping, the row fades with distance: with dX = 150 on a 300 px wide row,
            // alpha is 0.5.
            v.setAlpha(1 - Math.abs(dX) / v.getWidth());
        }
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // Notify the adapter of the dismissal
        actionListener.onItemDismiss(viewHolder.getAdapterPosition());
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Alpha is put back to full so a recycled view does not keep a faded look.
        viewHolder.itemView.setAlpha(1.0f);
        // Tell the view holder it's time to restore the idle state
        ItemTouchViewHolder itemViewHolder = (ItemTouchViewHolder) viewHolder;
        itemViewHolder.onItemClear();
    }
}
