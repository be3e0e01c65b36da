/*
 * Static entry points that fetch trip routes and point-to-point distances and that start and stop
 * navigation; trip and navigation outcomes go to the single static delegate sdkNavigationResponse.
 * getShortestPathToTrip clears NavigationManager.navReady, runs a TripRouteTask, and sets navReady
 * back to true only once a usable route arrives and its directions are built. startNavigation
 * needs navReady and refuses while navInprocess is set, StopNavigation clears both flags along
 * with the path state, and getDistance also clears navReady, so calling it after a trip route
 * loads blocks startNavigation until another trip request succeeds.
 */
package penguin.com.pennav;

import navstate.NavigationState;

import app.navigation.NavigationPathHelper;
import app.navigation.status.PathStatus;

import app.navigation2.ShortestPathFetcher;
import app.navigation2.TripRouteListener;
import app.navigation2.TripRouteTask;

import simulation.ScanSimulator;

import tracking.NavigationTracker;

import positioning.FloorPointsCache;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.HashMap;

import penguin.com.pennav.Interface.PIDirectionsServiceDelegate;
import penguin.com.pennav.Interface.PIDistanceCallBack;
import penguin.com.pennav.Manager.NavigationManager;
import penguin.com.pennav.Model.Data.ConnectedData;
import penguin.com.pennav.Model.Data.Floor.Floor;
import penguin.com.pennav.Model.ErrorCode;
import penguin.com.pennav.Model.Navigation.Route;
import penguin.com.pennav.Model.Navigation.RouteData;
import penguin.com.pennav.Model.Navigation.RoutesList;
import penguin.com.pennav.Model.NavigationAvoid;
import penguin.com.pennav.Model.TripNode;
import penguin.com.pennav.Position.SimulationPositionsHandler;
import penguin.com.pennav.Util.HttpStatusUtil;
import penguin.com.pennav.Util.PILocationSharedData;
import penguin.com.pennav.Util.PILocationSharedEnum;
import penguin.com.pennav.Util.PILocationSharedEnum.ErrorType;
import penguin.com.pennav.Util.PILocationSharedEnum.RouteSourceType;
import penguin.com.pennav.Util.PILocationUtil;
import penguin.com.pennav.Util.enums.TransitModeType;

/**
 * All state here is static, so every caller shares one delegate and at most one tracked trip task.
 */
public class PIDirectionsService {
    //region Delegate
    public static PIDirectionsServiceDelegate sdkNavigationResponse;
    //endregion
    //region LocalFunction
    private static TripRouteTask tripRouteTask;
    //endregion
    //region Navigation
    public static void getShortestPathToTrip(ArrayList<TripNode> fullDestination, TransitModeType transitModeType, boolean offCampus, NavigationAvoid avoid) {
        try {
            // Cleared before the request, so startNavigation fails with
            // NotFoundNavigationInProcess until this request yields a usable route.
            NavigationManager.navReady = false;
            // The task gets its own list, so later adds or removes on the caller's list do not
            // reach it; the TripNode elements themselves are shared.
            ArrayList<TripNode> destination = new ArrayList<>(fullDestination);


            // Only the newest task is held, so a new trip request asks the previous one to cancel
            // before replacing it.
            if (tripRouteTask != null) tripRouteTask.cancelRequest();

            tripRouteTask = new TripRouteTask(destination, avoid, transitModeType, offCampus, new TripRouteListener() {
                // Trip results arrive through onRoutesReceived, so this single-route callback does
                // nothing.
                @Override
                public void onRouteReceived(Route route) {

                }

                @Override
                public void onRoutesReceived(RoutesList returnResult) {
                    try {
                        // With no delegate, nothing is built and navReady stays false; a null
                        // returnResult likewise produces no callback at all.
                        if (sdkNavigationResponse == null) return;
                        if (returnResult != null) {
                            if (returnResult.result) {
                                // A successful result whose message marks the destination as
                                // reached is reported as REACHED, not as a route.
                                if (!PathStatus.isReached(returnResult.message)) {
                                    if (!returnResult.data.isEmpty()) {
                                        // allMatch is true only when every entry is null or lacks
                                        // a shortestPath, for example [null, route without
                                        // shortestPath]; that case is reported as REACHED, while
                                        // an empty list is PathNotFound.
                                        if (!returnResult.data.stream().allMatch(routeData -> routeData == null || routeData.shortestPath == null)) {

                                            // The first route is replaced before any directions
                                            // are built, so both the instructions map and the
                                            // RoutesList given to the delegate carry the adjusted
                                            // first route.
                                            returnResult.data.set(0, NavigationManager.checkFirstEdgeType(returnResult.data.get(0)));

                                            // Keys are route indices and values their directions,
                                            // so three routes give keys 0, 1 and 2.
                                            HashMap result = new HashMap<>();
                                            for (int i = 0; i < returnResult.data.size(); i++) {
                                                ArrayList instructions = NavigationManager.getDirectionsList(returnResult.data.get(i));
                                                result.put(i, instructions);
                                            }
                                            //create directions list
                                            ArrayList returnDirectionList = NavigationManager.getDirectionsList(returnResult.data.get(0));
                                            // Set before the delegate calls, so a delegate that
                                            // calls startNavigation from onRoutePathReady passes
                                            // the readiness check.
                                            NavigationManager.navReady = true;

                                            if (sdkNavigationResponse != null) {
                                                sdkNavigationResponse.onRoutePathReady(returnResult);
                                                //check directions list of first sub path
                                                if (!returnDirectionList.isEmpty()) {
                                                    // Instructions for all routes are sent only when
                                                    // route 0 has at least one direction; otherwise the
                                                    // delegate gets the route alone while navReady is
                                                    // still true.
                                                    sdkNavigationResponse.onInstructionReady(result);
                                                }
                                            }

                                        } else {
                                            if (sdkNavigationResponse != null)
                                                sdkNavigationResponse.onFailLoadRoute(ErrorCode.GetErrorCode(ErrorType.REACHED), RouteSourceType.ShortestPath);
                                        }
                                    } else {
                                        if (sdkNavigationResponse != null)
                                            sdkNavigationResponse.onFailLoadRoute(ErrorCode.GetErrorCode(ErrorType.PathNotFound), RouteSourceType.ShortestPath);
                                    }
                                } else {
                                    if (sdkNavigationResponse != null)
                                        sdkNavigationResponse.onFailLoadRoute(ErrorCode.GetErrorCode(ErrorType.REACHED), RouteSourceType.ShortestPath);
                                }
                            } else {
                                //error occured
                                boolean serviceNotAvailable = HttpStatusUtil.isServiceUnavailable(returnResult.errorNumber);
                                // A failed result is classified by its error number:
                                // service-unavailable maps to SERVICE_NOT_AVAILABLE as both code
                                // and source, anything else to PathNotFound.
                                if (sdkNavigationResponse != null)
                                    if (serviceNotAvailable)
                                        sdkNavigationResponse.onFailLoadRoute(ErrorCode.GetErrorCode(ErrorType.SERVICE_NOT_AVAILABLE), RouteSourceType.SERVICE_NOT_AVAILABLE);
                                    else
                                        sdkNavigationResponse.onFailLoadRoute(ErrorCode.GetErrorCode(ErrorType.PathNotFound), RouteSourceType.ShortestPath);
                            }
                        }

                    } catch (Exception ex) {
                        // An exception thrown after navReady was set to true leaves it true even
                        // though the delegate is told UnknownException.
                        PILocationUtil.writeExceptionInternal("PIDirectionsService - getShortestPath To PoI from Current Location : " + ex.getMessage());
                        if (sdkNavigationResponse != null) {
                            sdkNavigationResponse.onFailLoadRoute(ErrorCode.GetErrorCode(ErrorType.UnknownException), RouteSourceType.ShortestPath);
                        }
                    }
                }

                // A lost connection is passed straight through, and navReady stays false.
                @Override
                public void onLostConnection(ErrorType errorType) {
                    if (sdkNavigationResponse != null)
                        sdkNavigationResponse.onLostConnection(errorType);
                }

                // The error text is not forwarded; every route error becomes UnknownException.
                @Override
                public void onRouteError(String errorString) {
                    if (sdkNavigationResponse != null)
                        sdkNavigationResponse.onFailLoadRoute(ErrorCode.GetErrorCode(ErrorType.UnknownException), RouteSourceType.ShortestPath);
                }
            });
            // The task is assigned before start, so a call arriving meanwhile already finds it and
            // can cancel it.
            tripRouteTask.start();
        } catch (Exception ex) {
            // Failures while building or starting the task are reported as PathNotFound, unlike
            // failures inside the callback, which are UnknownException.
            PILocationUtil.writeExceptionInternal("PIDirectionsService - getShortestPath To PoI from Current Location : " + ex.getMessage());
            if (sdkNavigationResponse != null) {
                sdkNavigationResponse.onFailLoadRoute(ErrorCode.GetErrorCode(ErrorType.PathNotFound), RouteSourceType.ShortestPath);
            }
        }
    }

    public static void startNavigation(RouteData route) {
        try {
            // Readiness is checked before the in-process flag, so with both flags false the caller
            // gets NotFoundNavigationInProcess.
            if (!NavigationManager.navReady) {
                if (sdkNavigationResponse != null)
                    sdkNavigationResponse.onStartNavigation(false, ErrorCode.GetErrorCode(ErrorType.NotFoundNavigationInProcess));
                return;
            }
            // A second start while one is running is rejected with StartNavigationInProcess and
            // changes no state.
            if (NavigationManager.navInprocess) {
                if (sdkNavigationResponse != null)
                    sdkNavigationResponse.onStartNavigation(false, ErrorCode.GetErrorCode(ErrorType.StartNavigationInProcess));
                return;
            }


            // The first edge of NavigationManager.NavigationPath is read after this call; if that
            // list is empty the get throws, the catch reports UnknownException, and
            // navigationActive has already been set to true.
            NavigationPathHelper.prepareSubPaths(route);
            NavigationState.navigationActive = true;


            // Sub-path numbering restarts at 0, the index sent to the delegate in onSubPathChange
            // at the end.
            NavigationManager.NavigationSubPathIndex = 0;

            // The tracker and error counters are reset so off-path state from a previous
            // navigation does not carry over.
            NavigationTracker.reset();
            NavigationState.errorPathCount = 0;
            NavigationState.errorPath = false;


            // remember the floor of the first path edge
            NavigationManager.lastCorrectFloorId = NavigationManager.NavigationPath.get(0).p1FloorID;
            // The delegate always starts a navigation with errorPath reported as false.
            if (sdkNavigationResponse != null)
                sdkNavigationResponse.onErrorPath(NavigationState.errorPath);

            // The scan mode switches to Navigation here; StopNavigation sets it back to
            // BackGround.
            PILocationSharedData.CurrenPositionScanMode = PILocationSharedEnum.PositionScanMode.Navigation;
            // With scan simulation on, the replay restarts from step 0; otherwise all three
            // simulator flags are cleared, Simulator_Scan being already false.
            if (SimulationPositionsHandler.Simulator_Scan) {
                ScanSimulator.currentStep = 0;
            } else {
                SimulationPositionsHandler.Simulator_Scan = false;
                SimulationPositionsHandler.Simulator_IndoorOutdoor = false;
                SimulationPositionsHandler.Simulator_File = false;
            }
            // Set only after all setup succeeded, so an exception earlier leaves navInprocess
            // false and start can be tried again.
            NavigationManager.navInprocess = true;
            if (sdkNavigationResponse != null) {
                sdkNavigationResponse.onStartNavigation(true, null);
                sdkNavigationResponse.onSubPathChange(NavigationManager.getNavigationSubPath(NavigationManager.NavigationSubPathIndex));
            }
        } catch (Exception ex) {
            PILocationUtil.writeExceptionInternal("PIDirectionsService - StartNavigation : " + ex.getMessage());
            if (sdkNavigationResponse != null)
                sdkNavigationResponse.onStartNavigation(false, ErrorCode.GetErrorCode(ErrorType.UnknownException));
        }
    }

    /**
     * Forcing navReady true and navInprocess false bypasses both guards in startNavigation, so it
     * starts even while a navigation runs or with no successful trip request; StopNavigation's
     * cleanup, such as rerouteRequested and pathCompleted, is not run.
     */
    public static void startNextNaivgation(RouteData route) {
        NavigationManager.navReady = true;
        NavigationManager.navInprocess = false;
        startNavigation(route);
    }


    /**
     * With no navigation in process it reports failure and returns. The not-ready check only
     * reports failure, so a navigation whose route readiness was cleared (by getDistance or a new
     * trip request) is still stopped and reported as stopped.
     */
    public static void StopNavigation() {
        try {
            // When both flags are false the delegate receives onStopNavigation(false) twice, once
            // from this check and once from the next.
            if (!NavigationManager.navReady) {
                if (sdkNavigationResponse != null)
                    sdkNavigationResponse.onStopNavigation(false, ErrorCode.GetErrorCode(ErrorType.NotFoundNavigationInProcess));
            }

            if (!NavigationManager.navInprocess) {
                if (sdkNavigationResponse != null)
                    sdkNavigationResponse.onStopNavigation(false, ErrorCode.GetErrorCode(ErrorType.NotFoundNavigationInProcess));
                return;
            }

            // Both flags are cleared, so a new navigation needs a fresh successful trip request,
            // or startNextNaivgation.
            NavigationManager.navInprocess = false;
            NavigationManager.navReady = false;

            PILocationSharedData.CurrenPositionScanMode = PILocationSharedEnum.PositionScanMode.BackGround;
            // The lists are replaced by new empty ones, and index -1 marks that no sub-path is
            // active.
            NavigationManager.NavigationPath = new ArrayList<>();
            NavigationManager.navigationSubPathArrayList = new ArrayList<>();
            NavigationManager.NavigationSubPathIndex = -1;

            NavigationState.errorPathCount = 0;
            NavigationState.errorPath = false;
            NavigationState.rerouteRequested = false;
            NavigationState.pathCompleted = false;

            if (sdkNavigationResponse != null)
                sdkNavigationResponse.onStopNavigation(true, null);

        } catch (Exception ex) {
            PILocationUtil.writeExceptionInternal("PIDirectionsService - StopNavigation : " + ex.getMessage());
            if (sdkNavigationResponse != null)
                sdkNavigationResponse.onStopNavigation(false, ErrorCode.GetErrorCode(ErrorType.UnknownException));
        }
    }

    public static void getDistance(int startFloorId, int startEdgeId, Point start, int destinationFloorId, int endEdgeId, Point end, NavigationAvoid navigationAvoid, PIDistanceCallBack callBack) {
        try {
            // Clearing this means a trip route loaded earlier can no longer be started by
            // startNavigation; startNextNaivgation still bypasses the flag.
            NavigationManager.navReady = false;

            // The fetcher is not stored, so unlike tripRouteTask it is never cancelled by a later
            // call.
            ShortestPathFetcher fetcher = new ShortestPathFetcher(startFloorId, startEdgeId, start, destinationFloorId, endEdgeId, end, false, navigationAvoid, new TripRouteListener() {
                @Override
                public void onRouteReceived(Route returnResult) {
                    try {
                        if (callBack != null) {
                            double distance = 0;
                            //---set response
                            if (returnResult != null && returnResult.data != null) {
                                // A null result or null data leaves distance at 0 and the callback
                                // still fires, so it looks like a zero-length route.
                                distance = returnResult.data.length;
                            }
                            callBack.onRouteDistanceReady(distance);
                        }
                    } catch (Exception ex) {
                        // Exceptions here are only logged; the callback hears neither a distance
                        // nor a failure.
                        PILocationUtil.writeExceptionInternal("PIDirectionsService - getDistance From Point to Point: " + ex.getMessage());
                    }
                }

                @Override
                public void onRoutesReceived(RoutesList returnResult) {
                    //not use
                }

                // A lost connection is ignored, so the callback gets no answer in that case.
                @Override
                public void onLostConnection(ErrorType errorType) {
                }

                @Override
                public void onRouteError(String errorString) {
                    // The error text is dropped; the callback only learns that the distance
                    // failed.
                    if (callBack != null)
                        callBack.onRouteDistanceFailed();
                }
            });
            fetcher.start();
        } catch (Exception ex) {
            // A failure before the fetcher starts is logged only and the callback is never called.
            PILocationUtil.writeExceptionInternal("PIDirectionsService - getShortestPath From Point to Point: " + ex.getMessage());
        }
    }

    /**
     * The floor's connected points come straight from FloorPointsCache, with no navigation state
     * touched.
     */
    public static ArrayList<ConnectedData> getConnectedFloors(Floor floor) {
        return FloorPointsCache.loadFloorPoints(floor);
    }
    //endregion
}
