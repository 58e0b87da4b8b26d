/*
 * Gathers a diagnostic report about the phone, the saved Bluetooth device, app permissions and a
 * few settings, and appends it with a timestamp to a text file in the app's private files
 * directory. writeInfoReport does all the work on an AsyncTask: it fills an AppInfoBean, turns it
 * into labelled lines, then createFile makes sure the target file exists. Before each append, the
 * file's current bytes go through saveBytes to writeFileBytes, which overwrites a second fixed
 * file. That second file therefore holds the report as it was before the latest entry. The static
 * filePath and fileName are shared state set by the background task.
 */
package com.valvavia.android.util;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.valvavia.android.app.AppApplication;
import com.valvavia.android.model.bean.AppInfoBean;
import com.valvavia.android.model.bean.BLEDevice;
import com.valvavia.android.model.bean.DeviceConfig;
import com.valvavia.android.model.bean.DeviceState;
import com.valvavia.android.model.bean.UserBean;
import com.valvavia.android.sevice.IntelligentNotificationAddService;
import com.valvavia.android.util.ble.bluetooth.BluetoothLe;
import com.valvavia.android.util.file.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Calendar;

public class FileUtilsTest {
    /**
     * Set by writeInfoReport's background task each time it runs, so both stay null until the
     * first report has started.
     */
    public static   String filePath;
    public static   String fileName ;
    /**
     * Joins path and fileName without a separator, so path must end with "/" as writeInfoReport's
     * does. An existing file is left as it is. An IOException is swallowed and the File is still
     * returned, whether or not it exists on disk.
     */
    public static File createFile(String path, String fileName) {
        File file = null;
        //保证文件夹路径存在，如果不存在，先创建。
        ensureDir(path);
        try {
            file = new File(path+fileName);
            if(!file.exists()){
                file.createNewFile();
            }
        } catch (IOException e) {
        }
        return file;
    }

    /**
     * Opens the fixed backup file without append mode, so each call replaces its whole content
     * with data; errors are only logged.
     */
    public static void writeFileBytes(byte[] data) {
        try {
            // The backup file's path is also stored in AppApplication.pushToken on every call.
            AppApplication.pushToken = AppApplication.getAppContext().getFilesDir() + "/afeng2.txt";
            FileOutputStream fileOutputStream = new FileOutputStream(AppApplication.getAppContext().getFilesDir() + "/afeng2.txt");
            // 将字节数据写入文件
            fileOutputStream.write(data);

            // 关闭文件输出流
            fileOutputStream.close();

            System.out.println("文件生成成功！");
            Log.d("ttt5","文件生成成功:" + AppApplication.getAppContext().getFilesDir() + "/afeng2.txt");
        } catch (IOException e) {
            Log.d("ttt5","文件生成失败:" + e );
            System.out.println("文件生成失败：" + e.getMessage());
        }
    }
    @SuppressLint("SuspiciousIndentation")
    public static void writeInfoReport(boolean withDetails,String header) {


        //异步任务
        new AsyncTask<Void, Void, Void>() {

            @Override
            public Void doInBackground(Void... voids) {

                    // The bean is only a holding place: every value is set into it here and read
                    // back below to build the text sections.
                    AppInfoBean appInfoBean = new AppInfoBean();

                    appInfoBean.setNetIsconnected(NetUtils.isNetworkConnected());


                    String model = android.os.Build.MODEL; // 获取手机型号
                    Log.d("ttt5","手机型号:" + model);
                    appInfoBean.setPhoneModel(model);

                    String sdkVersion = android.os.Build.VERSION.SDK; // 获取SDK版本号
                    String androidVersion = android.os.Build.VERSION.RELEASE; // 获取Android系统版本号
                    Log.d("ttt5","手机系统版本:" + sdkVersion + "  " + androidVersion);
                    appInfoBean.setSystemVersion("sdk:" + sdkVersion + "  android:" + androidVersion);


                    // Device fields below are filled only when a saved device is found; otherwise
                    // they stay unset in the bean and only the connected flag is set to false.
                    BLEDevice bleDevice = SPHelper.getBleDevice(54);
                    // 有已保存的设备时读取设备信息
                    if (bleDevice != null){
                        if (bleDevice.mDeviceProduct != null){
                            appInfoBean.setDeviceModel(bleDevice.mDeviceProduct + "  " + bleDevice.mDeviceName);
                        }
                        if (bleDevice.mDeviceAddress != null){
                            appInfoBean.setMacAddress(bleDevice.mDeviceAddress);
                        }
                        // The flag comes from the shared BluetoothLe connection state, not from a
                        // check of this saved device's address.
                        if (BluetoothLe.getDefault().isConnected()) {
                            appInfoBean.setDeviceIsconnected(true);
                        } else {
                            appInfoBean.setDeviceIsconnected(false);
                        }

                        if (bleDevice.mDeviceVersion != null){
                            appInfoBean.setFirmwareVersion(bleDevice.mDeviceVersion);
                        }
                        // Numbers and booleans are turned into strings by concatenating them with
                        // "", e.g. power 85 becomes "85".
                        appInfoBean.setDeviceElectricity("" + bleDevice.power);
                        DeviceState deviceState =  SPHelper.getDeviceState();
                        if (deviceState != null){
                            appInfoBean.setDeviceLanguage(""+deviceState.language);
                            appInfoBean.setGongyingzhi(""+deviceState.unit);
                        }
                        UserBean userBean =  AppApplication.getInstance().getUserBean();
                        if (userBean!=null){
                            appInfoBean.setTemUnit(""+userBean.getTemperatureUnit());
                        }
                        // 设备消息通知开关
                        DeviceConfig deviceConfig = SPHelper.getDeviceConfig(AppApplication.getAppContext(),56);
                        if (deviceConfig!=null){
                            appInfoBean.setMessageSwitch(""+deviceConfig.isDisturbMode);
                            appInfoBean.setMusicConTrol(""+deviceConfig.isMusic);
                        }

                       if (deviceState!=null){
                            appInfoBean.setTimeSystem(""+deviceState.timeFormat);
                       }
                        if (deviceState!=null){
                            appInfoBean.setLightScreen(""+deviceState.upHander);
                        }

                    }else{
                        appInfoBean.setDeviceIsconnected(false);
                    }





                    String version = AppUtil.getVersionName(AppApplication.getAppContext());
                    appInfoBean.setAppVersion(version);


                    appInfoBean.setBlueSwitch("" + BluetoothLe.getDefault().isBluetoothOpen2());


                    // hasPermissions is asked about both location permissions together, and its
                    // answer is stored as the string "true" or "false".
                    if (PermissionUtil.hasPermissions("android.permission.ACCESS_FINE_LOCATION","android.permission.ACCESS_COARSE_LOCATION")) {
                        appInfoBean.setLocationPermission("true");
                    }else{
                        appInfoBean.setLocationPermission("false");
                    }

                    if (PermissionUtil.hasPermissions("android.permission.BLUETOOTH_CONNECT","android.permission.BLUETOOTH_SCAN")) {
                        appInfoBean.setNearbyDevicePermission("true");
                    }else{
                        appInfoBean.setNearbyDevicePermission("false");
                    }


                    // Notification permission here means the notification listener setting checked
                    // by isNotificationListenerEnabled, not a runtime permission.
                    if (!isNotificationPermissionGranted()){
                        appInfoBean.setNotificationPermission("false");
                    }else{
                        appInfoBean.setNotificationPermission("true");
                    }

                    // Read again because the earlier deviceState exists only inside the
                    // saved-device branch; here it supplies screen brightness and screen time, and
                    // a missing state prints "null".
                    DeviceState deviceState =  SPHelper.getDeviceState();
                    // 组成文件内容
                    String phone = "网络状态:" + appInfoBean.isNetIsconnected() + "\n" + "网络类型:" + NetUtils.getNetworkType() + "\n" +
                            "手机型号:" + appInfoBean.getPhoneModel() + "\n" +
                            "系统版本:" + appInfoBean.getSystemVersion() + "\n";

                    String device =
                            "设备型号:" + appInfoBean.getDeviceModel() + "\n" +
                                    "设备mac地址:" + appInfoBean.getMacAddress() + "\n" +
                                    "设备连接状态:" + appInfoBean.isDeviceIsconnected() + "\n" +
                                    "固件版本:" + appInfoBean.getFirmwareVersion() + "\n" +
                                    "设备电量:" + appInfoBean.getDeviceElectricity() + "\n" +
                                    "设备语言:" + appInfoBean.getDeviceLanguage() + "\n" +
                                    "公英制:" + appInfoBean.getGongyingzhi() + "\n" +
                                    "温度单位:" + appInfoBean.getTemUnit() + "\n" +
                                    "消息通知开关:" + appInfoBean.getMessageSwitch() + "\n" +
                                    "时间制:" + appInfoBean.getTimeSystem() + "\n" +
                                    "翻腕亮屏:" + appInfoBean.getLightScreen() + "\n" +
                                    "音乐控制开关:" + appInfoBean.getMusicConTrol() + "\n" +
                                    "屏幕亮度:" + (deviceState != null ? deviceState.screenLight : null) + "\n" +
                                    "屏幕时长:" + (deviceState != null ? deviceState.screenTime : null) + "\n" ;

                    String app  =
                            "APP版本:" + appInfoBean.getAppVersion() + "\n" +
                                    "蓝牙开关:" + appInfoBean.getBlueSwitch() + "\n" +
                                    "定位权限:" + appInfoBean.getLocationPermission() + "\n" +
                                    "附近的设备权限:" + appInfoBean.getNearbyDevicePermission() + "\n" +
                                    "消息通知权限:" + appInfoBean.getNotificationPermission() + "\n" ;




                    // Play services availability decides the map label: ConnectionResult.SUCCESS
                    // gives the first label, any other code gives the second.
                    int info = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(AppApplication.getAppContext());
                    Log.d("ggrr4","code:" + info);
                    String mapType = "";
                    if (info == ConnectionResult.SUCCESS) {
                        mapType = "谷歌地图";
                    } else {
                        mapType = "高德地图";
                    }


                    String isOpenGoogleFit = "";
                    // The preference holds 1 when the feature is on; a missing key reads as 0 and
                    // gives the "off" label.
                    if (SharePreferenceUtils.getIntOr(AppApplication.getAppContext(), "googlefit",0) == 1) {
                        isOpenGoogleFit = "开";
                    } else {
                        isOpenGoogleFit = "关";
                    }

                    String content = header;
                    String other =
                            "手机语言:" + LanguageUtils.getSystemLanguage() + "\n" +
                                    "地图模式:" + mapType  + "\n" +
                                    "google fit状态:" + isOpenGoogleFit  + "\n" ;

                    // If anything in this block throws, the empty catch keeps whatever content
                    // already holds, which is at least header.
                    try {
                        Calendar calendar = Calendar.getInstance();
                        // 设置当前时间的时间戳
                        calendar.setTimeInMillis(System.currentTimeMillis());
                        int year = calendar.get(Calendar.YEAR);
                        // Calendar.MONTH is zero-based, which is why the timestamps below add 1;
                        // nothing is zero-padded, so 9:05 prints as "9:5".
                        int month = calendar.get(Calendar.MONTH);
                        int day = calendar.get(Calendar.DAY_OF_MONTH);
                        int hour = calendar.get(Calendar.HOUR_OF_DAY);
                        int minute = calendar.get(Calendar.MINUTE);
                        int second = calendar.get(Calendar.SECOND);

                        filePath = AppApplication.getAppContext().getFilesDir().getAbsolutePath() + "/" ;

                        // The name is fixed, so every report appends to the same file in the files
                        // directory.
                        fileName = "afeng" + ".txt";
                           if (withDetails){

                                   // The detailed entry becomes "\n" + header + "\n" + the
                                   // sections + other + the timestamp.
                                   content = content + "\n" + "手机信息----------------------" + "\n" + phone
                                           + "设备信息----------------------" + "\n" + device +
                                           "APP信息----------------------" + "\n" + app + other;

                               content = "\n" + content + year + "-" + (month + 1) + "-" + day + "-" + hour + ":" + minute + "\n";
                           }else {
                               content = content + "\n" + year + "-" + (month + 1) + "-" + day + "-" + hour + ":" + minute + ":" + second + "\n";

                           }
                    }catch (Exception e){

                    }

                        // Because createFile has just run, the file normally exists by now. The
                        // else branch below then backs up the current content before the append;
                        // the create branch is reached only if createFile failed.
                        createFile(filePath, fileName);
                        String filePathAndName = filePath + fileName;
                        Log.d("ttt5","content:" + content);
                        Log.d("ttt5","filePath:" + filePath +"  fileName:"+fileName);

                        try {
                            File file2 = new File(filePathAndName);
                            File f = new File(file2.getParent());
                            if (!f.exists()) {
                                f.mkdirs();
                            }
                            if (!file2.exists()) {
                                Log.d("ttt5","创建文件:" + filePathAndName);
                                f.mkdirs();
                                file2.createNewFile();
                            } else {
                                Log.d("ttt5","文件存在:" + filePathAndName);
                                // The whole file is read into memory and written over the backup
                                // file, so the backup ends up one entry behind the main file.
                                byte[] bytes = FileUtil.readBytes(file2);
                                saveBytes(bytes);

                                Log.d("ttt5","byte_length:" + bytes.length);
                            }

                            // Mode "rwd" makes each write reach storage synchronously, and seeking
                            // to the current length turns the write into an append. getBytes uses
                            // the platform default charset, which is UTF-8 on Android.
                            RandomAccessFile mm = new RandomAccessFile(file2, "rwd");
                            mm.seek(file2.length());
                            // 追加内容
                            mm.write(content.getBytes());
                            mm.close();
                        } catch (IOException e) {
                            Log.d("ttt5","写入错误:" + e );
                        }
                    // Nothing is passed on to onPostExecute.
                    return null;
            }
        }.execute();

    }

    public static boolean isNotificationListenerEnabled() {
        // The secure setting holds the enabled notification listeners as one string of component
        // names; a null or empty value means none are enabled and gives false.
        String settingsValue = Settings.Secure.getString(AppApplication.getAppContext().getContentResolver(), "enabled_notification_listeners");
        if (!TextUtils.isEmpty(settingsValue)) {
            // Despite the variable name, this is the service's fully qualified class name, matched
            // as a substring anywhere in the setting.
            String packageName = IntelligentNotificationAddService.class.getName();
            return settingsValue.contains(packageName);
        }
        return false;
    }

    /**
     * Only delegates, so it always gives the same result as isNotificationListenerEnabled.
     */
    public static boolean isNotificationPermissionGranted() {
        return isNotificationListenerEnabled();
    }

    /**
     * 确保文件目录存在
     */
    public static void ensureDir(String filePath) {
        try {
            File file = new File(filePath);
            if (!file.exists()) {
                file.mkdir();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Delegates to writeFileBytes, so each call overwrites the backup file.
     */
    public static void saveBytes(byte[] bytes_ecg) {
        writeFileBytes(bytes_ecg);
    }
}
