// Stand-in for the Toutiao ad SDK: banner whose view reports a show each time it is attached.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

public class TTBannerAd {
    /** Interaction type reported with onAdShow. */
    static final int INTERACTION_TYPE = 2;

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);
    }

    private final View bannerView;
    private AdInteractionListener interactionListener;

    TTBannerAd(Context context) {
        bannerView = new View(context) {
            @Override
            protected void onAttachedToWindow() {
                super.onAttachedToWindow();
                TTAdSdk.post(new Runnable() {
                    @Override
                    public void run() {
                        if (interactionListener != null) {
                            interactionListener.onAdShow(bannerView, INTERACTION_TYPE);
                        }
                    }
                });
            }
        };
    }

    public View getBannerView() {
        return bannerView;
    }

    public void setBannerInteractionListener(AdInteractionListener listener) {
        this.interactionListener = listener;
    }

    /** Nobody dislikes a stand-in banner, so the callback is never called. */
    public void setShowDislikeIcon(TTAdDislike.DislikeInteractionCallback callback) {
    }
}
