// Stand-in for AMap's internal GL 3D model renderer that ModelManager keeps (absent from the served
// 3dmap jar): holds its id and options and draws nothing.
package vendor.maps.api.core.model;

import com.amap.api.maps.model.GL3DModelOptions;
import com.autonavi.amap.mapcore.interfaces.IglModel;
import com.autonavi.base.amap.api.mapcore.IAMapDelegate;

public class GlModel implements IglModel {
    private final GL3DModelOptions options;
    private String id;

    public GlModel(ModelManager manager, GL3DModelOptions options, IAMapDelegate mapDelegate) {
        this.options = options;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public boolean isVisible() {
        return options.isVisible();
    }

    public void draw() {
    }

    public void destroy() {
    }
}
