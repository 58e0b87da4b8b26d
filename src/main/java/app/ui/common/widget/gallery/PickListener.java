/*
 * Callback for finished image picking; receives a PickStateListener argument.
 */
package app.ui.common.widget.gallery;

public interface PickListener {
    /**
     * 图片选择完毕
     */
    public void onPick(PickStateListener pickmode);
}
