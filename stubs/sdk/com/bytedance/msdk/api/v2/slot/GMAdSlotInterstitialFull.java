// Stand-in for the ad mediation SDK (not served anywhere): the slot of a full screen interstitial.
package com.bytedance.msdk.api.v2.slot;

import com.bytedance.msdk.api.v2.GMOption;

public class GMAdSlotInterstitialFull extends GMOption {
    public static class Builder extends GMOption.Builder<Builder, GMAdSlotInterstitialFull> {
        public Builder() {
            super(new GMAdSlotInterstitialFull());
        }
    }
}
