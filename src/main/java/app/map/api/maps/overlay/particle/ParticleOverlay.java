/*
 * Wraps a particle layer as a map overlay: the base class receives null and particleLayer holds
 * the passed layer.
 */
package app.map.api.maps.overlay.particle;

import com.amap.api.maps.model.BaseOverlay;
import com.autonavi.amap.api.mapcore.overlays.IParticleLatyer;

public class ParticleOverlay extends BaseOverlay {
    public IParticleLatyer particleLayer;

    public ParticleOverlay(IParticleLatyer iParticleLatyer) {
        super(null);
        particleLayer = iParticleLatyer;
    }
}
