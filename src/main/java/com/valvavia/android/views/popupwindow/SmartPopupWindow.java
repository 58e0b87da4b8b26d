/*
 * Wraps a focusable PopupWindow sized to its content. It lowers the activity window's alpha while
 * shown and resets it to 1 when dismissed. The Builder sets that alpha before create returns the
 * window. showAtAnchorView measures the content and turns the two gravity codes into offsets from
 * the anchor.
 */
package com.valvavia.android.views.popupwindow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Popup placed against an anchor view; the activity behind it is dimmed while it shows.
 */
public class SmartPopupWindow extends PopupWindow {
    public final Activity activity;
    /**
     * A value of 1 means no change; it is applied to the activity window only when
     * showAtAnchorView runs.
     */
    public float alpha = 1f;

    public SmartPopupWindow(Activity activity, View contentView) {
        super(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.activity = activity;
        // With a background set and outside touches allowed, a tap outside the popup closes it,
        // and the dismiss listener then restores full alpha.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setOnDismissListener(() -> setWindowAlpha(1f));
    }

    public final void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }

    /**
     * vertGravity: 0 centre, 1 above, 2 below, 3 align top, 4 align bottom; horizGravity: 0 centre,
     * 1 left of, 2 right of, 3 align left, 4 align right. x and y shift it further.
     */
    public void showAtAnchorView(View anchor, int vertGravity, int horizGravity, int x, int y) {
        View content = getContentView();
        // The content is measured without limits, because its size is not known until it has been
        // shown.
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = content.getMeasuredWidth();
        int height = content.getMeasuredHeight();
        // Offsets are taken from the anchor's bottom-left corner, which showAsDropDown uses as its
        // origin. For example, an anchor 100 high and a popup 60 high give vertGravity 1 an offset
        // of -160, so the popup's bottom meets the anchor's top. vertGravity 0 gives -80, which
        // centres them.
        int[] dx = {(anchor.getWidth() - width) / 2, -width, anchor.getWidth(), 0, anchor.getWidth() - width};
        // Gravity codes outside 0..4 throw an ArrayIndexOutOfBoundsException from these arrays.
        int[] dy = {-(anchor.getHeight() + height) / 2, -(anchor.getHeight() + height), 0, -anchor.getHeight(), -height};
        setWindowAlpha(alpha);
        showAsDropDown(anchor, x + dx[horizGravity], y + dy[vertGravity]);
    }

    public static class Builder {
        public final SmartPopupWindow window;

        public Builder(Activity activity, View contentView) {
            window = new SmartPopupWindow(activity, contentView);
        }

        public static Builder build(Activity activity, View contentView) {
            return new Builder(activity, contentView);
        }

        public Builder setAlpha(float alpha) {
            window.alpha = alpha;
            return this;
        }

        public SmartPopupWindow create() {
            return window;
        }
    }
}
