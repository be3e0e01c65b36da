/*
 * Listener for route and navigation events: a ready route list and its instructions, a failed
 * route load, lost connection, the result of starting and stopping navigation, the off-path flag,
 * a change of sub path, and arrival.
 */
package penguin.com.pennav.Interface;

import java.util.HashMap;

import penguin.com.pennav.Model.ErrorCode;
import penguin.com.pennav.Model.Navigation.NavigationSubPath;
import penguin.com.pennav.Model.Navigation.RoutesList;
import penguin.com.pennav.Util.PILocationSharedEnum;

public interface PIDirectionsServiceDelegate {
    void onRoutePathReady(RoutesList routesList);

    /**
     * Keys are route indices, values that route's DirectionInstruction list.
     */
    void onInstructionReady(HashMap instructions);

    /**
     * sourceType tells where the failure came from: the shortest-path lookup, or a service that is
     * not available.
     */
    void onFailLoadRoute(ErrorCode errorCode, PILocationSharedEnum.RouteSourceType sourceType);

    void onLostConnection(PILocationSharedEnum.ErrorType errorType);

    void onStartNavigation(boolean started, ErrorCode errorCode);

    void onStopNavigation(boolean stopped, ErrorCode errorCode);

    void onErrorPath(boolean isErrorPath);

    void onSubPathChange(NavigationSubPath subPath);

    void onReachDestination();
}
