/*
 * Receives change notices from overlays: a named property with its new value, or replaced circle
 * options.
 */
package ryws.werr.qesr.ryws.callback;

import android.os.RemoteException;

import com.amap.api.maps.model.CircleOptions;

public interface OverlayCallback {

    void onPropertyChanged(String property, Object value);

    boolean hasProperty(String property) throws RemoteException;

    void onOptionsChanged(CircleOptions options);
}
