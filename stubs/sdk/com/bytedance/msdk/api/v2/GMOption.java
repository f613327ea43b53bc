// Stand-in for the ad mediation SDK (not served anywhere): what its configs, slots and options share.
// Their builders keep what they are given.
package com.bytedance.msdk.api.v2;

import com.bytedance.msdk.api.v2.slot.GMAdSlotBaiduOption;
import com.bytedance.msdk.api.v2.slot.GMAdSlotGDTOption;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class GMOption {
    public final Map<String, Object> kept = new HashMap<>();

    public static class Builder<B extends Builder<B, T>, T extends GMOption> {
        private final T option;

        protected Builder(T option) {
            this.option = option;
        }

        @SuppressWarnings("unchecked")
        private B keep(String name, Object value) {
            option.kept.put(name, value);
            return (B) this;
        }

        public B setAppId(String appId) {
            return keep("appId", appId);
        }

        public B setAppName(String appName) {
            return keep("appName", appName);
        }

        public B setPublisherDid(String did) {
            return keep("publisherDid", did);
        }

        public B setCustomLocalConfig(JSONObject config) {
            return keep("customLocalConfig", config);
        }

        public B setPangleOption(GMPangleOption option) {
            return keep("pangleOption", option);
        }

        public B setIsPaid(boolean paid) {
            return keep("isPaid", paid);
        }

        public B setTitleBarTheme(int theme) {
            return keep("titleBarTheme", theme);
        }

        public B setAllowShowNotify(boolean allow) {
            return keep("allowShowNotify", allow);
        }

        public B setAllowShowPageWhenScreenLock(boolean allow) {
            return keep("allowShowPageWhenScreenLock", allow);
        }

        public B setDirectDownloadNetworkType(int... types) {
            return keep("directDownloadNetworkType", types);
        }

        public B setIsUseTextureView(boolean use) {
            return keep("isUseTextureView", use);
        }

        public B setNeedClearTaskReset(String... activities) {
            return keep("needClearTaskReset", activities);
        }

        public B setKeywords(String keywords) {
            return keep("keywords", keywords);
        }

        public B setGMAdSlotGDTOption(GMAdSlotGDTOption option) {
            return keep("gdtOption", option);
        }

        public B setAdStyleType(int type) {
            return keep("adStyleType", type);
        }

        public B setImageAdSize(int width, int height) {
            return keep("imageAdSize", new int[]{width, height});
        }

        public B setAdCount(int count) {
            return keep("adCount", count);
        }

        public B setMuted(boolean muted) {
            return keep("muted", muted);
        }

        public B setVolume(float volume) {
            return keep("volume", volume);
        }

        public B setGMAdSlotBaiduOption(GMAdSlotBaiduOption option) {
            return keep("baiduOption", option);
        }

        public B setRewardName(String name) {
            return keep("rewardName", name);
        }

        public B setRewardAmount(int amount) {
            return keep("rewardAmount", amount);
        }

        public B setUserID(String userId) {
            return keep("userId", userId);
        }

        public B setUseSurfaceView(boolean use) {
            return keep("useSurfaceView", use);
        }

        public B setOrientation(int orientation) {
            return keep("orientation", orientation);
        }

        public T build() {
            return option;
        }
    }
}
