// Stand-in for AMap's internal IArc interface (absent from the served 3dmap jar): the calls its
// overlay wrapper makes.
package com.autonavi.amap.mapcore.interfaces;

public interface IArc {
    boolean equalsRemote(IArc other);

    int hashCodeRemote();

    String getId();
}
