// Stand-in for the ad mediation SDK (not served anywhere): slot options for one ad network.
package com.bytedance.msdk.api.v2.slot;

import com.bytedance.msdk.api.v2.GMOption;

public class GMAdSlotBaiduOption extends GMOption {
    public static class Builder extends GMOption.Builder<Builder, GMAdSlotBaiduOption> {
        public Builder() {
            super(new GMAdSlotBaiduOption());
        }
    }
}
