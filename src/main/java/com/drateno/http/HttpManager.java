/*
 * Wraps one request queue in a lazily created singleton. init configures the HTTP library once
 * with 30-second connect and read timeouts, and executeRequest posts each request onto the queue
 * from the main thread. parseResponse turns a JSON body into an HttpResult, and release cancels
 * and stops the queue. init must run first, because requestQueue and appContext are set only
 * there.
 */
package com.drateno.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.drateno.nohttp.InitializationConfig;
import com.drateno.nohttp.NoHttp;
import com.drateno.nohttp.URLConnectionNetworkExecutor;
import com.drateno.nohttp.rest.Request;
import com.drateno.nohttp.rest.RequestQueue;
import com.drateno.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpManager {

    private static HttpManager instance;

    private RequestQueue requestQueue;
    private Object lock = new Object();

    /**
     * Static, so the context given to init is handed to every CallbackDelegate.
     */
    private static Context appContext;
    private boolean initialized = false;

    public static HttpManager getInstance() {

        if (null == instance) {
            instance = new HttpManager();
        }

        return instance;
    }

    public void init(Context context) {
        if (!initialized) {
            appContext = context;
            Log.d("drateno-games-sdk", "Yodo1HttpManageInit");

            NoHttp.initialize(InitializationConfig.newBuilder(context)
                    .connectionTimeout(30000)
                    .readTimeout(30000)
                    .networkExecutor(new URLConnectionNetworkExecutor())
                    .build());
            // One worker thread, so queued requests run one at a time, in order.
            requestQueue = NoHttp.newRequestQueue(1);
            initialized = true;
        }
    }

    // requests are always added to the queue from the main thread
    public <T> void executeRequest(final int what, final Request<T> request, final ResponseListener<T> listener, boolean isCancelPrev) {
        // A new Handler is made per call, and the add happens later on the main thread, so the
        // request is not yet queued when this method returns.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Needs init to have run first, because requestQueue is set only there.
                requestQueue.add(what, request, new CallbackDelegate<T>(appContext, request, listener));
            }
        });
    }

    public HttpResult parseResponse(int what, Response<String> response) {
        String src = response.get();
        JSONObject json = null;
        boolean success = false;
        int err = 0;
        String errmsg = null;

        // An empty or null body and unparseable JSON both give err 10102 with success false.
        if (TextUtils.isEmpty(src)) {
            err = 10102;
        } else {
            try {
                JSONObject aJson = new JSONObject(src);

                // optInt returns 0 when error_code is missing, so such a body counts as success;
                // for example, error_code 5 with error_msg "x" gives err 5 and message "x", while
                // error_code 0 or none gives success.
                if (aJson.optInt("error_code") == 0) {
                    json = new JSONObject(src);
                    success = true;
                } else {
                    err = aJson.getInt("error_code");
                    errmsg = aJson.optString("error_msg");
                }

            } catch (JSONException e) {
                err = 10102;
                e.printStackTrace();
            }
        }

        HttpResult ret = new HttpResult(what, success, err);
        ret.setResponseText(src);
        ret.setErrorMessage(errmsg);

        // Failures keep json null but still carry the raw text and the error message.
        if (success) {
            ret.setJson(json);
        }

        return ret;
    }

    /**
     * Cancels requests signed with lock, then stops the queue; init does not build a new one,
     * because initialized stays true.
     */
    public void release() {
        requestQueue.cancelBySign(lock);
        requestQueue.stop();
    }

}
