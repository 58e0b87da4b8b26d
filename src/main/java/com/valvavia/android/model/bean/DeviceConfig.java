/*
 * Gathers one device's settings and state in public fields: alarms, notification flags, goal,
 * device state, sleep times, heart-rate interval, blood-pressure values, the connected BLE device
 * and several on/off switches. The constructor creates notice, goal, deviceState, sleepTimeBean,
 * interval and bpValue, so those are non-null on a new instance. alarms, bleDevice,
 * musicPackageName, musicAppName and callNumber stay null until assigned, and every boolean starts
 * false.
 */
package com.valvavia.android.model.bean;

import java.util.List;

/**
 * 设备状态
 */

public class DeviceConfig {
    /**
     * Not created by the constructor, so it is null until a list is assigned; check for null
     * before iterating.
     */
    public List<Alarm> alarms;       //闹钟
    public AppNotice notice;         //消息通知模型

    public boolean isTestTime;      //是否在测量

    public boolean isMessage;//消息
    public boolean isCall;//来电
    public boolean isMusic;//音乐

    public String musicPackageName;
    public String musicAppName;
    public String callNumber;

    public Goal goal;                //目标
    public DeviceState deviceState;  //设备状态
    public SleepTimeBean sleepTimeBean;   //睡眠时间
    /**
     * Null until a device is assigned; the constructor does not create one.
     */
    public BLEDevice bleDevice;      //连接的蓝牙设备

    public boolean isTemp;
    public HeartRateInterval interval; //心率测量间隔
    public BPValue bpValue;

    public boolean isDisturbMode;           //免扰模式开关
    public boolean isTempTest;//温度测量
    public boolean isFindPhone;//寻找手机
    public DeviceConfig() {
        notice = new AppNotice();
        goal = new Goal();
        deviceState = new DeviceState();
        sleepTimeBean=new SleepTimeBean();
        interval=new HeartRateInterval();
        bpValue=new BPValue();
    }


    /**
     * Covers alarms through sleepTimeBean only. callNumber, isTemp, interval, bpValue,
     * isDisturbMode, isTempTest, isFindPhone and bleDevice are left out, and alarms prints as null
     * until it is set.
     */
    @Override
    public String toString() {
        return "DeviceConfig{" +
                "alarms=" + alarms +
                ", notice=" + notice +
                ", isTestTime=" + isTestTime +
                ", isMessage=" + isMessage +
                ", isCall=" + isCall +
                ", isMusic=" + isMusic +
                ", musicPackageName='" + musicPackageName + '\'' +
                ", musicAppName='" + musicAppName + '\'' +
                ", goal=" + goal +
                ", deviceState=" + deviceState +
                ", sleepTimeBean=" + sleepTimeBean +
                '}';
    }
}
