/*
 * start() builds a Volley StringRequest from the stored method, URL, body and content type, then
 * queues it. Volley passes the response body to onSuccess, or the error text and a status to
 * onFailure. Headers are built on each getHeaders call, so they use the token and campus id in
 * effect when the request is sent.
 */
package network;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import campus.CampusManager;
import penguin.com.pennav.Util.PILocationSharedData;
import penguin.com.pennav.Util.PILocationSharedEnum;
import penguin.com.pennav.WebServices.Volley.MyVolley;

/**
 * One request through the SDK's Volley queue, with the API token and campus headers. A reply
 * without a status (no connection) is reported with status -1.
 */
public class HttpRequestTask {
    private final PILocationSharedEnum.HttpMethod method;
    private final String url;
    private final JSONObject body;
    private final String contentType;
    private final HttpCallback callback;

    public HttpRequestTask(PILocationSharedEnum.HttpMethod method, String url, JSONObject body, String contentType, HttpCallback callback) {
        this.method = method;
        this.url = url;
        this.body = body;
        this.contentType = contentType;
        this.callback = callback;
    }

    public void start() {
        // Every method other than POST is sent as GET.
        int volleyMethod = method == PILocationSharedEnum.HttpMethod.POST ? Request.Method.POST : Request.Method.GET;
        StringRequest request = new StringRequest(volleyMethod, url, callback::onSuccess,
                error -> callback.onFailure(String.valueOf(error), error.networkResponse == null ? -1 : error.networkResponse.statusCode)) {
            @Override
            public String getBodyContentType() {
                return contentType;
            }

            @Override
            public byte[] getBody() {
                // A null body sends none; otherwise the JSON's string form is sent as UTF-8 bytes.
                return body == null ? null : body.toString().getBytes(StandardCharsets.UTF_8);
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + PILocationSharedData.apiTokenKey);
                // The campus id is read from the CampusManager singleton each time headers are
                // built.
                headers.put("CampusId", Integer.toString(CampusManager.getInstance().getCampusId()));
                return headers;
            }
        };
        // Caching is off, so every call reaches the server.
        request.setShouldCache(false);
        // A 30-second timeout with zero retries and a backoff multiplier of 1, so a single timeout
        // goes straight to onFailure.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1f));
        MyVolley.getRequestQueue().add(request);
    }
}
