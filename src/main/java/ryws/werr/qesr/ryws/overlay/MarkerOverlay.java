/*
 * Wraps a marker handle as a point overlay and forwards each call to it. Most methods catch any
 * Throwable, print it and return a fallback of false or null, so map errors do not reach the
 * caller. hashCode, getAnchorU, getAnchorV and startAnimation call the handle without a catch, so
 * their failures propagate. setAnimation catches silently without printing. equals and hashCode
 * both defer to the handle's remote comparison and remote hash.
 */
package ryws.werr.qesr.ryws.overlay;

import com.amap.api.maps.model.BasePointOverlay;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.animation.Animation;
import com.autonavi.amap.mapcore.interfaces.IMarker;

import java.util.ArrayList;

public final class MarkerOverlay extends BasePointOverlay {

    /**
     构造函数
     @param iMarker 接口
     */
    public MarkerOverlay(IMarker iMarker) {
        super(null);
        this.marker = iMarker;
    }

    @Override
    public boolean equals(Object obj) {

        try {
            // Null and foreign types fall through to false; a match is decided by the handle
            // alone.
            if (null != obj && obj instanceof MarkerOverlay) {
                return marker.equalsRemote(((MarkerOverlay) obj).marker);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public int hashCode() {
        // No catch here, so a failure in the remote hash reaches the caller.
        return marker.hashCodeRemote();
    }

    /**
     获取Anchor在锚定点的横向百分比
     @return
     */
    public float getAnchorU() {
       // Read straight from the handle with no catch; getAnchorV behaves the same.
       return marker.getAnchorU();
    }

    /**
     获取Anchor在锚定点的垂直百分比
     @return
     */
    public float getAnchorV() {
       return marker.getAnchorV();
    }

    /**
     开始播放marker动画
     @return 动画是否开始
     */
    public boolean startAnimation() {
        boolean isStart = false;
        // Any exception from the handle propagates, since this method has no catch.
        isStart = marker.startAnimation();
        return isStart;
    }

    /**
     设置marker的经纬度
     @param latLng 经纬度对象
     */
    public void setPosition(LatLng latLng) {
        try {
            marker.setPosition(latLng);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     是否显示marker
     @param visible boolean型，true为显示，false为隐藏
     */
    public void setVisible(boolean visible) {
        try {
            marker.setVisible(visible);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     设置marker的旋转角度
     @param rotateAngle 旋转角度
     */
    public void setRotateAngle(float rotateAngle) {
        try {
            marker.setRotateAngle(rotateAngle);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     设置图片，图片为空时不做处理
     @param bitmap 图片
     */
    public void setIcon(BitmapDescriptor bitmap) {
        // A null icon is skipped before the handle is called.
        if (null != bitmap) {
            try {
                marker.setIcon(bitmap);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     设置锚点
     @param anchorU 锚点横向方向的百分比
     @param anchorV 锚点纵向方向的百分比
     */
    public void setAnchor(float anchorU, float anchorV) {
        try {
            marker.setAnchor(anchorU, anchorV);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     设置是否平贴
     @param b boolean型，true或false
     */
    public void setFlat(boolean b) {
        try {
            marker.setFlat(b);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     设置Marker动画
     @param animation 动画类
     */
    public void setAnimation(Animation animation) {
        try {
            // Failures are swallowed without printing, unlike the other setters.
            marker.setAnimation(animation);
        } catch (Throwable e) {
        }
    }

    /**
     得到当前marker的icon数组。
     @return ArrayList<BitmapDescriptor>数组类型。
     */
    public ArrayList<BitmapDescriptor> getIcons() {
        ArrayList<BitmapDescriptor> bitmaplist = null;
        try {
            // Returns whatever the handle returns; null only when the call throws.
            return marker.getIcons();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return bitmaplist;

    }

    /**
     得到当前的marker的id
     @return String型 id
     */
    public String getId() {
        String id = null;
        try {
            // Null when the lookup throws, so callers must be ready for a null id.
            id = marker.getId();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     得到当前marker的经纬度
     @return 返回经纬度。
     */
    public LatLng getPosition() {
        LatLng pos = null;
        try {
            // Null position on failure; getSnippet and getTitle follow the same pattern.
            pos = marker.getPosition();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return pos;
    }

    /**
     得到当前marker的snippet
     @return String型snippet
     */
    public String getSnippet() {
        String snippet = null;
        try {
            snippet = marker.getSnippet();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return snippet;
    }

    /**
     得到当前marker的title
     @return String型title
     */
    public String getTitle() {
        String title = null;
        try {
            title = marker.getTitle();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return title;
    }

    /**
     marker是否可见
     @return boolean，可见为true，不可见为false
     */
    public boolean isMarkerVisible() {
        boolean flag = false;
        try {
            // False both for a hidden marker and for a failed read.
            flag = marker.isVisible();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     移除当前的marker
     */
    public void removeMarker() {
        try {
            // Removal errors are printed and ignored, and the marker field stays set afterwards.
            marker.remove();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    /**
     * Handle every method forwards to; it is public and can be replaced after construction.
     */
    public IMarker marker;

}
