/*
 * Lets a row react when a drag begins and ends.
 */
package ryws.g.qesr.e.k.werr;

public interface ItemTouchViewHolder {

    void onItemSelected();

    void onItemClear();
}
