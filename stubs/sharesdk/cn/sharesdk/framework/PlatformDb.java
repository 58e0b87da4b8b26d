// Stand-in for ShareSDK's PlatformDb: the signed-in user's id and token on one platform.
package cn.sharesdk.framework;

public class PlatformDb {
    private final String userId;
    String token;

    PlatformDb(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }
}
