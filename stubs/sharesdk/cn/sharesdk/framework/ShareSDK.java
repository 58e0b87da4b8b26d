// Stand-in for ShareSDK's entry point: hands out the plain Platform for a name.
package cn.sharesdk.framework;

public class ShareSDK {
    public static Platform getPlatform(String name) {
        Platform platform = new Platform();
        platform.name = name;
        return platform;
    }
}
