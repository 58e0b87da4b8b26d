/*
 * Wraps a circle handle from the map core; when no handle is bound it edits a local CircleOptions
 * instead and pushes the change to a weakly held OverlayCallback. Every setter follows the same
 * order: write to the handle if present, else update mOptions and call notifyChanged; when both
 * are null the call does nothing. Getters read from the same source and fall back to 0, 0f or
 * false when neither exists or a call throws. Equality and hash use the handle when bound and the
 * id text otherwise.
 */
package ryws.werr.qesr.ryws.overlay;

import android.text.TextUtils;

import com.amap.api.maps.model.BaseOverlay;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.autonavi.amap.mapcore.interfaces.ICircle;

import java.lang.ref.WeakReference;

import ryws.werr.qesr.ryws.callback.OverlayCallback;

/*
 * @类名 圆形 CircleOverlay
 * @描述
 * 在地图上添加一个圆形。
 */
public final class CircleOverlay extends BaseOverlay {

    /**
     * Bound circle handle; when null, the overlay's state lives in mOptions instead.
     */
    public ICircle circle;
    public CircleOverlay(ICircle circle) {
        super(null);
        this.circle = circle;
    }

    /**
     * 设置圆心位置的坐标点。
     *
     * @param latlng
     */
    public void setCenter(LatLng latlng) {
        try {
            if (circle != null) {
                circle.setCenter(latlng);
            } else if(mOptions != null) {
                mOptions.center(latlng);
                notifyChanged();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置圆形的填充颜色。
     *
     * @param color
     */
    public void setFillColor(int color) {
        try {
            if (circle != null) {
                circle.setFillColor(color);
            } else if(mOptions != null) {
                // Same handle-first, then options-and-notify order as setCenter.
                mOptions.fillColor(color);
                notifyChanged();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置圆的半径。
     *
     * @param radius
     */
    public void setRadius(double radius) {
        try {
            if (circle != null) {
                // The radius is passed through as given; no range check is made here.
                circle.setRadius(radius);
            } else if(mOptions != null) {
                mOptions.radius(radius);
                notifyChanged();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置描边的颜色。
     *
     * @param color
     */
    public void setStrokeColor(int color) {
        try {
            if (circle != null) {
                circle.setStrokeColor(color);
            } else if(mOptions != null) {
                mOptions.strokeColor(color);
                notifyChanged();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置描边的宽度。
     *
     * @param width
     */
    public void setStrokeWidth(float width) {
        try {
            if (circle != null) {
                circle.setStrokeWidth(width);
            } else if(mOptions != null) {
                mOptions.strokeWidth(width);
                notifyChanged();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据 `visible` 显示或隐藏。
     *
     * @param visible
     */
    public void setVisible(boolean visible) {
        try {
            if (circle != null) {
                circle.setVisible(visible);
            } else if(mOptions != null) {
                // Visibility is stored like any other option and also triggers notifyChanged.
                mOptions.visible(visible);
                notifyChanged();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取圆形的id。
     *
     * @return
     */
    public String getId() {
        try {
            if (circle != null) {
                return circle.getId();
            }
            // Without a bound circle the id comes from the inherited overlayName field, which may be null
            // or empty.
            return overlayName;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Null also when reading the handle's id throws.
        return null;
    }

    /**
     * 获取圆形的填充颜色。
     *
     * @return
     */
    public int getFillColor(){
        // Fallback 0 is returned when neither the handle nor mOptions exists, or when a read
        // throws.
        int result = 0;
        try {
            if (circle != null) {
                return circle.getFillColor();
            } else if(mOptions != null) {
                return mOptions.getFillColor();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取描边的颜色。
     *
     * @return
     */
    public int getStrokeColor(){
        int result = 0;
        try {
            if (circle != null) {
                return circle.getStrokeColor();
            } else if(mOptions != null) {
                return mOptions.getStrokeColor();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取描边的宽度。
     *
     * @return
     */
    public float getStrokeWidth(){
        // Fallback 0f covers the same no-source and failure cases as the color getters.
        float result = 0.f;
        try {
            if (circle != null) {
                return circle.getStrokeWidth();
            } else if(mOptions != null) {
                return mOptions.getStrokeWidth();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取显示隐藏状态。
     *
     * @return
     */
    public boolean isVisible(){
        // False both for a hidden circle and for a failed read, so the two cannot be told apart
        // here.
        boolean result = false;
        try {
            if (circle != null) {
                return circle.isVisible();
            } else if(mOptions != null) {
                return mOptions.isVisible();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 两个圆是否相等
     *
     * @return
     */
    public boolean equals(Object obj) {
        if(obj != null && obj instanceof CircleOverlay){
            try {
                if(circle != null){
                    // Bound circles defer entirely to the handle's remote comparison.
                    return circle.equalsRemote(((CircleOverlay) obj).circle);
                }else{
                    // Unbound circles match by identity or by the same non-empty id text.
                    String id = getId();
                    return super.equals(obj) || (!TextUtils.isEmpty(id) && id.equals(((CircleOverlay) obj).getId()));
                }
            } catch (Throwable e) {
                // Any failure during comparison ends in false.
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     *  hashCode
     * @return
     */
    public int hashCode() {
        try {
            if(circle != null){
                return circle.hashCodeRemote();
            }
            String id = getId();
            // Unbound overlays with equal non-empty ids hash alike, e.g. two whose overlayName is
            // "a" both return "a".hashCode(); an empty or null id uses the identity hash, matching
            // the identity test in equals.
            if(!TextUtils.isEmpty(id)){
                return id.hashCode();
            }
            return super.hashCode();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Sends the current mOptions to the callback, then, when overlayName is non-empty, sends it
     * again as a named property change. The callback field must be set before an unbound setter
     * runs: a null field throws at get(), the catch swallows it, and the change goes unreported.
     */
    public final void notifyChanged(){
        try {
            // A cleared weak reference yields null, and both sends are then skipped.
            OverlayCallback overlayCallback = callback.get();
            if(overlayCallback != null){
                overlayCallback.onOptionsChanged(mOptions);
            }
            if(!TextUtils.isEmpty(overlayName) && overlayCallback != null){
                overlayCallback.onPropertyChanged(overlayName, mOptions);
            }
        } catch (Throwable e) {
            // 通知失败时忽略
        }
    }

    /**
     * Held weakly, so this overlay alone does not keep the listener reachable.
     */
    public WeakReference<OverlayCallback> callback;
    /**
     * Local options, used only while circle is null; setters modify this instance and
     * notifyChanged passes this same instance to the callback.
     */
    public CircleOptions mOptions;
}
