/*
 * Told of a click on a whole row, with its position.
 */
package recycler.adapter.listener;

import android.view.View;
import android.view.ViewGroup;

public interface ItemClickListener {
    void onItemClick(ViewGroup parent, View itemView, int position);
}
