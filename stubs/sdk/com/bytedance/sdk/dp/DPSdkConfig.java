// Stand-in for the news content SDK (not served anywhere): the SDK's start config.
package com.bytedance.sdk.dp;

public class DPSdkConfig {
    InitListener initListener;

    public interface InitListener {
        void onInitComplete(boolean isSuccess);
    }

    public static class Builder {
        private final DPSdkConfig config = new DPSdkConfig();

        /**
         * Ignored here; the real builder keeps the flag.
         */
        public Builder debug(boolean debug) {
            return this;
        }

        public Builder needInitAppLog(boolean need) {
            return this;
        }

        public Builder initListener(InitListener listener) {
            config.initListener = listener;
            return this;
        }

        public DPSdkConfig build() {
            return config;
        }
    }
}
