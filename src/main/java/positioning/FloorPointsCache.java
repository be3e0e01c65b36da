package positioning;

import java.util.ArrayList;

import penguin.com.pennav.Model.Data.ConnectedData;
import penguin.com.pennav.Model.Data.Edge;
import penguin.com.pennav.Model.Data.Floor.Floor;
import penguin.com.pennav.PIDBManager;
import storage.DataAccess;

/**
 * The floors joined to the current floor, kept while the user stays on it.
 */
public class FloorPointsCache {
    public static ArrayList<ConnectedData> floorPoints = new ArrayList<>();

    /**
     * The floors that a floor-changing edge joins to this one, each once.
     */
    public static ArrayList<ConnectedData> loadFloorPoints(Floor floor) {
        ArrayList<ConnectedData> connected = new ArrayList<>();
        ArrayList<Integer> floorIds = new ArrayList<>();
        for (Edge edge : DataAccess.getEdgesTouchingFloor(floor.id)) {
            if (edge.p1FloorID == edge.p2FloorID)
                continue;
            int other = edge.p1FloorID == floor.id ? edge.p2FloorID : edge.p1FloorID;
            Floor otherFloor = PIDBManager.getFloorByID(other);
            if (!floorIds.contains(other) && otherFloor != null) {
                floorIds.add(other);
                connected.add(new ConnectedData(otherFloor));
            }
        }
        return connected;
    }
}
