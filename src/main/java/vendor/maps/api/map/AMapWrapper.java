/*
 * Wraps an IAMap so callers can control location display, add markers and polylines, move the
 * camera, clear the map and read UI settings without exceptions escaping. Every forwarding method
 * catches Throwable and prints its stack trace, and the methods that return a value return null on
 * failure. The nested interfaces declare listener and adapter shapes built around overlay types
 * such as MarkerOverlay and OverlayPoint. Two of them extend AMap SDK interfaces, so they can be
 * handed straight to IAMap. Apart from the map, the only state is a lazily cached UiSettings.
 */
package vendor.maps.api.map;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.InfoWindowParams;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BasePointOverlay;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.IndoorBuildingInfo;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Poi;
import com.amap.api.maps.model.PolylineOptions;
import com.autonavi.amap.mapcore.interfaces.IAMap;

import ryws.werr.qesr.ryws.overlay.MarkerOverlay;
import ryws.werr.qesr.ryws.overlay.OverlayPoint;
import com.amap.api.maps.model.Polyline;

public final class AMapWrapper {
    /**
     * Every method goes through this map; if it is null, each call throws NullPointerException,
     * which is caught and printed.
     */
    public final IAMap map;
    /**
     * Cache filled by getUiSettings; it stays null until IAMap returns a non-null value.
     */
    public UiSettings uiSettings;

    public interface BooleanChangeListener {
        void onEnabledChanged(boolean enabled);
    }

    /**
     * Redeclares the two CancelableCallback methods so that an instance can be passed unchanged to
     * animateCameraWithDurationAndCallback.
     */
    public interface CameraAnimationCallback extends AMap.CancelableCallback {
        void onCancel();

        void onFinish();
    }

    public interface CameraChangeListener {
        void onCameraChange(CameraPosition cameraPosition);

        void onCameraChangeFinish(CameraPosition cameraPosition);
    }

    public interface FeatureClickListener {
        boolean onFeatureClick(OverlayPoint overlayPoint);
    }

    public interface IconReadyListener {
        void onIconReady(Drawable drawable);
    }

    public interface IndoorBuildingListener {
        void onIndoorBuildingActivated(IndoorBuildingInfo indoorBuildingInfo);
    }

    /**
     * Adds three view getters per marker on top of the two inherited from InfoWindowViews.
     */
    public interface InfoWindowAdapter extends InfoWindowViews {
        View getInfoContents(MarkerOverlay markerOverlay);

        View getInfoWindow(MarkerOverlay markerOverlay);

        View getInfoWindowFrame(MarkerOverlay markerOverlay);
    }

    public interface InfoWindowClickListener {
        void onInfoWindowClick(MarkerOverlay markerOverlay);
    }

    public interface InfoWindowParamsProvider {
        InfoWindowParams getInfoWindowParams(BasePointOverlay basePointOverlay);
    }

    /**
     * Shares the InfoWindowViews getters and adds only an update time.
     */
    public interface InfoWindowRefreshAdapter extends InfoWindowViews {
        long getInfoWindowUpdateTime();
    }

    public interface InfoWindowViews {
        View getInfoContentsView(MarkerOverlay markerOverlay);

        View getInfoWindowView(MarkerOverlay markerOverlay);
    }

    public interface MapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface MapLoadedListener {
        void onMapLoaded();
    }

    public interface MapLongClickListener {
        void onMapLongClick(LatLng latLng);
    }

    public interface MapTouchListener {
        void onMapTouch(MotionEvent motionEvent);
    }

    public interface MarkerClickListener {
        boolean onMarkerClick(MarkerOverlay markerOverlay);
    }

    public interface MarkerDragListener {
        void onMarkerDrag(MarkerOverlay markerOverlay);

        void onMarkerDragEnd(MarkerOverlay markerOverlay);

        void onMarkerDragStart(MarkerOverlay markerOverlay);
    }

    /**
     * Extending the SDK listener lets setMyLocationChangeListener pass it to IAMap without an
     * adapter.
     */
    public interface MyLocationChangeListener extends AMap.OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface PolylineClickListener {
        void onPolylineClick(Polyline polylineOverlay);
    }

    public interface PoiClickListener {
        void onPoiClick(Poi poi);
    }

    /**
     * Two overloads; the second also receives an int state.
     */
    public interface SnapshotListener {
        void onSnapshot(Bitmap bitmap);

        void onSnapshot(Bitmap bitmap, int state);
    }

    public AMapWrapper(IAMap map) {
        this.map = map;
    }

    /**
     * These setters only forward to the map; a failure is printed and the call returns normally,
     * so callers get no signal that it failed.
     */
    public final void setMyLocationEnabled(boolean b) {
        try {
            this.map.setMyLocationEnabled(b);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public final void setLocationSource(LocationSource locationSource) {
        try {
            this.map.setLocationSource(locationSource);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public final void setMyLocationStyle(MyLocationStyle myLocationStyle) {
        try {
            this.map.setMyLocationStyle(myLocationStyle);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public final void setMyLocationChangeListener(MyLocationChangeListener listener) {
        try {
            this.map.setOnMyLocationChangeListener(listener);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Returns null both when IAMap throws and when IAMap itself returns null, so callers must
     * check the result.
     */
    public final Marker addMarker(MarkerOptions markerOptions) {
        try {
            return this.map.addMarker(markerOptions);
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return null;
    }

    /**
     * Follows the same null-on-failure rule as addMarker.
     */
    public final Polyline addPolyline(PolylineOptions polylineOptions) {
        try {
            return this.map.addPolyline(polylineOptions);
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return null;
    }

    public final void animateCameraUpdate(CameraUpdate update) {
        try {
            this.map.animateCamera(update);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * A zero or negative duration only logs a warning; the value is still forwarded, so d = 0
     * reaches the map as 0.
     */
    public final void animateCameraWithDuration(CameraUpdate cameraUpdate, long d, CameraAnimationCallback callback) {
        try {
            if (d <= 0) {
                Log.w("AMap", "durationMs must be positive");
            }
            this.map.animateCameraWithDurationAndCallback(cameraUpdate, d, callback);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Leaves the cached uiSettings in place.
     */
    public final void clearMap() {
        try {
            this.map.clear();
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Lazy read: a null from getAMapUiSettings is not cached, so the next call asks again, and an
     * exception returns null without touching the cache.
     */
    public final UiSettings getUiSettings() {
        try {
            if (this.uiSettings == null) {
                this.uiSettings = this.map.getAMapUiSettings();
            }
            return this.uiSettings;
        } catch (Throwable th) {
            th.printStackTrace();
            return null;
        }
    }
}
