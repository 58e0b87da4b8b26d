/*
 * Wraps a polygon handle as an overlay, deciding equality, hash and id through the handle when one
 * is bound and through inherited identity and overlayName otherwise.
 */
package ryws.werr.qesr.ryws.overlay;

import com.amap.api.maps.model.BaseOverlay;
import com.autonavi.amap.mapcore.interfaces.IPolygon;

/*
 * @类名 多边形 PolygonOverlay
 */
public final class PolygonOverlay extends BaseOverlay {
    /**
     * Bound polygon handle; null selects the unbound path in each method.
     */
    public IPolygon polygon;

    public PolygonOverlay(IPolygon polygon) {
        super(null);
        this.polygon = polygon;
    }


    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof PolygonOverlay)) {
            return false;
        }
        try {
            if (polygon != null) {
                return polygon.equalsRemote(((PolygonOverlay) obj).polygon);
            }
            return super.equals(obj) || ((PolygonOverlay) obj).getOverlayId() == getOverlayId();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    public int hashCode() {
        try {
            if (polygon != null) {
                return polygon.hashCodeRemote();
            }
            return super.hashCode();
        } catch (Throwable e) {

        }
        // Unlike equals and getOverlayId, a failure here silently falls back to the identity hash
        // instead of 0.
        return super.hashCode();
    }

    public String getOverlayId() {
        try {
            if (polygon != null) {
                return polygon.getId();
            }
            return overlayName;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Null only when reading the handle's id throws.
        return null;
    }
}
