/*
 * Returns the default floor by delegating to DataAccess.getDefaultFloor.
 */
package positioning;

import penguin.com.pennav.Model.Data.Floor.Floor;
import storage.DataAccess;

public class FloorLookup {
    public static Floor loadDefaultFloor() {
        return DataAccess.getDefaultFloor();
    }
}
