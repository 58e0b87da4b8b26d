/*
 * Adapts a generic array to WheelAdapter, so a wheel shows the toString() text of each element and
 * starts at a fixed default index.
 */
package app.base.ui.widget.wheel;

public class ArrayWheelAdapter<T> implements WheelAdapter {

    public T[] items;
    public int defaultIndex;

    /**
     * items 数据源, defaultIndex 默认选中的索引
     * */
    public ArrayWheelAdapter(T[] items, int defaultIndex) {
        this.items = items;
        this.defaultIndex = defaultIndex;
    }

    @Override
    public String getItem(int index) {
        // An index outside 0..length-1 returns null instead of throwing.
        if (index >= 0 && index < items.length) {
            return items[index].toString();
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    @Override
    public int getDefaultIndex() {
        return defaultIndex;
    }
}
