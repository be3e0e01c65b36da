package app.navigation;

/**
 * Trace of the edge checks made while navigating.
 */
public class NavigationLog {
    public static String debugLog = "";
}
