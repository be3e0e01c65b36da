package penguin.com.pennav.Util.enums;

import androidx.annotation.Keep;

/**
 * Node kinds. The constant names are the server's keys, so valueOf and getTypeKey round-trip.
 */
@Keep
public enum NodeType {
    normal,
    campus,
    gate,
    poi,
    elevator,
    escalator,
    stairs;

    public String getTypeKey() {
        return name();
    }
}
