package vendor.maps.api.fence;

import com.amap.api.fence.GeoFence;

import java.util.List;

/**
 * Receives the fence list with a code and a text for each change.
 */
public interface GeoFenceListener {
    void onGeoFenceChanged(List<GeoFence> fences, int code, String text);
}
