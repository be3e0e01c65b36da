/*
 * Callback contract through which a trip route request reports one or more routes, a lost service
 * connection, or an error message.
 */
package app.navigation2;

import penguin.com.pennav.Model.Navigation.Route;
import penguin.com.pennav.Model.Navigation.RoutesList;
import penguin.com.pennav.Util.PILocationSharedEnum;

public interface TripRouteListener {
    void onRouteReceived(Route route);

    void onRoutesReceived(RoutesList routes);

    void onLostConnection(PILocationSharedEnum.ErrorType error);

    void onRouteError(String error);
}
