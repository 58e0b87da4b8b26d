// Stand-in for AMap's internal IText interface (absent from the served 3dmap jar): the remote
// equality the holder classes call.
package com.autonavi.amap.mapcore.interfaces;

public interface IText {
    boolean equalsRemote(IText other);

    int hashCodeRemote();
}
