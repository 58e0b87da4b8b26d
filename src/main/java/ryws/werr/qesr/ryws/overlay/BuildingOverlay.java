/*
 * Map overlay holding a building delegate: the base receives null, the delegate is stored, and
 * options starts visible with alpha 0 under the fixed name BuildingOptions.
 */
package ryws.werr.qesr.ryws.overlay;

import com.amap.api.maps.model.BaseOptions;
import com.amap.api.maps.model.BaseOverlay;
import com.autonavi.amap.api.mapcore.overlays.IBuildingDelegate;

public class BuildingOverlay extends BaseOverlay {

    public BuildingOverlay(IBuildingDelegate iBuildingDelegate) {
        super(null);
        delegate = iBuildingDelegate;
    }

    public BuildingOptions options = new BuildingOptions();
    public IBuildingDelegate delegate;

    public class BuildingOptions extends BaseOptions {
        public final String name = "BuildingOptions";
        public boolean visible = true;
        public float alpha = 0.0f;

    }
}
