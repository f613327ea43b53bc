// Stand-in for the ad mediation SDK (not served anywhere): the slot of a reward video.
package com.bytedance.msdk.api.v2.slot;

import com.bytedance.msdk.api.v2.GMOption;

public class GMAdSlotRewardVideo extends GMOption {
    public static class Builder extends GMOption.Builder<Builder, GMAdSlotRewardVideo> {
        public Builder() {
            super(new GMAdSlotRewardVideo());
        }

        public Builder setMuted(boolean muted) {
            return keep("muted", muted);
        }

        public Builder setVolume(float volume) {
            return keep("volume", volume);
        }

        public Builder setGMAdSlotGDTOption(GMAdSlotGDTOption option) {
            return keep("gdtOption", option);
        }

        public Builder setGMAdSlotBaiduOption(GMAdSlotBaiduOption option) {
            return keep("baiduOption", option);
        }

        public Builder setRewardName(String name) {
            return keep("rewardName", name);
        }

        public Builder setRewardAmount(int amount) {
            return keep("rewardAmount", amount);
        }

        public Builder setUserID(String userId) {
            return keep("userId", userId);
        }

        public Builder setUseSurfaceView(boolean use) {
            return keep("useSurfaceView", use);
        }

        public Builder setOrientation(int orientation) {
            return keep("orientation", orientation);
        }
    }
}
