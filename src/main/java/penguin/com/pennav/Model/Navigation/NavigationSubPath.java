/*
 * Describes one leg of a navigation route: its edge list, venue, floor, position among the legs,
 * and the first and next edges used for distance work. It can be filled through the constructor or
 * through chained with-methods, each of which returns this same instance. Null edges or lists are
 * ignored on both paths, so the object fields hold either a supplied value or their initial empty
 * instance and are never set to null through these members.
 */
package penguin.com.pennav.Model.Navigation;

import java.util.ArrayList;
import java.util.List;

import penguin.com.pennav.Model.Data.Edge;
import penguin.com.pennav.Util.PILocationUtil;

public class NavigationSubPath {


    public ArrayList<Edge> NavigationPath = new ArrayList<>();

    /**
     * -1 marks venue, floor and index as not yet assigned. The constructor does not set
     * SubPathsSize, which stays 0 until withSubPathsSize is called.
     */
    public int VenueID = -1;

    public int FloorID = -1;

    public int SubPathIndex = -1;

    public int SubPathsSize = 0;

    public Edge FirstEdge = new Edge();

    public Edge NextEdge = new Edge();

    /**
     * List.of() is immutable, so code must replace this list rather than add to it.
     */
    public List<double[]> coordinates = List.of();


    /**
     * This is constructor for navigation Logic process.
     *
     * @param firstEdge Edge that first distance calculated.
     * @param navPath   Navigation Path that will be used in navigation.
     * @param venueID   Venue ID
     * @param floorID   Floor ID
     * @param pathIndex Index of subPath.
     * @param nextEdge  Next edge that the user will be walking.
     */
    public NavigationSubPath(Edge firstEdge, ArrayList<Edge> navPath, int venueID, int floorID, int pathIndex, Edge nextEdge) {

        try {

            if (firstEdge != null) {
                FirstEdge = firstEdge;
            }

            if (navPath != null) {
                NavigationPath = navPath;
            }

            VenueID = venueID;
            FloorID = floorID;
            SubPathIndex = pathIndex;

            if (nextEdge != null) {
                NextEdge = nextEdge;
            }

        } catch (Exception e) {
            PILocationUtil.writeExceptionInternal("NavigationSubPath - Constructor : " + e.getMessage());
        }

    }

    public NavigationSubPath withNavigationPath(ArrayList<Edge> edges) {
        if (edges != null) {
            this.NavigationPath = edges;
        }
        return this;
    }

    public NavigationSubPath withVenueID(int venueID) {
        this.VenueID = venueID;
        return this;
    }

    public NavigationSubPath withFloorID(int floorID) {
        this.FloorID = floorID;
        return this;
    }

    public NavigationSubPath withSubPathIndex(int subPathIndex) {
        this.SubPathIndex = subPathIndex;
        return this;
    }

    public NavigationSubPath withSubPathsSize(int size) {
        this.SubPathsSize = size;
        return this;
    }


    public NavigationSubPath withFirstEdge(Edge firstEdge) {
        if (firstEdge != null) {
            this.FirstEdge = firstEdge;
        }
        return this;
    }

    public NavigationSubPath withNextEdge(Edge nextEdge) {
        if (nextEdge != null) {
            this.NextEdge = nextEdge;
        }
        return this;
    }

    /**
     * The bound comes from the argument, not from SubPathsSize. With size 3, index 2 is true,
     * while index 3 or the default -1 is false.
     */
    public boolean isSubPathIndexInBounds(int subPathsSize) {
        return this.SubPathIndex >= 0 && this.SubPathIndex < subPathsSize;
    }


}
