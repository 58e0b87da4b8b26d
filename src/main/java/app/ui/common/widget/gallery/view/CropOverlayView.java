/*
 * Full-view overlay that dims everything outside the crop frame and then draws the frame on top.
 * The dimmed area comes from bounds, filled once from the frame on the first draw, while the frame
 * recomputes its own position on every draw.
 */
package app.ui.common.widget.gallery.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Region;
import android.view.View;

import app.ui.common.widget.gallery.CropFrameDrawable;

public class CropOverlayView extends View {
    public CropFrameDrawable frame;
    public Rect bounds;
    /**
     * Once true, bounds are never recomputed. Frame size changes after the first draw therefore
     * move the frame but not the undimmed hole.
     */
    public boolean boundsReady;

    public CropOverlayView(Context context) {
        super(context);

        bounds = new Rect();
        frame = new CropFrameDrawable(context);
    }

    public void setFrameWidth(int w) {
        frame.setWidth(w);
    }

    public void setFrameHeight(int h) {
        frame.setHeight(h);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        updateBounds();
        //裁剪框以外部分的遮罩层
        canvas.save();
        canvas.clipRect(bounds, Region.Op.DIFFERENCE);
        canvas.drawColor(Color.parseColor("#a0000000"));
        canvas.restore();

        frame.draw(canvas);
    }

    public final void updateBounds() {
        if (boundsReady) return;

        frame.fillBounds(bounds);
        boundsReady = true;
    }
}
