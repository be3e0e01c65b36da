package penguin.com.pennav.Model.Data;

import penguin.com.pennav.Model.Data.Floor.Floor;

/**
 * A floor reachable from the current one through a floor-changing edge.
 */
public class ConnectedData {
    public Floor floor;

    public ConnectedData(Floor floor) {
        this.floor = floor;
    }
}
