/*
 * Unpacks a notification-settings frame into the DeviceConfig kept by SPHelper. Four frame bytes
 * are split into bit arrays, each position equal to 1 turns on one app's alerts, and the config is
 * then saved back.
 */
package com.valvavia.android.util.ble;

import android.util.Log;

import com.valvavia.android.app.AppApplication;
import com.valvavia.android.model.bean.AppNotice;
import com.valvavia.android.model.bean.DeviceConfig;
import com.valvavia.android.util.SPHelper;

/**
 * 消息通知设置
 */
public class NoticeDataHandler {
    public void handleNoticeSettings(byte[] value) {
        DeviceConfig config = SPHelper.getDeviceConfig(AppApplication.getAppContext(), 68);
        AppNotice appNotice = new AppNotice();
        // Bytes 3, 4, 6 and 5 go to bys1 through bys4 in that order, so bys3 holds byte 6 and bys4
        // holds byte 5; positions are indexes into the array from toBitArray.
        byte[] bys1 = ByteDataConvertUtil.toBitArray(ByteDataConvertUtil.toUnsignedInt(value[3]));
        byte[] bys2 = ByteDataConvertUtil.toBitArray(ByteDataConvertUtil.toUnsignedInt(value[4]));
        byte[] bys3 = ByteDataConvertUtil.toBitArray(ByteDataConvertUtil.toUnsignedInt(value[6]));
        byte[] bys4 = ByteDataConvertUtil.toBitArray(ByteDataConvertUtil.toUnsignedInt(value[5]));
        Log.d("gff333", "bys1:" + ByteDataConvertUtil.toHexStringSpaced(bys1));
        Log.d("gff333", "bys2:" + ByteDataConvertUtil.toHexStringSpaced(bys2));
        Log.d("gff333", "bys3:" + ByteDataConvertUtil.toHexStringSpaced(bys3));
        Log.d("gff333", "bys4:" + ByteDataConvertUtil.toHexStringSpaced(bys4));
        appNotice.twitter = bys1[0] == 1;
        appNotice.facebook = bys1[1] == 1;
        appNotice.email = bys1[2] == 1;
        // The message and call flags sit in the first byte but go straight onto the config rather
        // than onto the AppNotice.
        config.isMessage = bys1[3] == 1;
        config.isCall = bys1[4] == 1;
        appNotice.whatsApp = bys1[5] == 1;
        appNotice.line = bys1[6] == 1;
        appNotice.skype = bys1[7] == 1;
        appNotice.qq = bys2[0] == 1;
        appNotice.wechat = bys2[1] == 1;
        appNotice.instagram = bys2[2] == 1;
        appNotice.linked = bys2[3] == 1;
        appNotice.messager = bys2[4] == 1;
        appNotice.vk = bys2[5] == 1;
        appNotice.viber = bys2[6] == 1;
        appNotice.dingtalk = bys2[7] == 1;
        // Only the first three positions of byte 5 and the last position of byte 6 are read. Any
        // AppNotice field not set here keeps its default value because the object is new.
        appNotice.telegram = bys4[0] == 1;
        appNotice.sina = bys4[1] == 1;
        appNotice.kakao = bys4[2] == 1;
        appNotice.otherApp = bys3[7] == 1;
        config.notice = appNotice;
        SPHelper.saveDeviceConfig(config);
    }

}
