// Stand-in for AMap's internal IHeatMapLayer interface (absent from the served 3dmap jar): the remote
// equality the holder classes call.
package com.autonavi.amap.mapcore.interfaces;

public interface IHeatMapLayer {
    boolean equalsRemote(IHeatMapLayer other);

    int hashCodeRemote();
}
