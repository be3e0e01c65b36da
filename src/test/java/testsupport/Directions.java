/*
 * Turns every directions-delegate callback into a short text tag, so tests can compare Sdk.events
 * with an expected list such as "routes", "instructions". The route list and the instruction map
 * are also kept in fields, where tests read the payload of the last successful reply.
 */
package testsupport;

import java.util.HashMap;

import penguin.com.pennav.Interface.PIDirectionsServiceDelegate;
import penguin.com.pennav.Model.ErrorCode;
import penguin.com.pennav.Model.Navigation.NavigationSubPath;
import penguin.com.pennav.Model.Navigation.RoutesList;
import penguin.com.pennav.Util.PILocationSharedEnum;

/**
 * A directions delegate that records what it is told, in order, into Sdk.events.
 */
public class Directions implements PIDirectionsServiceDelegate {
    /**
     * The last value delivered, overwritten by each later callback and null until the first one
     * arrives.
     */
    public RoutesList routes;
    public HashMap instructions;

    @Override
    public void onRoutePathReady(RoutesList routesList) {
        routes = routesList;
        Sdk.events.add("routes");
    }

    @Override
    public void onInstructionReady(HashMap instructions) {
        this.instructions = instructions;
        Sdk.events.add("instructions");
    }

    @Override
    public void onFailLoadRoute(ErrorCode errorCode, PILocationSharedEnum.RouteSourceType sourceType) {
        // Produces tags such as "fail:PathNotFound:ShortestPath", the form RoutesTest asserts on.
        Sdk.events.add("fail:" + errorCode.type + ":" + sourceType);
    }

    @Override
    public void onLostConnection(PILocationSharedEnum.ErrorType errorType) {
        Sdk.events.add("lost:" + errorType);
    }

    @Override
    public void onStartNavigation(boolean started, ErrorCode errorCode) {
        // The error type is appended only when an ErrorCode is given, so a plain success reads
        // "start:true".
        Sdk.events.add("start:" + started + (errorCode == null ? "" : ":" + errorCode.type));
    }

    @Override
    public void onStopNavigation(boolean stopped, ErrorCode errorCode) {
        Sdk.events.add("stop:" + stopped + (errorCode == null ? "" : ":" + errorCode.type));
    }

    @Override
    public void onErrorPath(boolean isErrorPath) {
        Sdk.events.add("errorPath:" + isErrorPath);
    }

    @Override
    public void onSubPathChange(NavigationSubPath subPath) {
        // A null sub-path is logged as "subPath:null".
        Sdk.events.add("subPath:" + (subPath == null ? null : subPath.SubPathIndex));
    }

    @Override
    public void onReachDestination() {
        Sdk.events.add("reached");
    }
}
