/*
 * Stores device and user settings as JSON in shared preferences through SharePreferenceUtils and
 * GsonUtil. Alarms, notice, BLE device, device state and heart-rate interval all live in one
 * DeviceConfig under "DEVICE_CONFIG_KEY": each save reads the whole config, replaces one field and
 * writes it all back, clearing CacheHelper's cache first, so the other fields are kept. The bound
 * device model, update info, user info and water goal each have their own key.
 */
package com.valvavia.android.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.valvavia.android.app.AppApplication;
import com.valvavia.android.model.bean.Alarm;
import com.valvavia.android.model.bean.AppNotice;
import com.valvavia.android.model.bean.BLEDevice;
import com.valvavia.android.model.bean.DeviceConfig;
import com.valvavia.android.model.bean.DeviceModel;
import com.valvavia.android.model.bean.DeviceState;
import com.valvavia.android.model.bean.DeviceUpdate;
import com.valvavia.android.model.bean.HeartRateInterval;
import com.valvavia.android.model.bean.UserBean;

import java.util.List;

public class SPHelper {

    /**
     * 读取设备配置，解析失败时返回新的空配置
     */
    public static DeviceConfig getDeviceConfig(Context context, int tag) {
        // A missing key yields the empty default, so null is returned only for a stored null; when
        // parsing gives null, a new empty DeviceConfig is returned instead.
        String voucher = (String) SharePreferenceUtils.getPreference(context, "DEVICE_CONFIG_KEY", "");
        if (voucher != null) {
            DeviceConfig deviceConfig = GsonUtil.fromJson(voucher, DeviceConfig.class);
            if (deviceConfig == null) {
                deviceConfig = new DeviceConfig();
            }
            return deviceConfig;
        }
        return null;
    }

    public static DeviceModel getBindDeviceModel(Context context) {
        String json = (String) SharePreferenceUtils.getPreference(context, "BIND_DEVICE_MODEL", "");
        // An empty or missing value means no bound model and gives null.
        if (json != null && !TextUtils.isEmpty(json)) {
            return GsonUtil.fromJson(json, DeviceModel.class);
        } else {
            return null;
        }
    }

    public static DeviceState getDeviceState() {
        // These config getters return the matching field of the stored config as it stands.
        DeviceConfig deviceConfig = getDeviceConfig(AppApplication.getAppContext(), 51);
        return deviceConfig.deviceState;
    }

    public static DeviceUpdate getDeviceUpdate() {
        // Reads with AppApplication.getInstance() as the context; a missing key hands the empty
        // string to GsonUtil.fromJson.
        String voucher = (String) SharePreferenceUtils.getPreference(AppApplication.getInstance(), "DEVICE_UPDATE_KEY", "");
        if (voucher != null) {
            return GsonUtil.fromJson(voucher, DeviceUpdate.class);
        }
        return null;
    }


    public static HeartRateInterval getHeartRateInterval() {
        DeviceConfig deviceConfig = getDeviceConfig(AppApplication.getAppContext(), 52);
        return deviceConfig.interval;
    }


    public static BLEDevice getBleDevice(int tag) {

        DeviceConfig deviceConfig = getDeviceConfig(AppApplication.getAppContext(), 56);
        return deviceConfig.bleDevice;

    }


    public static int getWaterGoal() {
        // 1800 is returned when no goal has been saved.
        return SharePreferenceUtils.getIntOr(AppApplication.getAppContext(), "WATER_GOAL", 1800);
    }


    public static void saveAlarms(List<Alarm> alarms) {
        // A null list is ignored so the saved alarms stay; saveNotice, saveBleDevice and
        // saveDeviceState have no such check and store null in their field.
        if (alarms == null) {
            return;
        }
        DeviceConfig deviceConfig = getDeviceConfig(AppApplication.getAppContext(), 58);
        deviceConfig.alarms = alarms;

        saveDeviceConfig(deviceConfig);
    }


    public static void saveNotice(AppNotice notice, Context context) {
        DeviceConfig deviceConfig = getDeviceConfig(context, 60);
        deviceConfig.notice = notice;
        saveDeviceConfig(deviceConfig);
    }

    public static void saveBleDevice(BLEDevice bleDevice, int tag) {

        DeviceConfig deviceConfig = getDeviceConfig(AppApplication.getAppContext(), 55);
        deviceConfig.bleDevice = bleDevice;
        Log.d("gfgf433", "保存bleDevice:"+new Gson().toJson(bleDevice)+"  a:"+tag);
        saveDeviceConfig(deviceConfig);
    }


    public static void saveDeviceConfig(DeviceConfig deviceConfig) {
        persistDeviceConfig(deviceConfig, true);
    }

    /**
     * @param deviceConfig
     * @param flush        is clear cache
     */
    public static void persistDeviceConfig(DeviceConfig deviceConfig, boolean flush) {
        // A config that ObjectUtil.isNull reports as null is dropped without writing or clearing
        // the cache.
        if (ObjectUtil.isNull(deviceConfig)) {
            return;
        }
        if (flush) {
            // Clearing happens before the write, and saveDeviceConfig always passes flush as true.
            CacheHelper.getInstance().clear();
        }
        Log.d("gff333", "deviceConfig:"+new Gson().toJson(deviceConfig));
        SharePreferenceUtils.putPreference(AppApplication.getAppContext(), "DEVICE_CONFIG_KEY", GsonUtil.toJson(deviceConfig));
    }

    public static void saveDeviceModel(DeviceModel deviceModel, Context context) {
        Log.d("FDD3221", "初次_saveDeviceModel:" + new Gson().toJson(deviceModel));
        // A null model is stored as the empty string, which getBindDeviceModel reads back as null;
        // the log line runs before this check.
        if (deviceModel == null) {
            SharePreferenceUtils.putPreference(context, "BIND_DEVICE_MODEL", "");
        } else {
            SharePreferenceUtils.putPreference(context, "BIND_DEVICE_MODEL", GsonUtil.toJson(deviceModel));
        }

    }

    public static void saveDeviceState(DeviceState deviceState) {
        DeviceConfig deviceConfig = getDeviceConfig(AppApplication.getAppContext(), 54);
        deviceConfig.deviceState = deviceState;
        saveDeviceConfig(deviceConfig);
    }

    public static void saveDeviceUpdate(DeviceUpdate deviceUpdate) {
        // There is no null check here; whatever GsonUtil.toJson returns for the argument is
        // stored.
        String str = GsonUtil.toJson(deviceUpdate);
        SharePreferenceUtils.putPreference(AppApplication.getInstance(), "DEVICE_UPDATE_KEY", str);
    }

    public static void saveHeartRateInterval(HeartRateInterval heartRateInterval) {
        if (heartRateInterval == null) {
            return;
        }
        DeviceConfig deviceConfig = getDeviceConfig(AppApplication.getAppContext(), 53);
        deviceConfig.interval = heartRateInterval;
        saveDeviceConfig(deviceConfig);

    }

    public static void saveUserInfo(UserBean userInfo) {
        // A null user stores the empty string, after which getUserInfo builds and saves a fresh
        // default user.
        if (userInfo == null) {
            SharePreferenceUtils.putPreference(AppApplication.getAppContext(), "USER_INFO_KEY", "");
        } else {
            SharePreferenceUtils.putPreference(AppApplication.getAppContext(), "USER_INFO_KEY", GsonUtil.toJson(userInfo));
        }
    }


    public static void saveWaterGoal(int waterGoal) {
        SharePreferenceUtils.putPreference(AppApplication.getAppContext(), "WATER_GOAL", waterGoal);
    }

    /**
     * 创建并保存默认用户信息
     */
    public static UserBean createDefaultUser() {
        UserBean DEFALT_USER = new UserBean();
        // Defaults are user id "0", an empty name, a birthday on the first of January twenty years
        // before the current year, height 170 and weight 60, with 132 being 60 × 2.2.
        DEFALT_USER.setUserId("" + 0);
        DEFALT_USER.setUserName("");
        DEFALT_USER.setYear(DateUtil.getCurrentDate()[0] - 20);
        DEFALT_USER.setMonth(1);
        DEFALT_USER.setDay(1);
        // The birthday string is not zero-padded, so it reads year-1-1.
        String birthday = DEFALT_USER.getYear() + "-" + DEFALT_USER.getMonth() + "-" + DEFALT_USER.getDay();
        DEFALT_USER.setBirthday(birthday);
        DEFALT_USER.setHeight(170);
        DEFALT_USER.setHeightLb(68.0F);
        DEFALT_USER.setWeight(60.0F);
        DEFALT_USER.setWeightLb(132.0F);
        DEFALT_USER.setWeightSt(10);

        // Saving makes later getUserInfo calls return this stored user instead of building
        // another.
        SPHelper.saveUserInfo(DEFALT_USER);

        return DEFALT_USER;
    }
    public static void  saveWaterGoalSwitch(Context context,boolean indicate){
        SharePreferenceUtils.putBoolean(context, "WATER_GOAL_SWITCH",indicate);
    }

    /**
     * 读取用户信息，没有保存时创建默认用户
     */
    public static UserBean getUserInfo() {
        String json = (String) SharePreferenceUtils.getPreference(AppApplication.getAppContext(), "USER_INFO_KEY", "");
        // Returns the parsed user when JSON is stored; otherwise createDefaultUser both builds and
        // saves the default.
        if (json != null && !TextUtils.isEmpty(json)) {
            return GsonUtil.fromJson(json, UserBean.class);
        } else {
            return createDefaultUser();
        }
    }

    public static List<Alarm> getAlarms() {
        DeviceConfig deviceConfig = getDeviceConfig(AppApplication.getAppContext(), 59);
        return deviceConfig.alarms;
    }


}
