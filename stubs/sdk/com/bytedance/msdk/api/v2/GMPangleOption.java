// Stand-in for the ad mediation SDK (not served anywhere): the options for one of its ad networks.
package com.bytedance.msdk.api.v2;

public class GMPangleOption extends GMOption {
    public static class Builder extends GMOption.Builder<Builder, GMPangleOption> {
        public Builder() {
            super(new GMPangleOption());
        }

        public Builder setIsPaid(boolean paid) {
            return keep("isPaid", paid);
        }

        public Builder setTitleBarTheme(int theme) {
            return keep("titleBarTheme", theme);
        }

        public Builder setAllowShowNotify(boolean allow) {
            return keep("allowShowNotify", allow);
        }

        public Builder setAllowShowPageWhenScreenLock(boolean allow) {
            return keep("allowShowPageWhenScreenLock", allow);
        }

        public Builder setDirectDownloadNetworkType(int... types) {
            return keep("directDownloadNetworkType", types);
        }

        public Builder setIsUseTextureView(boolean use) {
            return keep("isUseTextureView", use);
        }

        public Builder setNeedClearTaskReset(String... activities) {
            return keep("needClearTaskReset", activities);
        }

        public Builder setKeywords(String keywords) {
            return keep("keywords", keywords);
        }
    }
}
