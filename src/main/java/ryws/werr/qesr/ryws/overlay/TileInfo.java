/*
 * Plain holder pairing a zoom value with a LatLng position.
 */
package ryws.werr.qesr.ryws.overlay;

import com.amap.api.maps.model.LatLng;

public class TileInfo {
    public double zoom;
    public LatLng position;
}
