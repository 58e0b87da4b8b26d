/*
 * Maps animation progress to an overshooting, decaying oscillation that settles at 1.
 */
package common.app.support.util;

import android.view.animation.Interpolator;

// y = 2^(-8 * x) * sin((x - period / 4) * 2π / period) + 1
public class ElasticInterpolator implements Interpolator {

    public float period;

    public ElasticInterpolator(float period) {
        this.period = period;
    }

    @Override
    public float getInterpolation(float v) {
        // At v=0 this is 1·sin(-π/2)+1 = 0; at v=1 the 2^-8 factor keeps it within 0.004 of 1.
        return (float) (Math.pow(2,-8 * v) * Math.sin((v - period / 4) * (2 * Math.PI) / period)) + 1;
    }

}
