// Stand-in for the AMap offline-map start-up hook the copied OfflineMapManager calls: the served
// SDK's own offline-map usage record (com.amap.api.mapcore.util.di).
package app.map.api.core.offline;

import android.content.Context;

import com.amap.api.mapcore.util.di;

public class OfflineSetup {
    public static void prepare(Context context) {
        di.b(context);
    }
}
