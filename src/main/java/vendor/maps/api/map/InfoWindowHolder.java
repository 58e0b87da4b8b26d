/*
 * Holds an IInfoWindowManager in a public field that the constructor sets and callers can
 * reassign.
 */
package vendor.maps.api.map;

import com.autonavi.amap.mapcore.interfaces.IInfoWindowManager;

public class InfoWindowHolder {
    public IInfoWindowManager infoWindowManager = null;

    public InfoWindowHolder(IInfoWindowManager window) {
        this.infoWindowManager = window;
    }
}
