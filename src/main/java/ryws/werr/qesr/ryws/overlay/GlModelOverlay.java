/*
 * Point overlay that keeps a model handle in a final field set once by the constructor, passing
 * null to the superclass.
 */
package ryws.werr.qesr.ryws.overlay;

import com.amap.api.maps.model.BasePointOverlay;
import com.autonavi.amap.mapcore.interfaces.IglModel;

/**
 * @类名 GlModelOverlay
 * @描述 点图层.
 */
public class GlModelOverlay extends BasePointOverlay {
    public final IglModel glModel;

    public GlModelOverlay(IglModel iglModel) {
        super(null);
        this.glModel = iglModel;
    }

}
