package network;

/**
 * Result of an HttpRequestTask, delivered on the main looper.
 */
public interface HttpCallback {
    void onSuccess(String response);

    void onFailure(String error, int statusCode);
}
