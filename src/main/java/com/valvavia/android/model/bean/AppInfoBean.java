/*
 * Snapshot of app, phone and connected-device details as getter/setter properties. It holds two
 * connection flags, plus strings for app version, Bluetooth switch state, each permission, MAC
 * address, language, battery level, firmware and system versions, model, display, unit and
 * time-format settings. Every value other than the two booleans is a String, so battery level and
 * versions keep whatever text the caller supplies, and this class does no parsing or checking.
 */
package com.valvavia.android.model.bean;

public class AppInfoBean {
    /**
     * Both flags are declared in one statement and start false until their setters run.
     */
    private boolean netIsconnected,deviceIsconnected;
    private String appVersion;//app版本
    private String blueSwitch;//手机蓝牙开关
    private String blueConnPermission;//蓝牙连接权限
    private String locationPermission;//位置信息权限
    private String nearbyDevicePermission;//附近设备权限
    private String notificationPermission;//通知权限
    private String macAddress;//设备mac地址
    private String deviceLanguage;//设备语言
    /**
     * Held as text, not a number; comparing levels needs parsing by the caller.
     */
    private String deviceElectricity;//设备当前电量
    private String FirmwareVersion;//固件版本
    private String deviceModel;//当前型号
    private String systemVersion;//系统版本
    /**
     * Screen-on time as text; no unit is fixed by this class.
     */
    private String lightScreen;//亮屏时间
    private String temUnit;//温度单位
    private String timeSystem;//时间制式
    private String musicConTrol;//音乐控制
    /**
     * Stored and returned as given, with a matching getter and setter like the other strings.
     */
    private String gongyingzhi;

    /**
     * Stored without a field comment; the class only reads and writes this value through its
     * getter and setter.
     */
    private String messageSwitch;
    private String phoneModel;
    /**
     * The getters return the stored references unchanged, so an unset field comes back as null.
     */
    public String getAppVersion() {
        return appVersion;
    }

    public String getBlueConnPermission() {
        return blueConnPermission;
    }

    public String getBlueSwitch() {
        return blueSwitch;
    }

    public String getDeviceElectricity() {
        return deviceElectricity;
    }

    public String getDeviceLanguage() {
        return deviceLanguage;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getFirmwareVersion() {
        return FirmwareVersion;
    }

    public String getGongyingzhi() {
        return gongyingzhi;
    }

    public String getLightScreen() {
        return lightScreen;
    }

    public String getLocationPermission() {
        return locationPermission;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getMessageSwitch() {
        return messageSwitch;
    }

    public String getMusicConTrol() {
        return musicConTrol;
    }

    public String getNearbyDevicePermission() {
        return nearbyDevicePermission;
    }

    public String getNotificationPermission() {
        return notificationPermission;
    }

    public String getPhoneModel() {
        return phoneModel;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public String getTemUnit() {
        return temUnit;
    }

    public String getTimeSystem() {
        return timeSystem;
    }


    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setBlueConnPermission(String blueConnPermission) {
        this.blueConnPermission = blueConnPermission;
    }

    public void setBlueSwitch(String blueSwitch) {
        this.blueSwitch = blueSwitch;
    }

    public void setDeviceElectricity(String deviceElectricity) {
        this.deviceElectricity = deviceElectricity;
    }
    /**
     * Sets the device flag that isDeviceIsconnected returns.
     */
    public void setDeviceIsconnected(boolean deviceIsconnected) {
        this.deviceIsconnected = deviceIsconnected;
    }
    public void setDeviceLanguage(String deviceLanguage) {
        this.deviceLanguage = deviceLanguage;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    /**
     * Assigns without this. because the parameter's lowercase name differs from the capitalised
     * field; giving the parameter the field's exact name would make this line assign the parameter
     * to itself and leave the field unset.
     */
    public void setFirmwareVersion(String firmwareVersion) {
        FirmwareVersion = firmwareVersion;
    }

    public void setGongyingzhi(String gongyingzhi) {
        this.gongyingzhi = gongyingzhi;
    }

    public void setLightScreen(String lightScreen) {
        this.lightScreen = lightScreen;
    }


    /**
     * Sets the network flag that isNetIsconnected returns.
     */
    public void setNetIsconnected(boolean netIsconnected) {
        this.netIsconnected = netIsconnected;
    }

    public void setLocationPermission(String locationPermission) {
        this.locationPermission = locationPermission;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setMessageSwitch(String messageSwitch) {
        this.messageSwitch = messageSwitch;
    }

    public void setMusicConTrol(String musicConTrol) {
        this.musicConTrol = musicConTrol;
    }

    public void setNearbyDevicePermission(String nearbyDevicePermission) {
        this.nearbyDevicePermission = nearbyDevicePermission;
    }

    public void setNotificationPermission(String notificationPermission) {
        this.notificationPermission = notificationPermission;
    }

    public void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public void setTemUnit(String temUnit) {
        this.temUnit = temUnit;
    }

    public void setTimeSystem(String timeSystem) {
        this.timeSystem = timeSystem;
    }

    /**
     * The boolean getters use the is prefix, so under JavaBeans naming they expose the properties
     * deviceIsconnected and netIsconnected.
     */
    public boolean isDeviceIsconnected() {
        return deviceIsconnected;
    }

    public boolean isNetIsconnected() {
        return netIsconnected;
    }
}
