/*
 * Holds a latitude and longitude pair of doubles with getters and a text form.
 */
package common.app.support.util;

public class LatLng2 {
    public double lat;//纬度
    public double lon;//经度

    public LatLng2(double lat, double lon){
        this.lat=lat;
        this.lon=lon;
    }

    public double getLat(){
        return lat;
    }
    @Override
    public String toString() {
        // Gives text such as "lat:1.5,lon:2.0".
        return  "lat:" + lat + ","+
                "lon:" + lon ;
    }
    public double getLon(){
        return lon;
    }
}
