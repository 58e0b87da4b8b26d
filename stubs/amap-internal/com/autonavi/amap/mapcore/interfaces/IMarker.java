// Stand-in for AMap's internal IMarker interface (absent from the served 3dmap jar): the calls its
// overlay wrapper makes.
package com.autonavi.amap.mapcore.interfaces;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.animation.Animation;

import java.util.ArrayList;

public interface IMarker {
    boolean equalsRemote(IMarker other);

    int hashCodeRemote();

    float getAnchorU();

    float getAnchorV();

    boolean startAnimation();

    void setPosition(LatLng position);

    void setVisible(boolean visible);

    void setRotateAngle(float angle);

    void setIcon(BitmapDescriptor icon);

    void setAnchor(float anchorU, float anchorV);

    void setFlat(boolean flat);

    void setAnimation(Animation animation);

    ArrayList<BitmapDescriptor> getIcons();

    String getId();

    LatLng getPosition();

    String getSnippet();

    String getTitle();

    boolean isVisible();

    void remove();
}
