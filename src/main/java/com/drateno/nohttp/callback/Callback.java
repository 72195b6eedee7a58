/*
 * Single-method callback that code calls to signal that an operation has finished.
 */
package com.drateno.nohttp.callback;

public interface Callback {
    void onComplete();
}
