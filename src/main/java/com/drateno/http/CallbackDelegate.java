/*
 * Bridges the request queue's OnResponseListener to the smaller ResponseListener by forwarding
 * only success and failure; with a null listener, both are dropped.
 */
package com.drateno.http;

import android.content.Context;

import com.drateno.nohttp.rest.OnResponseListener;
import com.drateno.nohttp.rest.Request;
import com.drateno.nohttp.rest.Response;

public class CallbackDelegate<T> implements OnResponseListener<T> {

    private Request<?> request;

    private ResponseListener<T> listener;

    public CallbackDelegate(Context context, Request<?> request, ResponseListener<T> responseListener) {
        this.request = request;
        this.listener = responseListener;
    }

    @Override
    public void onStart(int what) {
    }

    @Override
    public void onSucceed(int what, Response<T> response) {
        // Both outcomes are forwarded; onStart and onFinish are deliberately empty.
        if (listener != null) listener.onSucceed(what, response);

    }

    @Override
    public void onFailed(int what, Response<T> response) {
        // Same null guard as onSucceed, so a request can be sent with no listener at all.
        if (listener != null) listener.onFailed(what, response);
    }

    @Override
    public void onFinish(int what) {
    }

}
