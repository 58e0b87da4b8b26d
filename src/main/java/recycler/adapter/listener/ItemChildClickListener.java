/*
 * Told of a click on a child view inside a row, with the row's position.
 */
package recycler.adapter.listener;

import android.view.View;
import android.view.ViewGroup;

public interface ItemChildClickListener {
    void onItemChildClick(ViewGroup parent, View childView, int position);
}
