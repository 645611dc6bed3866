/*
 * Keeps one Volley RequestQueue for the whole process, with a disk cache under the cache directory
 * and HttpURLConnection as transport. getInstance creates it once under a class-wide lock and
 * passes it the application context, so no activity is kept alive by it.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

/**
 * The app's one Volley queue, made on first use from the application context.
 */
public class RequestQueueProvider {

    private static RequestQueueProvider instance;
    private final RequestQueue queue;

    private RequestQueueProvider(Context context) {
        queue = new RequestQueue(new DiskBasedCache(new File(context.getCacheDir(), "volley")),
                new BasicNetwork(new HurlStack()));
        // Added requests are sent only after the queue is started, and it runs its own worker
        // threads.
        queue.start();
    }

    public static synchronized RequestQueueProvider getInstance(Context context) {
        if (instance == null) {
            instance = new RequestQueueProvider(context.getApplicationContext());
        }
        return instance;
    }

    public static RequestQueue getQueue(Context context) {
        return getInstance(context).queue;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        queue.add(request);
    }
}
