// Stand-in for the Toutiao ad SDK: dislike callback type (nothing ever selects a reason).
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onSelected(int position, String value);

        void onCancel();
    }
}
