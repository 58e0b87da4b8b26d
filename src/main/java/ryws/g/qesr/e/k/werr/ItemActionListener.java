package ryws.g.qesr.e.k.werr;

/**
 * Receives the moves and dismissals made by touch gestures so the backing list can be kept in
 * step.
 */
public interface ItemActionListener {

    /**
     * Called when an item has been dismissed by a swipe.
     * @param position The position of the item dismissed.
     */
    void onItemDismiss(int position);

    /**
     * Callled when an item has been dragged far enough to trigger a move. This is called every time
     * an item is shifted, and <strong>not</strong> at the end of a "drop" event.<br/>
     * <br/>
     * @param fromPosition The start position of the moved item.
     * @param toPosition Then resolved position of the moved item.
     */
    void onItemMove(int fromPosition, int toPosition);
}
