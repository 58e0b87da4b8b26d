package app.map.api.maps.overlay.animation;

import android.view.animation.Interpolator;

import com.amap.api.maps.model.animation.Animation;
import com.autonavi.amap.mapcore.animation.GLScaleAnimation;

public class ScaleAnimation extends Animation {

    public ScaleAnimation(float fromX, float toX, float fromY, float toY) {
        // Calls before this line could not reach a wrapped animation, since werr is assigned only
        // here.
        werr = new GLScaleAnimation(fromX, toX, fromY, toY);
        // Runs after werr is assigned, so the base class sees the wrapped animation.
        a(1);
    }

    // Sets the interpolator of the wrapped animation.
    @Override
    public void b(Interpolator interpolator) {
        werr.setInterpolator(interpolator);
    }

    // Sets the duration of the wrapped animation.
    @Override
    public void ryws(long duration) {
        werr.setDuration(duration);
    }
}
