/*
 * Sets horizontal gaps between RecyclerView items by layout position. Position 0 gets no gap,
 * other even positions get 11dp on each side, and odd positions get 18dp on the left only. For
 * example, position 4 gets 11dp left and right, while position 3 gets 18dp on the left.
 */
package app.ui.common.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valvavia.android.util.ScreenUtil;

public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    public int offset;

    public ItemSpacingDecoration(int offset) {
        this.offset = offset;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (parent.getChildLayoutPosition(view) == 0) {
            // 第一个item不设置间距
        } else {
            // 偶数位置左右都留间距，奇数位置只留左间距
            if (parent.getChildLayoutPosition(view) % 2 == 0) {
                outRect.right = ScreenUtil.dp2px(11f);
                outRect.left = ScreenUtil.dp2px(11f);
            } else {
                outRect.left = ScreenUtil.dp2px(18f);
            }
        }

    }
}
