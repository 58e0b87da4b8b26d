/*
 * Turns the device's last known GPS fix into a country name and code through the platform
 * Geocoder. getInstance lazily creates one shared object. getProvince fetches the LocationManager,
 * checks location permissions on API 23 and later, reads the GPS provider's last known location
 * and passes it to getAddressFromLocation. A missing permission or an absent fix ends in an empty
 * string.
 */
package com.valvavia.android.util;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.util.Log;

import com.valvavia.android.app.AppApplication;

import java.io.IOException;
import java.util.List;

public class GPSUtils {
    public String province = "";

    /**
     * Created on the first getInstance call and reused after that.
     */
    public static GPSUtils instance;
    public LocationManager locationManager;

    public static GPSUtils getInstance() {
        if (instance == null) {
            instance = new GPSUtils();
        }
        return instance;
    }

    @TargetApi(23)
    public String getProvince() {
        Location location = null;
        Log.i("GPS: ", "getProvince");
        locationManager = (LocationManager) AppApplication.getInstance().getSystemService(Context.LOCATION_SERVICE);

        /*
         * 判断是否为android6.0系统版本，如果是，需要先检查定位权限
         */
        if (Build.VERSION.SDK_INT >= 23) {
            // 检查是否有coarse location被允许的权限
            int ACCESS_COARSE_LOCATION = AppApplication.getInstance().checkSelfPermission(Manifest.permission
                    .ACCESS_COARSE_LOCATION);
            // The GPS provider also requires the fine location permission.
            if (ACCESS_COARSE_LOCATION == PackageManager.PERMISSION_GRANTED
                    && AppApplication.getInstance().checkSelfPermission(Manifest.permission
                    .ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    ToastUtil.show("没有开启gps");
                }
                location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER); //GPS定位
                Log.d("GG332","已经授权");
            }else{
                Log.d("GG332","没有授权定位权限");
            }

        } else {
            location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER); //GPS定位
        }



        if (location != null) {
            Log.d("GG332","经度：" + location.getLatitude());
            Log.d("GG332","纬度：" + location.getLongitude());
            String locationStr = getAddressFromLocation(location.getLatitude(), location.getLongitude());
            Log.d("FF3212","location：" + locationStr);
            return locationStr;
        }else{
            Log.d("FF3212","获取位置信息失败，请检查是够开启GPS,是否授权");
        }

        return "";
    }

    //将经纬度转化成地址
    public String getAddressFromLocation(double latitude, double longitude) {
        Geocoder geocoder = new Geocoder(AppApplication.getInstance());
        StringBuilder builder = new StringBuilder();
        List<Address> list = null;
        try {
            list = geocoder.getFromLocation(latitude, longitude, 1);
        } catch (IOException e) {
            Log.d("FF3212","e:" + e);
            e.printStackTrace();
        }
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                Address address = list.get(i);
                builder.append(address.getCountryName()).append("---").append(address.getCountryCode()); //国家名称及代码
            }
        }
        return builder.toString();
    }
}
