/*
 * Wraps an arc handle from the map core as an overlay, basing equality, hash and id on that handle
 * when one is bound and on the inherited overlayName otherwise. Each method catches any Throwable,
 * prints it and returns a fallback of false, zero or null.
 */
package ryws.werr.qesr.ryws.overlay;

import com.amap.api.maps.model.BaseOverlay;
import com.autonavi.amap.mapcore.interfaces.IArc;

/*
 * @类名 圆弧 ArcOverlay
 * @描述
 * 在地图上添加一个弧线。
 */
public final class ArcOverlay extends BaseOverlay {

    /**
     * Bound arc handle; when null, every method takes its unbound path.
     */
    public IArc arc;

    public ArcOverlay(IArc iArc) {
        super(null);
        arc = iArc;
    }


    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof ArcOverlay)) {
            return false;
        }
        try {
            if (arc != null) {
                return arc.equalsRemote(((ArcOverlay) obj).arc);
            }
            // Unbound arcs match by identity or by an equal non-null id.
            String id = getOverlayId();
            return super.equals(obj) || (id != null && id.equals(((ArcOverlay) obj).getOverlayId()));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    public int hashCode() {
        try {
            if (arc != null) {
                // Bound arcs take the handle's remote hash; unbound ones take the id text's hash,
                // or the identity hash when the id is null.
                return arc.hashCodeRemote();
            }
            String id = getOverlayId();
            return id != null ? id.hashCode() : super.hashCode();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Reached only when a handle call throws.
        return 0;
    }

    public String getOverlayId() {
        try {
            if (arc != null) {
                return arc.getId();
            }
            // Unbound arcs report the inherited overlayName, which may be null.
            return overlayName;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }
}
