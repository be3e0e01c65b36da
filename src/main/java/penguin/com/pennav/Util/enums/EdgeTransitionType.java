package penguin.com.pennav.Util.enums;

import androidx.annotation.Keep;

/**
 * How an edge moves between places. The constant names are the server's keys.
 */
@Keep
public enum EdgeTransitionType {
    none,
    floorChange,
    venueChange;

    public String getTypeKey() {
        return name();
    }
}
