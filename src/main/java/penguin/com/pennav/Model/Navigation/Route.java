package penguin.com.pennav.Model.Navigation;

import penguin.com.pennav.Model.BaseResponse;

/**
 * One route between two points, as the shortest-path service answers it.
 */
public class Route extends BaseResponse {
    public boolean result;
    public String message;
    public RouteData data;

    public Route(boolean result, String message) {
        this.result = result;
        this.message = message;
    }
}
