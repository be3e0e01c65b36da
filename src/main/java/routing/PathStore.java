package routing;

import core.PathResult;

/**
 * The last map-matching result.
 */
public class PathStore {
    public static PathResult current;
}
