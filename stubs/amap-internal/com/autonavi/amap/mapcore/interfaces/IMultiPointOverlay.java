// Stand-in for AMap's internal IMultiPointOverlay interface (absent from the served 3dmap jar).
package com.autonavi.amap.mapcore.interfaces;

public interface IMultiPointOverlay {
}
