package penguin.com.pennav.Model;

/**
 * Base of the server replies that the SDK hands to the app.
 */
public class BaseResponse {
}
