// Stand-in for the ad mediation SDK (not served anywhere): the slot of a reward video.
package com.bytedance.msdk.api.v2.slot;

import com.bytedance.msdk.api.v2.GMOption;

public class GMAdSlotRewardVideo extends GMOption {
    public static class Builder extends GMOption.Builder<Builder, GMAdSlotRewardVideo> {
        public Builder() {
            super(new GMAdSlotRewardVideo());
        }
    }
}
