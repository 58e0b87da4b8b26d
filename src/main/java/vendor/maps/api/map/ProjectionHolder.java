/*
 * Gives access to one IProjection through a final public field.
 */
package vendor.maps.api.map;

import com.autonavi.amap.mapcore.interfaces.IProjection;

public class ProjectionHolder {
    public final IProjection projection;

    public ProjectionHolder(IProjection projection) {
        this.projection = projection;
    }
}
