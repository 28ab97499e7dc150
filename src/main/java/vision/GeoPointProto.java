/*
 * Holds a point as latitude and longitude doubles.
 */
package vision;

public class GeoPointProto {
    public double lat;
    public double lng;
}
