// Stand-in for AMap's internal IPolygon interface (absent from the served 3dmap jar): the calls its
// overlay wrapper makes.
package com.autonavi.amap.mapcore.interfaces;

public interface IPolygon {
    boolean equalsRemote(IPolygon other);

    int hashCodeRemote();

    String getId();
}
