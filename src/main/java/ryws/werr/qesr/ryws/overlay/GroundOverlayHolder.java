/*
 * Wraps a ground overlay handle as an overlay. equals and getOverlayId go through the handle when
 * one is bound and through the inherited overlayName otherwise. hashCode uses the handle's local
 * hashCode, or the identity hash when no handle is bound.
 */
package ryws.werr.qesr.ryws.overlay;

import com.amap.api.maps.model.BaseOverlay;
import com.autonavi.amap.mapcore.interfaces.IGroundOverlay;

/*
 * @类名 GroundOverlayHolder
 */
public final class GroundOverlayHolder extends BaseOverlay {
    /**
     * Bound ground overlay handle; null leaves the holder in its unbound mode.
     */
    public IGroundOverlay groundOverlay;

    public GroundOverlayHolder(IGroundOverlay iGroundOverlay) {
        super(null);
        groundOverlay = iGroundOverlay;
    }


    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof GroundOverlayHolder)) {
            // Null and other types are rejected before any handle call.
            return false;
        }
        try {
            if (groundOverlay != null) {
                return groundOverlay.equalsRemote(((GroundOverlayHolder) obj).groundOverlay);
            }
            return super.equals(obj) || ((GroundOverlayHolder) obj).getOverlayId() == getOverlayId();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Reached only when the remote comparison or id lookup throws.
        return false;
    }

    public int hashCode() {
        if (groundOverlay != null) {
            return groundOverlay.hashCode();
        }
        return super.hashCode();
    }

    /**
     * Returns the native id, overlayName when nothing is bound, or null on failure.
     */
    public String getOverlayId() {
        try {
            if (groundOverlay != null) {
                return groundOverlay.getId();
            }
            return overlayName;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }
}
