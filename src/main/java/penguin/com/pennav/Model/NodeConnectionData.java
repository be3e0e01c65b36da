package penguin.com.pennav.Model;

import penguin.com.pennav.Model.Data.Edge;

/**
 * The stored edge that a route node lies on, and whether the node is that edge's first point.
 */
public class NodeConnectionData {
    public Edge edge;
    public boolean isFirstPoint;

    public NodeConnectionData(Edge edge, boolean isFirstPoint) {
        this.edge = edge;
        this.isFirstPoint = isFirstPoint;
    }
}
