/*
 * Location provider contract: activate receives the listener that Location updates go to, and
 * deactivate pairs with it.
 */
package vendor.maps.api.map;

import android.location.Location;

public interface LocationSource2 {

    public interface LocationListener {
        void onLocationChanged(Location location);
    }

    void activate(LocationListener listener);

    void deactivate();
}
