// Stand-in for AMap's internal IBuildingDelegate interface (absent from the served 3dmap jar).
package com.autonavi.amap.api.mapcore.overlays;

public interface IBuildingDelegate {
}
