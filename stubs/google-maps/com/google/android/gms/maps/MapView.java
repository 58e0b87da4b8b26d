// Stand-in for Google Maps' MapView: a plain view that draws the map's lines, markers and
// my-location dot around the camera target (no tiles); a long press acts as the my-location button.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

public class MapView extends FrameLayout {
    private final GoogleMap map = new GoogleMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
        setOnLongClickListener(v -> map.onMyLocationButtonClick());
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        post(() -> callback.onMapReady(map));
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    private float[] toPixel(LatLng p) {
        double scale = 256 * Math.pow(2, map.camera.zoom) / 360.0;
        double x = (p.longitude - map.camera.target.longitude) * scale;
        double y = (map.camera.target.latitude - p.latitude) * scale / Math.cos(Math.toRadians(map.camera.target.latitude));
        return new float[]{(float) (getWidth() / 2.0 + x), (float) (getHeight() / 2.0 + y)};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.rgb(232, 232, 224));
        if (map.camera == null) {
            return;
        }
        paint.setStyle(Paint.Style.STROKE);
        for (PolylineOptions line : map.polylines) {
            paint.setColor(line.getColor());
            paint.setStrokeWidth(line.getWidth());
            float[] last = null;
            for (LatLng p : line.getPoints()) {
                float[] px = toPixel(p);
                if (last != null) {
                    canvas.drawLine(last[0], last[1], px[0], px[1], paint);
                }
                last = px;
            }
        }
        paint.setStyle(Paint.Style.FILL);
        for (MarkerOptions marker : map.markers) {
            if (marker.getPosition() == null) {
                continue;
            }
            float[] px = toPixel(marker.getPosition());
            Drawable icon = marker.getIcon() == null ? null : getContext().getDrawable(marker.getIcon().getResourceId());
            if (icon != null) {
                int w = icon.getIntrinsicWidth(), h = icon.getIntrinsicHeight();
                icon.setBounds((int) px[0] - w / 2, (int) px[1] - h, (int) px[0] + w / 2, (int) px[1]);
                icon.draw(canvas);
            } else {
                paint.setColor(Color.RED);
                canvas.drawCircle(px[0], px[1], 12, paint);
            }
        }
        if (map.myLocationEnabled && map.myLocation != null) {
            float[] px = toPixel(new LatLng(map.myLocation.getLatitude(), map.myLocation.getLongitude()));
            paint.setColor(Color.rgb(66, 133, 244));
            canvas.drawCircle(px[0], px[1], 14, paint);
        }
    }
}
