package app.model;

/**
 * One GPS fix. timestamp is in milliseconds; for logged fixes it is relative to the tracker start.
 */
public class GpsLocation {
    public int sequence;
    public double latitude;
    public double longitude;
    public double accuracy;
    public long timestamp;
    public String dateTime;
}
