/*
 * Attaches banner views to the activity's content frame, turning the align bit set into Android
 * gravity flags.
 */
package com.drateno.advert.banner;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Places banners over the activity's content. align bits: 1 left, 2 horizontal centre, 4 right,
 * 8 top, 16 vertical centre, 32 bottom.
 */
public class BannerViewUtils {
    /**
     * The two arrays pair by index, so bit ALIGN_BITS[i] maps to GRAVITIES[i].
     */
    private static final int[] ALIGN_BITS = {1, 2, 4, 8, 16, 32};
    private static final int[] GRAVITIES = {Gravity.LEFT, Gravity.CENTER_HORIZONTAL, Gravity.RIGHT,
            Gravity.TOP, Gravity.CENTER_VERTICAL, Gravity.BOTTOM};

    public static void addBannerView(Activity activity, View view, int align) {
        // Detaching first lets the same view be re-added with a new alignment, since addView
        // throws while the view still has a parent. Align 0 yields gravity 0, which places the
        // view top-left.
        removeBannerView(activity, view);
        int gravity = 0;
        for (int i = 0; i < ALIGN_BITS.length; i++) {
            if ((align & ALIGN_BITS[i]) != 0) {
                gravity |= GRAVITIES[i];
            }
        }
        FrameLayout content = activity.findViewById(android.R.id.content);
        content.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
    }

    public static void removeBannerView(Activity activity, View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
