/*
 * Holds one navigation node (index, floor, type, screen point and a values array) and turns it
 * into a comma-separated line of index, floor, type key, x and y; the values array is not written
 * out.
 */
package app.navigation;

import android.graphics.Point;

import penguin.com.pennav.Util.PILocationUtil;
import penguin.com.pennav.Util.enums.NodeType;

public class NavNode {
    public int index;
    public int floor;
    public NodeType type;
    public Point location;
    public double[] values;

    public NavNode(int index, int floor, String type, Point location, double[] values) {
        try {
            this.index = index;
            this.floor = floor;
            this.location = location;
            this.values = values;
            // An unknown or null type name makes valueOf throw; the other fields stay set, while
            // type stays null.
            this.type = NodeType.valueOf(type);
        } catch (Exception e) {
            PILocationUtil.writeExceptionInternal("Node - Constructor : " + e.getMessage());
        }
    }

    public String serialize() {
        try {
            return (this.index + "," + this.floor + "," +
                    this.type.getTypeKey() + "," + this.location.x + "," + this.location.y);
        } catch (Exception e) {
            // A null type or location makes the line above throw, so such a node serializes to an
            // empty string rather than a partial line.
            return "";
        }
    }

}
