// Stand-in for MPAndroidChart's ChartAnimator: the chart is drawn without animation, so the phase
// is always complete.
package com.github.mikephil.charting.animation;

/**
 * MPAndroidChart's animator runs this from 0 to 1 during an animation.
 */
public class ChartAnimator {
    public float getPhaseY() {
        return 1f;
    }
}
