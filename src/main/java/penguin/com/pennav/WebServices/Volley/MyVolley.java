/*
 * Volley request queue shared across the process. init builds and starts it once, over
 * HttpURLConnection with no response cache, and calls after that do nothing. getRequestQueue
 * throws IllegalStateException if init has not run.
 */
package penguin.com.pennav.WebServices.Volley;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;

/**
 * The SDK's one Volley request queue, over HttpURLConnection and without a response cache.
 */
public class MyVolley {
    private static RequestQueue requestQueue;

    public static synchronized void init(Context context) {
        if (requestQueue == null) {
            // NoCache sends every request to the network instead of answering from stored
            // responses.
            requestQueue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
            // start launches Volley's dispatcher threads; without it, queued requests would never
            // run.
            requestQueue.start();
        }
    }

    public static RequestQueue getRequestQueue() {
        if (requestQueue == null)
            throw new IllegalStateException("MyVolley.init was not called");
        return requestQueue;
    }
}
