/*
 * Wraps one AbstractCameraUpdateMessage; getUpdate returns whatever the public field currently
 * holds.
 */
package vendor.maps.api.map;

import com.autonavi.amap.mapcore.AbstractCameraUpdateMessage;

public final class CameraUpdate {
    public AbstractCameraUpdateMessage update;

    public CameraUpdate(AbstractCameraUpdateMessage update) {
        this.update = update;
    }

    public AbstractCameraUpdateMessage getUpdate() {
        return this.update;
    }
}
