package com.valvavia.android.model.bean;

/**
 * 功能配置
 */
public class Function {
    /**
     * Every feature flag defaults to 1. Any value a source leaves out stays at 1, so it reads as
     * supported.
     */
    public int appUpdate=1;                 //App版本更新
    public int OTAupdate=1;                 //OTA更新
    public int bidSearch=1;                 //双向查找
    public int gar=1;                       //GAR
    public int photograph=1;                //照相
    public int music=1;                     //音乐
    public int lightupWrist=1;              //翻腕
    public int sReminder=1;                 //久坐提醒
    public int alarmClock=1;                //闹钟与提醒
    public int hriaeWarning=1;              //高心率预警
    public int resetBracelet=1;             //重置手环
    public int timingMS=1;                  //定时测量和测量设置
    public int socialReminder=1;            //社交信息娱乐应用提醒
    public int messageSwitch=1;             //消息推送开关
    public int hangUpphone=1;               //拒接电话
    public int answerphone=1;               //接电话
    public int familyCall=1;                //家人联系人
    public int quickReply=1;                //快速回复
    public int stRecords=1;                 //运动记录
    public int chinese=1;                   //中文
    public int english=1;                   //英文
    public int french=1;                    //法语
    public int german=1;                    //德语
    public int italian=1;                   //意大利语
    public int japanese=1;                  //日语
    public int spain=1;                     //西班牙语
    /**
     * These later flags follow the same 1 default as the ones above.
     */
    public int timeSys=1;                     //time System
    public int heartRate=1;                     //heart rate
    public int bloodpre=1;                     //blood pre
    public int bloodoxy=1;                  //blood oxy
    public int ecg=1;                        //ecg
    public int watchNum=1;                   //watch number
    public int sleepMonitor=1;                  //sleepmonitor
    /**
     * Has no label, but it still defaults to 1 like the rest.
     */
    public int weatherf=1;
}
