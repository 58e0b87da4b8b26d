/*
 * Gives every item an equal margin of spacing pixels on all four sides.
 */
package ryws.g.qesr.e.i.ryws;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemSpacingDecoration extends RecyclerView.ItemDecoration{
    public int spacing = 0;
    public ItemSpacingDecoration(int spacing){
        this.spacing = spacing;
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Neighbouring items therefore sit 2 × spacing apart, while the outer edges get a single
        // spacing.
        outRect.left = spacing;
        outRect.right = spacing;
        outRect.bottom = spacing;
        outRect.top = spacing;
    }
}
