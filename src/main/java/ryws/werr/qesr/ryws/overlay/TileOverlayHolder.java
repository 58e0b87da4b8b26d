/*
 * Holds a tile overlay handle; equality uses the handle's remote comparison, returning false when
 * that call throws, and hash uses its remote hash.
 */
package ryws.werr.qesr.ryws.overlay;

import com.autonavi.amap.mapcore.interfaces.ITileOverlay;

/*
 * @类名 TileOverlayHolder
 * @描述 TileOverlayHolder
 */

public final class TileOverlayHolder {
    public ITileOverlay tileOverlay;

    public TileOverlayHolder(ITileOverlay iTileOverlay) {
        tileOverlay = iTileOverlay;
    }

    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof TileOverlayHolder)) {
            return false;
        }
        try {
            return tileOverlay.equalsRemote(((TileOverlayHolder) obj).tileOverlay);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    public int hashCode() {
        // Unlike equals, this does not catch, so a remote failure propagates to the caller.
        return tileOverlay.hashCodeRemote();
    }

}
