package device;

/** A location given to the app-log: longitude, latitude and the coordinate system they are in. */
public class GeoInfo {
    public final double longitude;
    public final double latitude;
    public final String coordinateSystem;

    public GeoInfo(double longitude, double latitude, String coordinateSystem) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.coordinateSystem = coordinateSystem;
    }
}
