/*
 * Callback for map size changes and for exceptions reported as Throwables.
 */
package vendor.maps.api.map;

public interface MapEventListener {
    void onMapSizeChanged(int width, int height);
    void onException(Throwable throwable);
}
