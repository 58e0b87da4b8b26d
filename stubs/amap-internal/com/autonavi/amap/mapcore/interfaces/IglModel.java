// Stand-in for AMap's internal IglModel interface (absent from the served 3dmap jar).
package com.autonavi.amap.mapcore.interfaces;

public interface IglModel {
}
