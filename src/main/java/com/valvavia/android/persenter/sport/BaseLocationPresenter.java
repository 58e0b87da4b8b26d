/*
 * Declares an abstract presenter base that only holds public state for its subclasses: a step
 * counter, a sport type, a running flag, a fixed default coordinate pair and the last location,
 * which starts as an empty LatLngBean.
 */
package com.valvavia.android.persenter.sport;

import com.valvavia.android.app.AppApplication;
import com.valvavia.android.app.Constants;
import com.valvavia.android.base.BasePersenter;
import com.valvavia.android.model.bean.LatLngBean;

import java.text.SimpleDateFormat;

public abstract class BaseLocationPresenter extends BasePersenter implements Constants {
    /**
     * Read once when the class loads, so any later change to AppApplication.isDebug is not
     * reflected here.
     */
    public static boolean debugEnabled = AppApplication.isDebug;
    public static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public int stepCount = 0;

    public int sportType = 0;
    public boolean running = false;

    public double defaultLatitude = 22.68586;
    public double defaultLongitude = 113.980724;

    public LatLngBean lastLocation = new LatLngBean();
}
