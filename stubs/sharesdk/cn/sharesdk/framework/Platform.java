// Stand-in for ShareSDK's Platform: no sharing service is present, so every share is reported to
// the listener as not done (onError). Sign-in (authorize) hands the listener a user id and token for
// the platform, kept in getDb(); WeChat answers through the app's WXEntryActivity first.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.mob.MobSDK;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import cn.sharesdk.wechat.utils.WechatHandlerActivity;

public class Platform {
    public static final int SHARE_IMAGE = 2;
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_SHARE = 9;
    private static final Map<String, PlatformDb> ACCOUNTS = new ConcurrentHashMap<>();
    String name;
    private PlatformActionListener listener;

    public static class ShareParams {
        private Bitmap imageData;
        private String imagePath;
        private String text;
        private int shareType;

        public void setImageData(Bitmap imageData) {
            this.imageData = imageData;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        if (listener != null) {
            listener.onError(this, ACTION_SHARE, new UnsupportedOperationException(name + " sharing is not available"));
        }
    }

    public PlatformDb getDb() {
        return ACCOUNTS.computeIfAbsent(name, n -> new PlatformDb(n + "-" + UUID.randomUUID()));
    }

    /** Signs in on this platform; the listener's onComplete finds the user id and token in getDb(). */
    public void authorize() {
        if ("Wechat".equals(name)) {
            WechatHandlerActivity.authorizing = this;
            Context context = MobSDK.getContext();
            context.startActivity(new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else {
            authorized();
        }
    }

    /** The platform's answer: a fresh token for its user. */
    public void authorized() {
        getDb().token = UUID.randomUUID().toString();
        if (listener != null) {
            listener.onComplete(this, ACTION_AUTHORIZING, new HashMap<>());
        }
    }
}
