/*
 * Activity whose behavior comes entirely from ShareSDK's WechatHandlerActivity base class.
 */
package com.valvavia.android.wxapi;

import android.os.Bundle;

import cn.sharesdk.wechat.utils.WechatHandlerActivity;

public class WXEntryActivity extends WechatHandlerActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Android throws SuperNotCalledException if an activity's onCreate skips super.
        super.onCreate(savedInstanceState);
    }
}
