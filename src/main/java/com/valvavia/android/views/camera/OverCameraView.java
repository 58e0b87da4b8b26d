/*
 * Draws a white square around a tapped preview point while the camera focuses there.
 * setTouchFoucusRect builds an 80dp square around the touch, converts it to camera focus
 * coordinates, restarts autofocus and turns drawing on. setFoucuing(false) or clearFocusRect hides
 * the square again.
 */
package com.valvavia.android.views.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.View;

import java.util.Collections;

/**
 * Overlay of the camera preview: focuses the camera on a tapped point and outlines it until the
 * focus ends.
 */
public class OverCameraView extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Rect focusRect;
    public boolean focusing;

    public OverCameraView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        paint.setColor(Color.WHITE);
    }

    /**
     * Camera focus areas run from -1000 to 1000 across the preview.
     */
    public void setTouchFoucusRect(Camera camera, Camera.AutoFocusCallback callback, float x, float y) {
        // The half-size is 40dp, so the square is 80dp on each side.
        int half = (int) (40 * getResources().getDisplayMetrics().density);
        focusRect = new Rect((int) x - half, (int) y - half, (int) x + half, (int) y + half);
        // Before layout, the width and height are 0, so the screen size is used instead; this
        // avoids dividing by zero below.
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        int height = getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
        // Converts view pixels to the -1000..1000 range. For example, width 1080 and left 500 give
        // 500*2000/1080 = 925, and 925 - 1000 = -75. The clamp keeps edges inside the range when
        // the tap is near the border.
        Rect area = new Rect(clamp(focusRect.left * 2000 / width - 1000), clamp(focusRect.top * 2000 / height - 1000),
                clamp(focusRect.right * 2000 / width - 1000), clamp(focusRect.bottom * 2000 / height - 1000));
        Camera.Parameters parameters = camera.getParameters();
        // Focus areas are set only on devices that report support for them; autofocus still runs
        // below either way.
        if (parameters.getMaxNumFocusAreas() > 0) {
            // A single area with weight 1000, the highest weight Camera.Area accepts.
            parameters.setFocusAreas(Collections.singletonList(new Camera.Area(area, 1000)));
            camera.setParameters(parameters);
        }
        // Cancels any focus run already in progress, so the new request starts fresh.
        camera.cancelAutoFocus();
        camera.autoFocus(callback);
        setFoucuing(true);
    }

    public final int clamp(int value) {
        return Math.max(-1000, Math.min(1000, value));
    }

    public void setFoucuing(boolean focusing) {
        this.focusing = focusing;
        invalidate();
    }

    public void clearFocusRect() {
        focusRect = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The square is drawn only while focusing is on and a square exists.
        if (focusing && focusRect != null) {
            canvas.drawRect(focusRect, paint);
        }
    }
}
