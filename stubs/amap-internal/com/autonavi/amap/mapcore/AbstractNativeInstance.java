// Stand-in for AMap's internal AbstractNativeInstance base class (absent from the served 3dmap jar).
package com.autonavi.amap.mapcore;

public abstract class AbstractNativeInstance {
}
