/*
 * Plain mutable holder of an edge id, index, distance and label.
 */
package app.model;

public class LocationRecord {
    public int edgeId;
    public int index;
    public double distance;
    public String label;
}
