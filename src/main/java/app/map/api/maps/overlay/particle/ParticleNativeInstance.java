/*
 * Subclass of AbstractNativeInstance that adds no members of its own.
 */
package app.map.api.maps.overlay.particle;

import com.autonavi.amap.mapcore.AbstractNativeInstance;

public class ParticleNativeInstance extends AbstractNativeInstance {
}
