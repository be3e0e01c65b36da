/*
 * Static helpers that keep the shared position state in PILocationSharedData current and notify
 * its delegates. updateCurrentLocation is the main path. It refreshes the floor point cache and
 * replaces CurrentPILocation. It then sets off-campus and path-deviation flags and, during
 * navigation, asks MapMatcher for a recalculated source when the user has strayed. Finally it
 * reports the location, edge changes and arrival. calculateOutdoorLocation adds GPS coordinates to
 * a PathResult, applyConfiguration copies settings into shared fields, and setErrorCode records an
 * error and reports it.
 */
package positioning;

import app.model.GpsLocation;
import app.navigation.NavigationPathHelper;
import core.PathResult;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

import pathfinding.MapMatcher;
import pathfinding.NavigationFlags;
import penguin.com.pennav.Interface.PIDirectionsServiceDelegate;
import penguin.com.pennav.Interface.PILocationManagerDelegate;
import penguin.com.pennav.Manager.NavigationManager;
import penguin.com.pennav.Model.Data.Edge;
import penguin.com.pennav.Model.Data.Floor.Floor;
import penguin.com.pennav.Model.Data.NearData;
import penguin.com.pennav.Model.Data.NextRouteData;
import penguin.com.pennav.Model.Data.Venue.Venue;
import penguin.com.pennav.Model.ErrorCode;
import penguin.com.pennav.Model.PIPosition.PICLocation;
import penguin.com.pennav.Model.PIPosition.PILocation;
import penguin.com.pennav.Model.PIPosition.PIPoint;
import penguin.com.pennav.Model.PositionSettings;
import penguin.com.pennav.Networks.BLENativeNetworks;
import penguin.com.pennav.PIDirectionsService;
import penguin.com.pennav.PILocationManager;
import penguin.com.pennav.Position.SimulationPositionsHandler;
import penguin.com.pennav.Util.PILocationSharedData;
import penguin.com.pennav.Util.PILocationSharedEnum;
import penguin.com.pennav.Util.PILocationUtil;
import penguin.com.pennav.Util.Util2D;

public class PositionManager {

    /**
     * Fills the given object in place and returns it. floorKey joins the floor id and its
     * alignment values with underscores; id 3, scales 1.5 and 1.5, and rotation 90 give
     * "3_1.5_1.5_", then the origin's string form, then "_90". Each coordinate is set only when
     * the conversion returns at least two values, with element 0 passed first; otherwise the
     * earlier value remains.
     */
    public static PathResult calculateOutdoorLocation(PathResult pathResult, Floor floor) {
        if (pathResult == null)
            return pathResult;

        try {
            pathResult.floorKey = floor.id + "_" + floor.alignmentScaleX + "_" + floor.alignmentScaleY + "_" +
                    floor.alignmentOrigin + "_" + floor.alignmentRotation;
            double[] sourceLocation = floor.ConvertToGPSLocation(pathResult.sourcePoint);
            if (sourceLocation != null && sourceLocation.length >= 2) {
                pathResult.sourceLocation = new PICLocation(sourceLocation[0], sourceLocation[1]);
            }

            double[] destinationLocation = floor.ConvertToGPSLocation(pathResult.destinationPoint);
            if (destinationLocation != null && destinationLocation.length >= 2) {
                pathResult.destinationLocation = new PICLocation(destinationLocation[0], destinationLocation[1]);
            }
        } catch (Exception e) {
            PILocationUtil.writeExceptionInternal("PositionManager - CalculateOutdoorLocation : " + e.getMessage());
        }
        return pathResult;
    }

    /**
     * Returns without touching shared state when there is no edge or the matched point is (0, 0).
     */
    public static void updateCurrentLocation(Venue currentVenue, Floor currentFloor, Edge currentEdge,
                                             PIPoint _epPosition, PIPoint _matchedPosition,
                                             float _accuracy, PILocationSharedEnum.PositionSource _positionSource,
                                             boolean outMapMatching,
                                             NearData _nearLandMarkData, NextRouteData nextRouteData) {
        if (currentEdge == null)
            return;

        try {
            // A matched point of (0, 0) counts as no match; a null matched position throws and is
            // logged by the catch below.
            if (_matchedPosition.point.equals(new Point(0, 0)))
                return;


            // This must run before CurrentPILocation is replaced, because it compares against the
            // previous location's floor. Points are reloaded only on the first update or after a
            // floor change, and a default floor gets an empty list.
            if (currentFloor.isDefault) {
                FloorPointsCache.floorPoints = new ArrayList<>();
            } else if (PILocationSharedData.CurrentPILocation == null || PILocationSharedData.CurrentPILocation.floor.id != currentFloor.id) {
                FloorPointsCache.floorPoints = FloorPointsCache.loadFloorPoints(currentFloor);
            }

            PICLocation currentPICLocation = null;

            // GPS coordinates are attached only in the default venue, and a longitude of exactly 0
            // counts as having no fix.
            if (currentVenue.isDefault) {
                GpsLocation currentGPSLocation = PILocationSharedData.CurrentGpsLocation;
                if (currentGPSLocation != null && currentGPSLocation.longitude != 0)
                    currentPICLocation = new PICLocation(currentGPSLocation.longitude, currentGPSLocation.latitude);
            }


            // The new location replaces the shared one at once, and the steps below modify this
            // same object.
            PILocationSharedData.CurrentPILocation = new PILocation(currentVenue, currentFloor, currentEdge,
                    _epPosition, _matchedPosition, currentPICLocation, _accuracy, _positionSource, _nearLandMarkData, nextRouteData, FloorPointsCache.floorPoints);
            PILocationSharedData.CurrentPILocation_Source = _positionSource;

            // outMapMatching and offCampus are assigned only for the default venue with a GPS fix;
            // otherwise they keep what the PILocation constructor set.
            if (currentVenue.isDefault) {
                GpsLocation currentGPSLocation = PILocationSharedData.CurrentGpsLocation;
                if (currentGPSLocation != null && currentGPSLocation.longitude != 0) {
                    PILocationSharedData.CurrentPILocation.outMapMatching = outMapMatching;

                    PILocationSharedData.CurrentPILocation.offCampus = !CampusChecker.isOnCampus(PILocationManager.mainContext);
                }
            }

            // Simulated scans always count as on campus, overriding the campus check above.
            if (SimulationPositionsHandler.Simulator_Scan) {
                PILocationSharedData.CurrentPILocation.offCampus = false;
            }


            if (PILocationSharedData.CurrenPositionScanMode == PILocationSharedEnum.PositionScanMode.Navigation) {
                if (currentVenue.isDefault) {
                    // The GPS fix is converted to default-floor pixels, and its distance to the
                    // matched point is scaled into real units. For example, points 40 pixels apart
                    // with ScaleFactor 0.1 give 4, which exceeds an ErrorDetectionDist of 3 and
                    // marks the user as off the path.
                    if (currentPICLocation != null && PILocationSharedData.CurrentPILocation.offCampus == false && outMapMatching) {
                        double distance = Util2D.GetDistance2D(PILocationSharedData.DefaultFloor.ConvertToXYLocation(currentPICLocation.longitude, currentPICLocation.latitude), _matchedPosition.point) * PILocationSharedData.DefaultFloor.ScaleFactor;

                        if (distance > PILocationSharedData.DefaultFloor.settings.ErrorDetectionDist) {
                            PILocationSharedData.CurrentPILocation.isOutOfNavigationPath = true;

                            // The estimated, unmatched position is matched on the shared
                            // CurrentFloor.
                            if (!MapMatcher.initialized) {
                                MapMatcher.reset();
                            }
                            PathResult pathResult = MapMatcher.matchLocation(_epPosition.point, PILocationSharedData.CurrentFloor.id, NavigationFlags.searchType, PILocationSharedData.CurrentOrientationStatus, true, false, true);
                            // A result is used only when it has a source point and path data and
                            // is not invalid. It then gets GPS coordinates and is handed over
                            // through recalculateSourcePoint with isRecalculateTrigger set.
                            if (pathResult != null && pathResult.sourcePoint != null && pathResult.pathData != null && pathResult.isInvalid == false) {
                                PathResult recalculatedPathResult = calculateOutdoorLocation(pathResult, PILocationSharedData.CurrentFloor);
                                PILocationSharedData.CurrentPILocation.recalculateSourcePoint = recalculatedPathResult;
                                PILocationSharedData.CurrentPILocation.isRecalculateTrigger = true;
                            }
                        }
                    }
                }
            }


            // The runnable reads CurrentPILocation when it runs on the main thread, so the
            // delegate receives any newer location stored before then.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    PILocationManagerDelegate locationDelegate = PILocationManager.sdkLocationResponse;
                    if (locationDelegate != null) {
                        locationDelegate.onLocationChange(PILocationSharedData.CurrentPILocation);
                    }
                }
            });

            // lastEdgeID is updated before notifying, so a change is reported once. This call runs
            // on the calling thread and can come before the posted onLocationChange.
            if (PILocationSharedData.CurrentPILocation.edge.id != PILocationSharedData.lastEdgeID) {
                PILocationSharedData.lastEdgeID = PILocationSharedData.CurrentPILocation.edge.id;
                PILocationManagerDelegate locationDelegate = PILocationManager.sdkLocationResponse;
                if (locationDelegate != null) {
                    locationDelegate.onEdgeChange(PILocationSharedData.CurrentPILocation.edge);
                }
            }

            if (PILocationSharedData.CurrenPositionScanMode == PILocationSharedEnum.PositionScanMode.Navigation) {
                // The reach distance is divided by ScaleFactor, the inverse of the deviation
                // check, so 5 with ScaleFactor 0.5 gives 10. Arrival is reported only while step
                // detection and floor transition are off, and again on every later update that
                // still qualifies.
                double destinationReachDistance = PILocationSharedData.CurrentFloor.settings.NavigationReachDistance / PILocationSharedData.CurrentFloor.ScaleFactor;
                if (NavigationPathHelper.hasReachedDestination(PILocationSharedData.CurrentPILocation.position.point, PILocationSharedData.CurrentPILocation.edge, NavigationManager.NavigationPath, destinationReachDistance) && !PILocationSharedData.StepDetectionEnabled && !PILocationSharedData.FloorTransitionEnabled) {
                    PIDirectionsServiceDelegate navigationDelegate = PIDirectionsService.sdkNavigationResponse;
                    if (navigationDelegate != null) {
                        navigationDelegate.onReachDestination();
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            PILocationUtil.writeExceptionInternal("PositionManager - UpdateCurrentLocation : " + e.getMessage());
        }
    }

    public static void setErrorCode(PILocationSharedEnum.ErrorType _errorType) {
        try {
            // The code is stored even when no initialization delegate is set to receive it.
            PILocationSharedData.errorCode = ErrorCode.GetErrorCode(_errorType);
            if (PILocationManager.sdkInitializeResponse != null)
                PILocationManager.sdkInitializeResponse.onInitilizationError(PILocationSharedData.errorCode);

        } catch (Exception e) {
            PILocationUtil.writeExceptionInternal("PositionManager - SetErrorCode : " + e.getMessage());
        }
    }

    /**
     * There is no try here, so a null settings object throws to the caller.
     */
    public static void applyConfiguration(PositionSettings settings) {
        // The chained assignment gives geographic coordinates and outdoor logic the same value.
        PILocationSharedData.geographicCoordinateEnable = PILocationSharedData.enableOutdoorLogic = settings.outdoorPositionEnabled;
        PILocationSharedData.StepDetectionEnabled = settings.stepDetectionEnabled;
        PILocationSharedData.FloorTransitionEnabled = settings.floorTransitionEnabled;
        PILocationSharedData.ForceNoneIMU = settings.useNoneImu;
        PILocationSharedData.DetectionVenueID = settings.fixVenueId;
        // Appending an empty string turns the id into text, so 12 becomes "12".
        PILocationSharedData.Fix_FloorID = settings.fixFloorId + "";
        PILocationSharedData.gpsTimeoutThreshold = settings.gpsTimeoutThreshold;
        PILocationSharedData.venueErrorTriggerThreshold = settings.venueErrorTriggerThreshold;
        BLENativeNetworks.StopTime = settings.bleScanStopTime;
        BLENativeNetworks.WaitTime = settings.bleScanWaitTime;
        PILocationSharedData.displayDirectoryList = settings.displayDirectoryList;
        PILocationSharedData.isConfigurationFromAPIUpdated = true;
        PILocationSharedData.enableMapMatchingOutdoorInCampus = settings.mapMatchingOutsideCampusEnabled;
        PILocationSharedData.enableLBM = settings.enableLbm;
        PILocationSharedData.isMapExternalObjectsEnabled = settings.mapExternalObjectsEnabled;
        PILocationSharedData.mapExternalObjectsMinRefreshInterval = settings.mapExternalObjectsMinRefreshInterval;
        PILocationSharedData.mapExternalObjectsRefreshInterval = settings.mapExternalObjectsRefreshInterval;
    }
}
