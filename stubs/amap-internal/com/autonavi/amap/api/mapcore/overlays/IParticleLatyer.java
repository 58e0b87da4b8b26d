// Stand-in for AMap's internal IParticleLatyer interface (absent from the served 3dmap jar).
package com.autonavi.amap.api.mapcore.overlays;

public interface IParticleLatyer {
}
