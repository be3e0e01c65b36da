/*
 * Callback for a network request: the response text on success, or an error message and a status
 * code.
 */
package penguin.com.pennav.Interface;

public interface PIResponse {
    void onSuccess(String response);

    void onFailure(String error, int statusCode);
}
