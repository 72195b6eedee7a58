/*
 * Callback pair that receives each finished request's response together with its what code.
 */
package com.drateno.http;

import com.drateno.nohttp.rest.Response;

public interface ResponseListener<T> {
    void onSucceed(int what, Response<T> response);

    void onFailed(int what, Response<T> response);
}
