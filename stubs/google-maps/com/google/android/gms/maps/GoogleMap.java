// Stand-in for Google Maps' GoogleMap: holds the camera, lines, markers and my-location state of
// the plain MapView, which draws them.
package com.google.android.gms.maps;

import android.location.Location;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    private final MapView view;
    final List<PolylineOptions> polylines = new ArrayList<>();
    final List<MarkerOptions> markers = new ArrayList<>();
    CameraPosition camera;
    boolean myLocationEnabled;
    Location myLocation;
    private LocationSource locationSource;
    private OnMyLocationButtonClickListener myLocationButtonClickListener;

    public interface OnMyLocationButtonClickListener {
        boolean onMyLocationButtonClick();
    }

    GoogleMap(MapView view) {
        this.view = view;
    }

    public void clear() {
        polylines.clear();
        markers.clear();
        view.invalidate();
    }

    public void addPolyline(PolylineOptions options) {
        polylines.add(options);
        view.invalidate();
    }

    public void addMarker(MarkerOptions options) {
        markers.add(options);
        view.invalidate();
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.position;
        view.invalidate();
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        if (!enabled && locationSource != null) {
            locationSource.deactivate();
        } else if (enabled && locationSource != null) {
            activate();
        }
        view.invalidate();
    }

    public void setLocationSource(LocationSource source) {
        if (locationSource != null) {
            locationSource.deactivate();
        }
        locationSource = source;
        if (myLocationEnabled && source != null) {
            activate();
        }
    }

    private void activate() {
        locationSource.activate(location -> {
            myLocation = location;
            view.invalidate();
        });
    }

    public void setOnMyLocationButtonClickListener(OnMyLocationButtonClickListener listener) {
        myLocationButtonClickListener = listener;
    }

    boolean onMyLocationButtonClick() {
        return myLocationButtonClickListener != null && myLocationButtonClickListener.onMyLocationButtonClick();
    }
}
