/*
 * Single-method callback that receives an AMapLocation when the location changes.
 */
package app.map.api.location;

import com.amap.api.location.AMapLocation;

public interface LocationChangeListener {
    void onLocationChanged(AMapLocation main);
}
