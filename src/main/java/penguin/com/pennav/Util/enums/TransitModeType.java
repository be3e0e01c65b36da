/*
 * Defines two travel modes, each tied to a lowercase key string, and maps a key back to its mode.
 */
package penguin.com.pennav.Util.enums;

import androidx.annotation.Keep;

@Keep
public enum TransitModeType {
    WALKING("walking"),
    DRIVING("driving");

    private final String typeKey;

    TransitModeType(String typeKey) {
        this.typeKey = typeKey;
    }

    public String getTypeKey() {
        return typeKey;
    }

    /**
     * Matching ignores case, so "Driving" returns DRIVING; a null or unknown key matches no
     * constant and reaches the exception.
     */
    public static TransitModeType fromTypeKey(String key) {
        for (TransitModeType modeType : values())
            if (modeType.getTypeKey().equalsIgnoreCase(key))
                return modeType;
        throw new IllegalArgumentException("No enum constant for type key: " + key);
    }
}
