package penguin.com.pennav.Model.Navigation;

import java.util.ArrayList;

/**
 * The part of a route on one venue and floor.
 */
public class SubPath {
    public int index;
    public int venueID;
    public int floorID;
    public int edgesCount;
    public double length;
    public SubPathNode firstNode;
    public SubPathNode lastNode;
    public ArrayList<EdgeRoute> edges = new ArrayList<>();

    public SubPath(int index, int venueID, int floorID, int edgesCount, double length, SubPathNode firstNode, SubPathNode lastNode) {
        this.index = index;
        this.venueID = venueID;
        this.floorID = floorID;
        this.edgesCount = edgesCount;
        this.length = length;
        this.firstNode = firstNode;
        this.lastNode = lastNode;
    }

    /**
     * A sub path is outdoor when it has edges and all of them are outdoor.
     */
    public boolean isOutdoorPath() {
        return !edges.isEmpty() && edges.stream().allMatch(edgeRoute -> edgeRoute.data != null && edgeRoute.data.outdoor);
    }
}
