/*
 * Per-app switches for message notifications, with one public boolean for each messaging or social
 * app. Every flag is false on a new instance until set.
 */
package com.valvavia.android.model.bean;

/**
 * 消息通知模型
 */
public class AppNotice {

    public boolean wechat;
    public boolean qq;
    public boolean facebook;
    public boolean otherApp;
    public boolean messager;
    public boolean whatsApp;
    public boolean line;
    public boolean twitter;
    public boolean linked;
    public boolean skype;
    public boolean instagram;
    public boolean email;

    /**
     * A second group of app flags that works the same way as the first.
     */
    public boolean telegram;
    public boolean vk;
    public boolean dingtalk;
    public boolean sina;
    public boolean kakao;
    public boolean viber;

    /**
     * Prints eleven of the eighteen flags. otherApp, email, telegram, dingtalk, sina, kakao and
     * viber do not appear in the output.
     */
    @Override
    public String
    toString() {
        return "AppNotice{" +
                "qq=" + qq +
                ", facebook=" + facebook +
                ", wechat=" + wechat +
                ", linked=" + linked +
                ", skype=" + skype +
                ", instagram=" + instagram +
                ", twitter=" + twitter +
                ", line=" + line +
                ", whatsApp=" + whatsApp +
                ", vk=" + vk +
                ", messager=" + messager +
                '}';
    }
}
