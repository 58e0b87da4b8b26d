/*
 * Connects SwipeDismissTouchListener to the onDismissCallback field of a SwipeDismissView. Every
 * token may be dismissed, a swipe move becomes onNotifySwipe, and a null callback field is
 * skipped. The field is read on each event, so a callback set later still takes effect.
 */
package vendor.maps.api.map;

import android.view.View;

import com.amap.api.maps.SwipeDismissView;
import com.amap.api.maps.WearMapView;

public class SwipeDismissAdapter implements SwipeDismissTouchListener.DismissCallback {
    public SwipeDismissView view;

    public SwipeDismissAdapter(SwipeDismissView view) {
        this.view = view;
    }

    @Override
    public boolean canDismiss(Object token) {
        return true;
    }

    @Override
    public void onDismiss(View view, Object token) {
        WearMapView.OnDismissCallback listener = this.view.onDismissCallback;
        if (listener != null) {
            listener.onDismiss();
        }
    }

    @Override
    public void onSwipeMove() {
        WearMapView.OnDismissCallback listener = this.view.onDismissCallback;
        if (listener != null) {
            listener.onNotifySwipe();
        }
    }
}
