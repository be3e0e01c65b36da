/*
 * Tests whether an HTTP status code is 503, Service Unavailable.
 */
package penguin.com.pennav.Util;

public class HttpStatusUtil {
    public static final int SERVICE_UNAVAILABLE = 503;

    public static boolean isServiceUnavailable(int statusCode) {
        return statusCode == SERVICE_UNAVAILABLE;
    }
}
