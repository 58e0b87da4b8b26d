// Stand-in for AMap's internal offline-map city list under the name the copied OfflineMapManager
// imports: reads the served one (com.amap.api.mapcore.util.aq).
package app.map.api.core.offline;

import com.amap.api.mapcore.util.aq;
import com.amap.api.maps.offlinemap.OfflineMapProvince;

import java.util.ArrayList;

public class ProvinceData {
    private final aq list;

    ProvinceData(aq list) {
        this.list = list;
    }

    public OfflineMapProvince getProvince(String name) {
        return list.c(name);
    }

    public ArrayList<OfflineMapProvince> getProvinceList() {
        return list.a();
    }
}
