package core;

import android.graphics.Point;

import java.util.ArrayList;

import penguin.com.pennav.Model.Data.Edge;
import penguin.com.pennav.Model.PIPosition.PICLocation;

/**
 * A map-matching result: the matched point on an edge and, for outdoor use, its geographic form.
 */
public class PathResult {
    public Point sourcePoint;
    public Point destinationPoint;
    public Point startPoint;
    public PICLocation sourceLocation;
    public PICLocation destinationLocation;
    public String floorKey;
    public Edge edge;
    public ArrayList<Edge> pathData;
    public boolean isInvalid = false;
}
