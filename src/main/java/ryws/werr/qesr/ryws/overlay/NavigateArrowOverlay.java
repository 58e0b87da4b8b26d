/*
 * Wraps a navigation arrow handle as an overlay. equals, hashCode and getOverlayId use the handle
 * when one is bound and fall back to inherited identity and overlayName otherwise. Failures from
 * handle calls are printed and give false, 0 or null.
 */
package ryws.werr.qesr.ryws.overlay;

import com.amap.api.maps.model.BaseOverlay;
import com.autonavi.amap.mapcore.interfaces.INavigateArrow;

/*
 * @类名 导航箭头 NavigateArrowOverlay
 */

public class NavigateArrowOverlay extends BaseOverlay {
    /**
     * Bound arrow handle; null switches every method to its unbound path.
     */
    public INavigateArrow navigateArrow;

    public NavigateArrowOverlay(INavigateArrow iNavigateArrow) {
        super(null);
        this.navigateArrow = iNavigateArrow;
    }

    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof NavigateArrowOverlay)) {
            return false;
        }
        try {
            if (navigateArrow != null) {
                return navigateArrow.equalsRemote(((NavigateArrowOverlay) obj).navigateArrow);
            }
            return super.equals(obj) || ((NavigateArrowOverlay) obj).getOverlayId() == getOverlayId();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    public int hashCode() {
        try {
            if (navigateArrow != null) {
                // Bound arrows take the handle's remote hash; unbound ones take the identity hash.
                return navigateArrow.hashCodeRemote();
            }
            return super.hashCode();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Reached only when the handle's remote hash throws.
        return 0;
    }

    /**
     * Returns null on failure, or overlayName when nothing is bound.
     */
    public String getOverlayId() {
        try {
            if (navigateArrow != null) {
                return navigateArrow.getId();
            }
            return overlayName;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }
}
