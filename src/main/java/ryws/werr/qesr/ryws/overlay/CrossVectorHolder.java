/*
 * Holds a cross-vector overlay handle; the options passed to the constructor are not kept, and
 * BitmapCallback declares a hook receiving a bitmap and an int.
 */
package ryws.werr.qesr.ryws.overlay;

import android.graphics.Bitmap;

import com.amap.api.maps.model.CrossOverlayOptions;
import com.autonavi.amap.mapcore.interfaces.ICrossVectorOverlay;

/*
 * @类名 CrossVectorHolder
 */
public class CrossVectorHolder {
    public ICrossVectorOverlay crossOverlay;

    public interface BitmapCallback {
        void onBitmap(Bitmap bitmap, int w);
    }

    public CrossVectorHolder(CrossOverlayOptions crossOverlayOptions,
            ICrossVectorOverlay iCrossOverlay) {
        crossOverlay = null;
        crossOverlay = iCrossOverlay;
    }

}
