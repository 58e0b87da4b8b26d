/*
 * Wraps a shared OfflineDownloader for offline map downloads. The constructor takes the
 * application context, creates two main-looper handlers, and runs init, which installs a download
 * listener and loads province data. Downloader events are reposted to the main thread and
 * forwarded to the OnReadyListener or Callback; a listener that throws only prints a stack trace.
 * downloadProvince either downloads one named city or queues one download per city of the province
 * on cityHandler. destroy clears the callback and sets both handlers to null, so calls that post
 * to them belong before it.
 */
package app.map.api.maps.offline;

import android.content.Context;
import android.os.Handler;

import com.amap.api.mapcore.util.al;
import com.amap.api.mapcore.util.fb;
import com.amap.api.maps.AMapException;
import com.amap.api.maps.offlinemap.OfflineMapCity;
import com.amap.api.maps.offlinemap.OfflineMapProvince;

import java.util.ArrayList;
import java.util.Iterator;

import app.map.api.core.offline.OfflineDownloader;
import app.map.api.core.offline.OfflineSetup;
import app.map.api.core.offline.ProvinceData;

public final class OfflineMapManager {
    /**
     * Both assignments store the application context rather than the passed context.
     */
    public Context appContext;
    /**
     * May be null; ready events are then dropped before anything is posted.
     */
    public OnReadyListener listener;
    /**
     * Taken from the downloader after its init; stays null if that init throws on first use, and
     * getProvinces and downloadProvince then fail.
     */
    public ProvinceData cityData;
    public Handler mainHandler;
    public Callback callback;
    public OfflineDownloader downloader;
    /**
     * Separate main-looper handler that only carries queued per-city downloads.
     */
    public Handler cityHandler;

    public OfflineMapManager(Context context, Callback callback) {
        this.callback = callback;
        this.appContext = context.getApplicationContext();
        this.mainHandler = new Handler(this.appContext.getMainLooper());
        this.cityHandler = new Handler(this.appContext.getMainLooper());
        this.init(context);
        fb.a().a(this.appContext);
    }

    /**
     * These accessors read the field at call time, so code posted earlier sees a callback or
     * listener that was cleared or replaced since.
     */
    public static OnReadyListener getListener(OfflineMapManager manager) {
        return manager.listener;
    }

    public static Handler getMainHandler(OfflineMapManager manager) {
        return manager.mainHandler;
    }

    public static OfflineMapManager.Callback getCallback(OfflineMapManager manager) {
        return manager.callback;
    }

    /**
     * Afterwards the null checks in the download listener drop all result and progress events.
     */
    public final void clearCallback() {
        this.callback = null;
    }

    public final void init(Context context) {
        this.appContext = context.getApplicationContext();
        OfflineDownloader.initialized = false;
        this.downloader = OfflineDownloader.getInstance(this.appContext);
        // Each downloader event is reposted to mainHandler so listeners and callbacks run on the
        // main thread.
        this.downloader.setDownloadListener(new OfflineDownloader.DownloadListener() {
            @Override
            public void onReady() {
                // The null check happens before posting, but run reads the field again; if it was
                // cleared in between, the resulting exception is caught and printed.
                if (OfflineMapManager.getListener(OfflineMapManager.this) != null) {
                    OfflineMapManager.getMainHandler(OfflineMapManager.this).post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                OfflineMapManager.getListener(OfflineMapManager.this).onReady();
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }

                        }
                    });
                }

            }

            @Override
            public void onResult(final al task) {
                // Events with a null task, or with no callback set, post nothing.
                if (OfflineMapManager.getCallback(OfflineMapManager.this) != null && task != null) {
                    OfflineMapManager.getMainHandler(OfflineMapManager.this).post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Reports success only when task.c() equals task.g; otherwise the
                                // same city is reported as failed, and both cases pass an empty
                                // message.
                                if (task.c().equals(task.g)) {
                                    OfflineMapManager.getCallback(OfflineMapManager.this).onResult(true, task.getCity(), "");
                                } else {
                                    OfflineMapManager.getCallback(OfflineMapManager.this).onResult(false, task.getCity(), "");
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }

                        }
                    });
                }

            }

            @Override
            public void onProgress(final al task) {
                if (OfflineMapManager.getCallback(OfflineMapManager.this) != null && task != null) {
                    OfflineMapManager.getMainHandler(OfflineMapManager.this).post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Progress is forwarded through onError, with task.c().b() as the
                                // status and getcompleteCode() as the progress value.
                                OfflineMapManager.getCallback(OfflineMapManager.this).onError(task.c().b(), task.getcompleteCode(), task.getCity());
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }

                        }
                    });
                }

            }
        });

        // A failure in the downloader init skips the provinceData read and setup, so cityData
        // keeps its earlier value; the error is only printed.
        try {
            this.downloader.init();
            this.cityData = this.downloader.provinceData;
            OfflineSetup.prepare(context);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * removeCallbacksAndMessages(null) discards every pending post on each handler, including
     * queued city downloads and undelivered callbacks.
     */
    public void destroy() {
        try {
            if (this.downloader != null) {
                this.downloader.destroy();
            }

            this.clearCallback();
            if (this.mainHandler != null) {
                this.mainHandler.removeCallbacksAndMessages(null);
            }

            this.mainHandler = null;
            if (this.cityHandler != null) {
                this.cityHandler.removeCallbacksAndMessages(null);
            }

            this.cityHandler = null;
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Any Throwable from startDownload is caught and printed, so this body never lets an
     * AMapException reach the caller.
     */
    public void download(String name) throws AMapException {
        try {
            this.downloader.startDownload(name);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * If the name is a city it is downloaded directly; otherwise the province is looked up, and a
     * missing province or city list is reported as onResult(false, name, fixed message).
     */
    public void downloadProvince(String provinceName) {
        try {
            if (this.downloader.isCity(provinceName)) {
                this.downloader.downloadByName(provinceName);
            } else {
                // Not a city: download every city of the province one by one
                OfflineMapProvince province = this.cityData.getProvince(provinceName);
                if (province == null || province.getCityList() == null) {
                    if (this.callback != null) {
                        this.callback.onResult(false, provinceName, "没有该城市");
                    }

                    return;
                }

                // Each city becomes its own runnable on cityHandler, so a province with three
                // cities queues three downloads that run later in list order; cityName is captured
                // per iteration.
                Iterator iterator = province.getCityList().iterator();

                while (iterator.hasNext()) {
                    OfflineMapCity city = (OfflineMapCity) iterator.next();
                    final String cityName = city.getCity();
                    this.cityHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            OfflineMapManager.this.downloader.downloadByName(cityName);
                        }
                    });
                }
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns cityData's province list as given; fails if cityData is still null.
     */
    public ArrayList<OfflineMapProvince> getProvinces() {
        return this.cityData.getProvinceList();
    }

    /**
     * Has no body; teardown happens in destroy.
     */
    public void release() {
    }

    public void setListener(OnReadyListener listener) {
        this.listener = listener;
    }

    public void stop() {
        this.downloader.stop();
    }

    /**
     * onError is the channel for the downloader's progress events; onResult reports each finished
     * task with its city name.
     */
    public interface Callback {
        void onError(int status, int progress, String name);

        void onResult(boolean success, String name, String message);
    }

    /**
     * Called on the main thread when the downloader reports it is ready.
     */
    public interface OnReadyListener {
        void onReady();
    }
}
