// Stand-in for the GDT ad SDK: a banner view that loads on the main looper; no auto-refresh.
package com.qq.e.ads.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

public class BannerView extends FrameLayout {

    private final String appId;
    private final String posId;
    private AbstractBannerADListener listener;
    private boolean destroyed;

    public BannerView(Activity activity, ADSize size, String appId, String posId) {
        super(activity);
        this.appId = appId;
        this.posId = posId;
    }

    /** The stand-in shows the one banner it loaded and never refreshes it. */
    public void setRefresh(int seconds) {
    }

    public void setADListener(AbstractBannerADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        final boolean ok = !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(posId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (destroyed || listener == null) {
                    return;
                }
                if (ok) {
                    listener.onADReceiv();
                } else {
                    listener.onNoAD(new AdError(4001, "appId or posId is empty"));
                }
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
