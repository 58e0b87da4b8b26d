/*
 * Wraps one view so a property animation can be started on it in one call.
 */
package app.widget.anim;

import android.animation.ObjectAnimator;
import android.view.View;

public class ViewAnimHelper {
    public View view;

    public ViewAnimHelper(View view) {
        this.view = view;
    }

    public static ViewAnimHelper animate(View view) {
        return new ViewAnimHelper(view);
    }

    /**
     * Runs the rotation with the default duration; a single value animates from the current angle
     * to that value.
     */
    public void rotation(float... values) {
        ObjectAnimator.ofFloat(view, View.ROTATION, values).start();
    }
}
