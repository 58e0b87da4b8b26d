// Stand-in for AMap's internal IGroundOverlay interface (absent from the served 3dmap jar): the calls
// its overlay wrapper makes.
package com.autonavi.amap.mapcore.interfaces;

public interface IGroundOverlay {
    boolean equalsRemote(IGroundOverlay other);

    String getId();
}
