/*
 * Callback pair that reports a computed route distance or reports that computing it failed.
 */
package penguin.com.pennav.Interface;

public interface PIDistanceCallBack {
    void onRouteDistanceReady(double distance);

    void onRouteDistanceFailed();
}
