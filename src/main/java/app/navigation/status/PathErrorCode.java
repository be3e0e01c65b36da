/*
 * Error codes for path lookups, each carrying a numeric code, a string key and a description;
 * isRetryable classifies raw numeric codes.
 */
package app.navigation.status;

public enum PathErrorCode {
    FAILED(1, "failed", "An unspecified error occurred during execution"), // retryable
    INITIALIZING_ERROR(2, "initilaizingError", "Path service is still in the process of being initialized"), // retryable
    POI_WITHOUT_ENTRANCE(3, "poiWithoutEntrance", "POI entrance node is either missing or has been deleted"),
    VENUE_WITHOUT_GATE(4, "venueWithoutGate", "The specified venue does not have a gate or has been deleted"),
    NEAREST_NODE_NOT_FOUND(5, "nearestNodeNotFound", "Either the source or destination nearest node cannot be found"),
    PATH_NOT_FOUND(6, "pathNotfound", "No path can be found based on the provided edges");

    /**
     * These fields are package-private with no getters here, so other packages cannot read them.
     */
    int code;
    String key;
    String description;

    PathErrorCode(int code, String key, String description) {
        this.code = code;
        this.key = key;
        this.description = description;
    }

    /**
     * Retryability is decided by the numeric code: only FAILED and INITIALIZING_ERROR.
     */
    public static boolean isRetryable(int code) {
        // Any other integer, including values no constant uses such as 0 or 7, gives false.
        return code == FAILED.code || code == INITIALIZING_ERROR.code;
    }
}
