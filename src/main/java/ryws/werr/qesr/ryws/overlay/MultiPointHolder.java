/*
 * Holds a multi-point overlay handle in a public field, with no equality or hash overrides, so
 * instances compare by identity.
 */
package ryws.werr.qesr.ryws.overlay;

import com.autonavi.amap.mapcore.interfaces.IMultiPointOverlay;

/**
 * 海量点图层holder
 * 
 */
public class MultiPointHolder{
    
    public IMultiPointOverlay multiPointOverlay;

    public MultiPointHolder(IMultiPointOverlay iMultiPointOverlay) {
        this.multiPointOverlay = iMultiPointOverlay;
    }

}
