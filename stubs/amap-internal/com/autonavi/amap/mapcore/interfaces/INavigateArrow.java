// Stand-in for AMap's internal INavigateArrow interface (absent from the served 3dmap jar): the calls its
// overlay wrapper makes.
package com.autonavi.amap.mapcore.interfaces;

public interface INavigateArrow {
    boolean equalsRemote(INavigateArrow other);

    int hashCodeRemote();

    String getId();
}
