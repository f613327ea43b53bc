// Stand-in for the ad mediation SDK (not served anywhere): the options for one of its ad networks.
package com.bytedance.msdk.api.v2;

public class GMPangleOption extends GMOption {
    public static class Builder extends GMOption.Builder<Builder, GMPangleOption> {
        public Builder() {
            super(new GMPangleOption());
        }
    }
}
