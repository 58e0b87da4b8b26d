// Stand-in for AMap's internal ICircle interface (absent from the served 3dmap jar): the calls its
// overlay wrapper makes.
package com.autonavi.amap.mapcore.interfaces;

import com.amap.api.maps.model.LatLng;

public interface ICircle {
    void setCenter(LatLng center);

    void setFillColor(int color);

    void setRadius(double radius);

    void setStrokeColor(int color);

    void setStrokeWidth(float width);

    void setVisible(boolean visible);

    String getId();

    int getFillColor();

    int getStrokeColor();

    float getStrokeWidth();

    boolean isVisible();

    boolean equalsRemote(ICircle other);

    int hashCodeRemote();
}
