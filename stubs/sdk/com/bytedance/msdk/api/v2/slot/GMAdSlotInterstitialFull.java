// Stand-in for the ad mediation SDK (not served anywhere): the slot of a full screen interstitial.
package com.bytedance.msdk.api.v2.slot;

import com.bytedance.msdk.api.v2.GMOption;

public class GMAdSlotInterstitialFull extends GMOption {
    public static class Builder extends GMOption.Builder<Builder, GMAdSlotInterstitialFull> {
        public Builder() {
            super(new GMAdSlotInterstitialFull());
        }

        public Builder setGMAdSlotBaiduOption(GMAdSlotBaiduOption option) {
            return keep("baiduOption", option);
        }

        public Builder setGMAdSlotGDTOption(GMAdSlotGDTOption option) {
            return keep("gdtOption", option);
        }

        public Builder setImageAdSize(int width, int height) {
            return keep("imageAdSize", new int[]{width, height});
        }

        public Builder setVolume(float volume) {
            return keep("volume", volume);
        }

        public Builder setUserID(String userId) {
            return keep("userId", userId);
        }

        public Builder setOrientation(int orientation) {
            return keep("orientation", orientation);
        }
    }
}
