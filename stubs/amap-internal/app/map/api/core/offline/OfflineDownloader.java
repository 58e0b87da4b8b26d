// Stand-in for AMap's internal offline-map download manager under the name the copied
// OfflineMapManager imports: each call goes to the served one (com.amap.api.mapcore.util.am).
package app.map.api.core.offline;

import android.content.Context;

import com.amap.api.mapcore.util.al;
import com.amap.api.mapcore.util.am;
import com.amap.api.maps.AMapException;

public class OfflineDownloader {
    public static boolean initialized;
    public ProvinceData provinceData;
    private final am manager;

    public interface DownloadListener {
        void onReady();

        void onResult(al task);

        void onProgress(al task);
    }

    private OfflineDownloader(am manager) {
        this.manager = manager;
    }

    public static OfflineDownloader getInstance(Context context) {
        am.b = initialized;
        return new OfflineDownloader(am.a(context));
    }

    public void setDownloadListener(final DownloadListener listener) {
        manager.a(new am.a() {
            public void a(al task) {
                listener.onProgress(task);
            }

            public void b(al task) {
                listener.onResult(task);
            }

            public void c(al task) {
            }

            public void a() {
                listener.onReady();
            }
        });
    }

    public void init() {
        manager.a();
        provinceData = new ProvinceData(manager.f);
    }

    public boolean isCity(String name) {
        return manager.b(name);
    }

    public void startDownload(String name) throws AMapException {
        manager.d(name);
    }

    public void downloadByName(String name) {
        try {
            manager.d(name);
        } catch (AMapException e) {
            e.printStackTrace();
        }
    }

    public void stop() {
        manager.d();
    }

    public void destroy() {
        manager.f();
    }
}
