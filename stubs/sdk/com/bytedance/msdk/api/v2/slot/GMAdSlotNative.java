// Stand-in for the ad mediation SDK (not served anywhere): the slot of a native ad load.
package com.bytedance.msdk.api.v2.slot;

import com.bytedance.msdk.api.v2.GMOption;

public class GMAdSlotNative extends GMOption {
    public static class Builder extends GMOption.Builder<Builder, GMAdSlotNative> {
        public Builder() {
            super(new GMAdSlotNative());
        }
    }
}
