// Stand-in for ShareSDK's WechatHandlerActivity: WeChat's answer to a sign-in arrives here (the
// app's WXEntryActivity); it is handed to the platform waiting for it, then the screen closes.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

import cn.sharesdk.framework.Platform;

public class WechatHandlerActivity extends Activity {
    public static Platform authorizing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Platform platform = authorizing;
        authorizing = null;
        if (platform != null) {
            platform.authorized();
        }
        finish();
    }
}
