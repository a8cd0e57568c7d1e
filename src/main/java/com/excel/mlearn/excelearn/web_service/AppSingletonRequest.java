package com.excel.mlearn.excelearn.web_service;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

/**
 * Holds the one Volley request queue of the application.
 */
public class AppSingletonRequest {

    private static AppSingletonRequest instance;
    private final Context appContext;
    private final RequestQueue requestQueue;

    private AppSingletonRequest(Context context) {
        appContext = context.getApplicationContext();
        // The queue Volley.newRequestQueue builds on every SDK the app runs on (HttpURLConnection).
        requestQueue = new RequestQueue(new DiskBasedCache(new File(appContext.getCacheDir(), "volley")),
                new BasicNetwork(new HurlStack()));
        requestQueue.start();
    }

    public static synchronized AppSingletonRequest getInstance(Context context) {
        // A new queue only when the application itself is another one.
        if (instance == null || instance.appContext != context.getApplicationContext()) {
            instance = new AppSingletonRequest(context);
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> request, String tag) {
        request.setTag(tag);
        requestQueue.add(request);
    }
}
