/*
 * Pairs a point and a LatLng under a string id. Two instances whose ids are both non-null are
 * equal when the ids match; otherwise identity decides.
 */
package ryws.werr.qesr.ryws.overlay;

import com.amap.api.maps.model.LatLng;
import com.autonavi.amap.mapcore.IPoint;

/**
 * overlay point，保存id、经纬度和对应的点
 */

public class OverlayPoint {
  public IPoint point;
  public LatLng position;

  public LatLng getPosition(){
      return position;
  }

  public String id;

  public boolean equals(Object other) {
	  if (other == null) {
		  return false;
	  }

	  if (other instanceof OverlayPoint) {
         // If either id is null, control falls through to the identity comparison at the end.
         if (id != null && ((OverlayPoint) other).getId() != null) {
             return id.equals(((OverlayPoint) other).getId());
         }
	  } else {
		  return false;
	  }
	  return super.equals(other);
  }

  public int hashCode() {
      return super.hashCode();
  }
  
  public String getId() {
	  return id;
  }
  

  public void setPoint(IPoint point) {
    this.point = point;
  }

	public IPoint getPoint() {
		return point;
	}
}
