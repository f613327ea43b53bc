// Stand-in for the ad mediation SDK (not served anywhere): the SDK's start config.
package com.bytedance.msdk.api.v2;

public class GMAdConfig extends GMOption {
    public static class Builder extends GMOption.Builder<Builder, GMAdConfig> {
        public Builder() {
            super(new GMAdConfig());
        }
    }
}
