// Stand-in for AMap's internal ITileOverlay interface (absent from the served 3dmap jar): the remote
// equality the holder classes call.
package com.autonavi.amap.mapcore.interfaces;

public interface ITileOverlay {
    boolean equalsRemote(ITileOverlay other);

    int hashCodeRemote();
}
