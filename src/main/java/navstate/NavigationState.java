package navstate;

/**
 * State of the navigation in progress, shared by PIDirectionsService and NavigationTracker.
 */
public class NavigationState {
    public static boolean navigationActive = false;
    public static int errorPathCount = 0;
    public static boolean errorPath = false;
    public static boolean rerouteRequested = false;
    public static boolean pathCompleted = false;
}
