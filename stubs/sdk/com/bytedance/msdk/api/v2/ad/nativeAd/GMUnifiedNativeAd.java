// Stand-in for the ad mediation SDK (not served anywhere): loads one ad for the unit id it was made with.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.content.Context;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;

import java.util.Collections;

public class GMUnifiedNativeAd {
    private final Context context;
    private final String adUnitId;

    public GMUnifiedNativeAd(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    /**
     * Answers at once, ignoring the slot; the real SDK answers after a network load.
     */
    public void loadAd(GMAdSlotNative adSlot, GMNativeAdLoadCallback callback) {
        if (adUnitId == null || adUnitId.isEmpty()) {
            callback.onAdLoadedFail(new AdError(40000, "no ad unit id"));
        } else {
            callback.onAdLoaded(Collections.singletonList(new GMNativeAd(context, adUnitId)));
        }
    }

    public void destroy() {
    }
}
