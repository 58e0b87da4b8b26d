// Stand-in for ShareSDK's VKontakte platform: its name (see Platform).
package cn.sharesdk.vkontakte;

import cn.sharesdk.framework.Platform;

public class VKontakte extends Platform {
    public static final String NAME = "VKontakte";
}
