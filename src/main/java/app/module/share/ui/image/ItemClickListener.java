/*
 * Callback that receives the index carried by a tapped share item.
 */
package app.module.share.ui.image;

public interface ItemClickListener {
    void onItemClick(int index);
}
