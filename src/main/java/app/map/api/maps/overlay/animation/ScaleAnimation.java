package app.map.api.maps.overlay.animation;

import android.view.animation.Interpolator;

import com.amap.api.maps.model.animation.Animation;
import com.autonavi.amap.mapcore.animation.GLScaleAnimation;

public class ScaleAnimation extends Animation {

    public ScaleAnimation(float fromX, float toX, float fromY, float toY) {
        // Calls before this line could not reach a wrapped animation, since glAnimation is assigned only
        // here.
        glAnimation = new GLScaleAnimation(fromX, toX, fromY, toY);
        // Runs after glAnimation is assigned, so the base class sees the wrapped animation.
        setFillMode(1);
    }

    // Sets the interpolator of the wrapped animation.
    @Override
    public void setInterpolator(Interpolator interpolator) {
        glAnimation.setInterpolator(interpolator);
    }

    // Sets the duration of the wrapped animation.
    @Override
    public void setDuration(long duration) {
        glAnimation.setDuration(duration);
    }

    @Override
    protected String getAnimationType() {
        return "ScaleAnimation";
    }
}
