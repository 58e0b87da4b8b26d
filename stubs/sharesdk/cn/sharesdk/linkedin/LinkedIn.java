// Stand-in for ShareSDK's LinkedIn platform: its name (see Platform).
package cn.sharesdk.linkedin;

import cn.sharesdk.framework.Platform;

public class LinkedIn extends Platform {
    public static final String NAME = "LinkedIn";
}
