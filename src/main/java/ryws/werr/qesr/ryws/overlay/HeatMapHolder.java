/*
 * Holds a heat map layer handle and bases equality and hash entirely on that handle's remote
 * comparison and remote hash, returning false or 0 when those calls throw.
 */
package ryws.werr.qesr.ryws.overlay;

import com.autonavi.amap.mapcore.interfaces.IHeatMapLayer;

/**
 * @className HeatMapHolder
 * 热力图图层对应的holder类
 */
public class HeatMapHolder {

    public IHeatMapLayer heatMapLayer;

    public HeatMapHolder(IHeatMapLayer heatMapLayer) {
        this.heatMapLayer = heatMapLayer;
    }

    public boolean equals(Object obj) {

        // Null and foreign types are rejected before the handle is touched.
        if (obj == null || !(obj instanceof HeatMapHolder)) {
            return false;
        }

        try {
            return heatMapLayer.equalsRemote(((HeatMapHolder) obj).heatMapLayer);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return false;
    }

    public int hashCode() {
        try {
            return heatMapLayer.hashCodeRemote();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return 0;
    }

}
