package penguin.com.pennav.Model.Navigation;

import java.util.ArrayList;

public class ShortestPath {
    public int count;
    public ArrayList<SubPath> subPaths = new ArrayList<>();

    public ShortestPath(int count) {
        this.count = count;
    }

    /**
     * The copy has its own sub path and edge lists, so removing from it leaves this path whole;
     * the edges themselves are shared.
     */
    public ShortestPath copy() {
        ShortestPath path = new ShortestPath(count);
        for (SubPath subPath : subPaths) {
            SubPath copy = new SubPath(subPath.index, subPath.venueID, subPath.floorID, subPath.edgesCount, subPath.length, subPath.firstNode, subPath.lastNode);
            copy.edges = new ArrayList<>(subPath.edges);
            path.subPaths.add(copy);
        }
        return path;
    }
}
