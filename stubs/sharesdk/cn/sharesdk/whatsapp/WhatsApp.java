// Stand-in for ShareSDK's WhatsApp platform: its name (see Platform).
package cn.sharesdk.whatsapp;

import cn.sharesdk.framework.Platform;

public class WhatsApp extends Platform {
    public static final String NAME = "WhatsApp";
}
