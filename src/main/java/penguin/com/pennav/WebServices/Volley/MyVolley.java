package penguin.com.pennav.WebServices.Volley;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The SDK's one Volley request queue.
 */
public class MyVolley {
    private static RequestQueue requestQueue;

    public static synchronized void init(Context context) {
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public static RequestQueue getRequestQueue() {
        if (requestQueue == null)
            throw new IllegalStateException("MyVolley.init was not called");
        return requestQueue;
    }
}
