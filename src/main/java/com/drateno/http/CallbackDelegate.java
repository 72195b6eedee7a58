package com.drateno.http;

import android.content.Context;

import com.drateno.nohttp.rest.b;
import com.drateno.nohttp.rest.d;
import com.drateno.nohttp.rest.g;

/**
 * Adapts the queue's callback to a ResponseListener; the context and request are kept but never
 * read here, and a null listener silently drops results.
 */
public class CallbackDelegate<T> implements b<T> {

    private d<?> request;

    private ResponseListener<T> listener;

    public CallbackDelegate(Context context, d<?> request, ResponseListener<T> responseListener) {
        this.request = request;
        this.listener = responseListener;
    }

    @Override
    public void a(int what) {
    }

    @Override
    public void a(int what, g<T> response) {
        // Only the success path is forwarded; the two single-argument callbacks are deliberately
        // empty.
        if (listener != null) listener.onSucceed(what, response);

    }

    @Override
    public void b(int what, g<T> response) {
        if (listener != null) listener.onFailed(what, response);
    }

    @Override
    public void b(int what) {
    }

}
