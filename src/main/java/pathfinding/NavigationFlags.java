package pathfinding;

public class NavigationFlags {
    /**
     * How MapMatcher searches: 0 is the nearest edge of the floor.
     */
    public static int searchType = 0;
}
