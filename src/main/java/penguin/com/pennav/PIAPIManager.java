/*
 * Hands an HTTP request to HttpRequestTask and passes its success or failure on to a PIResponse
 * callback. The callback is kept in one static field that every call overwrites, and the handler
 * reads that field when the response arrives, so each response goes to the most recently
 * registered callback.
 */
package penguin.com.pennav;

import network.HttpCallback;
import network.HttpRequestTask;

import org.json.JSONObject;

import penguin.com.pennav.Interface.PIResponse;
import penguin.com.pennav.Util.PILocationSharedEnum;
import penguin.com.pennav.Util.PILocationUtil;

public class PIAPIManager {
    static PIResponse callback;

    public static void call(final PILocationSharedEnum.HttpMethod HTTPMethod,
                            String url,
                            JSONObject jsonObject,
                            String contentTypeHeader,
                            PIResponse completedCallback) {
        callback = completedCallback;
        try {
            HttpCallback completionHandler = new HttpCallback() {
                //Handler For AsyncRequest response
                @Override
                public void onSuccess(String response) {
                    callback.onSuccess(response);
                }

                @Override
                public void onFailure(String error, int statusCode) {
                    callback.onFailure(error, statusCode);
                }
            };
            HttpRequestTask httpRequestTask = new HttpRequestTask(HTTPMethod, url, jsonObject, contentTypeHeader, completionHandler);
            httpRequestTask.start();
        } catch (Exception exception) {
            PILocationUtil.writeExceptionInternal("PIAPIManager - call : " + exception.getMessage());
            // Any exception while building or starting the task is reported through the same
            // callback with status -1.
            callback.onFailure("Exception", -1);
        }
    }

}
