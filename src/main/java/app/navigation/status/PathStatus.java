/*
 * Single status; isReached compares a given string case-sensitively with "Reached", and a null
 * string throws.
 */
package app.navigation.status;

public enum PathStatus {
    REACHED("Reached");

    String message;

    PathStatus(String message) {
        this.message = message;
    }

    public static boolean isReached(String status) {
        return status.equals(REACHED.message);
    }
}
