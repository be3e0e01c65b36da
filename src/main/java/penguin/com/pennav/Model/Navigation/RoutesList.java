/*
 * Gson-mapped response carrying a success flag, message, error code and number, and a list of
 * routes. The with-methods change and return this same instance for chaining. withData replaces
 * the contents of the existing list rather than its reference. getNextRouteIndex walks forward
 * from a route to the next one that has sub-paths to show.
 */
package penguin.com.pennav.Model.Navigation;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import penguin.com.pennav.Model.BaseResponse;
import penguin.com.pennav.Util.PILocationUtil;

@Keep
public class RoutesList extends BaseResponse implements Serializable {

    @SerializedName("result")
    public boolean result;

    @SerializedName("message")
    public String message = "";

    @SerializedName("errorCode")
    public String errorCode = "";

    @SerializedName("errorNumber")
    public int errorNumber = 0;

    @SerializedName("data")
    public ArrayList<RouteData> data = new ArrayList<>();

    /**
     * This form keeps the empty message and error code and the zero error number.
     */
    public RoutesList(boolean result) {
        this.result = result;
    }

    public RoutesList(boolean result, String message,String errorCode,int errorNumber) {

        try {
            this.result = result;
            this.message = message;
            this.errorCode = errorCode;
            this.errorNumber = errorNumber;
        } catch (Exception e) {
            PILocationUtil.writeExceptionInternal("Route - Constructor : " + e.getMessage());
        }
    }

    public RoutesList withResult(boolean result) {
        this.result = result;
        return this;
    }

    public RoutesList withMessage(String message) {
        this.message = message;
        return this;
    }

    public RoutesList withData(ArrayList<RouteData> data) {
        this.data.clear();
        this.data.addAll(data);
        return this;
    }

    @Override
    public String toString() {
        return "RoutesList{" +
                "result=" + result +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }

    public int getNextRouteIndex(int currentRouteIndex) {
        if (currentRouteIndex >= 0 && currentRouteIndex < data.size()) {
            int nextIndex = currentRouteIndex;
            // Skips null routes, routes without a shortest path and routes with no sub-paths. With
            // four routes and index 0, if route 1 has none and route 2 has some, it returns 2. It
            // returns -1 if it reaches the end first or the start index is out of range.
            do {
                nextIndex++;
                if (nextIndex >= data.size()) {
                    return -1;
                }
            } while (data.get(nextIndex) == null ||
                    data.get(nextIndex).shortestPath == null ||
                    data.get(nextIndex).shortestPath.subPaths.isEmpty());

            return nextIndex;
        } else {
            return -1;
        }
    }
}
