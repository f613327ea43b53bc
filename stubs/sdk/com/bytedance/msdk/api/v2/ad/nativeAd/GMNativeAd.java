// Stand-in for the ad mediation SDK (not served anywhere): one loaded ad. Its express view is a plain
// view naming its unit; it reports its show the first time it is on screen, a tap as a click and a
// long press as a dislike.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bytedance.msdk.api.v2.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMDislikeCallback;

public class GMNativeAd {
    private final TextView view;
    private final GMAdEcpmInfo ecpmInfo;
    private GMNativeExpressAdListener listener;
    private GMDislikeCallback dislikeCallback;
    private boolean shown;

    GMNativeAd(Context context, String adUnitId) {
        // Price and network are fixed here; the real SDK reports those of the ad that was shown.
        ecpmInfo = new GMAdEcpmInfo("100", "pangle", adUnitId);
        view = new TextView(context);
        view.setText("广告 " + adUnitId);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!shown && listener != null) {
                    shown = true;
                    listener.onAdShow();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        view.setOnClickListener(v -> listener.onAdClick());
        view.setOnLongClickListener(v -> {
            dislikeCallback.onSelected(0, "不感兴趣");
            return true;
        });
    }

    public boolean hasDislike() {
        return true;
    }

    public void setDislikeCallback(Activity activity, GMDislikeCallback callback) {
        dislikeCallback = callback;
    }

    public void setNativeAdListener(GMNativeExpressAdListener listener) {
        this.listener = listener;
    }

    public GMAdEcpmInfo getShowEcpm() {
        return ecpmInfo;
    }

    public String getAdNetworkPlatformName() {
        return ecpmInfo.getAdnName();
    }

    public View getExpressView() {
        return view;
    }

    /**
     * Reports success at once with fixed sizes; the real SDK calls back after rendering.
     */
    public void render() {
        listener.onRenderSuccess(-1, -2);
    }
}
