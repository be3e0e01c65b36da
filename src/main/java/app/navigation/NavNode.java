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
            // An unknown or null type name makes valueOf throw; index and floor stay set, while
            // type, location and values stay null.
            this.type = NodeType.valueOf(type);
            this.location = location;
            this.values = values;
        } catch (Exception e) {
            PILocationUtil.writeExceptionInternal("Node - Constructor : " + e.getMessage());
        }
    }

    /**
     * Emits five comma fields; a null type or location gives an empty string.
     */
    public String serialize() {
        try {
            return (this.index + "," + this.floor + "," +
                    this.type.getTypeKey() + "," + this.location.x + "," + this.location.y);
        } catch (Exception e) {
            return "";
        }
    }

}
