// Stand-in for ShareSDK's FacebookMessenger platform: its name (see Platform).
package cn.sharesdk.facebookmessenger;

import cn.sharesdk.framework.Platform;

public class FacebookMessenger extends Platform {
    public static final String NAME = "FacebookMessenger";
}
