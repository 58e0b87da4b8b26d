// Stand-in for ShareSDK's Line platform: its name (see Platform).
package cn.sharesdk.line;

import cn.sharesdk.framework.Platform;

public class Line extends Platform {
    public static final String NAME = "Line";
}
