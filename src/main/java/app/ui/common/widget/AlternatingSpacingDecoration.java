/*
 * Sets horizontal gaps between RecyclerView items by layout position: even positions get 8dp on
 * the left and right, and odd positions get 16dp on the left only.
 */
package app.ui.common.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valvavia.android.util.ScreenUtil;

public class AlternatingSpacingDecoration extends RecyclerView.ItemDecoration {
    public int offset;

    public AlternatingSpacingDecoration(int offset) {
        this.offset = offset;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // A view with no layout position yields -1, and -1 % 2 is -1 in Java, so that view takes
        // the odd branch.
        if (parent.getChildLayoutPosition(view) % 2 == 0) {
            outRect.right = ScreenUtil.dp2px(8f);
            outRect.left = ScreenUtil.dp2px(8f);
        } else {
            outRect.left = ScreenUtil.dp2px(16f);
        }
    }
}
