/*
 * Contract a wheel uses to read item text, the item count and the default index.
 */
package app.base.ui.widget.wheel;

public interface WheelAdapter {

    /**
     * 获取item
     */
    public String getItem(int index);



    /**
     * 获取条目数量
     */
    int getItemsCount();

    /**
     * 获取默认索引
     */
    int getDefaultIndex();
}
