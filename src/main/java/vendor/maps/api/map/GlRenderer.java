/*
 * Adds nothing to GLSurfaceView.Renderer; implementers supply its three callbacks.
 */
package vendor.maps.api.map;

import android.opengl.GLSurfaceView;

public interface GlRenderer extends GLSurfaceView.Renderer {
}
