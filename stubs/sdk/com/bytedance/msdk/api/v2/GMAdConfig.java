// Stand-in for the ad mediation SDK (not served anywhere): the SDK's start config.
package com.bytedance.msdk.api.v2;

import org.json.JSONObject;

public class GMAdConfig extends GMOption {
    public static class Builder extends GMOption.Builder<Builder, GMAdConfig> {
        public Builder() {
            super(new GMAdConfig());
        }

        public Builder setAppId(String appId) {
            return keep("appId", appId);
        }

        public Builder setAppName(String appName) {
            return keep("appName", appName);
        }

        public Builder setPublisherDid(String did) {
            return keep("publisherDid", did);
        }

        public Builder setCustomLocalConfig(JSONObject config) {
            return keep("customLocalConfig", config);
        }

        public Builder setPangleOption(GMPangleOption option) {
            return keep("pangleOption", option);
        }
    }
}
