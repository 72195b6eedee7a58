// Stand-in for the GDT ad SDK: an ad view that, once rendered, shows and closes by itself.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class NativeExpressADView extends FrameLayout {

    private final NativeExpressAD.NativeExpressADListener listener;
    private boolean destroyed;

    NativeExpressADView(Context context, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
    }

    /** The stand-in view keeps the size its layout gives it. */
    public void setAdSize(ADSize size) {
    }

    public void render() {
        final NativeExpressADView view = this;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed) {
                    listener.onRenderSuccess(view);
                    listener.onADExposure(view);
                    listener.onADClosed(view);
                }
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
