package penguin.com.pennav.Util.enums;

import androidx.annotation.Keep;

/**
 * Edge kinds. The constant names are the server's keys, so valueOf and getTypeKey round-trip.
 */
@Keep
public enum EdgeType {
    normal,
    elevator,
    escalator,
    stairs,
    ramp;

    public String getTypeKey() {
        return name();
    }
}
