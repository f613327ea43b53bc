// Stand-in for the ad mediation SDK (not served anywhere): its start, config callbacks, preload and
// segment calls. What it is given is kept in its public fields.
package com.bytedance.msdk.api.v2;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class GMMediationAdSdk {
    public static GMAdConfig config;
    public static List<GMPreloadRequestInfo> preloaded;
    public static GMConfigUserInfoForSegment userInfoForSegment;
    private static final List<GMSettingConfigCallback> callbacks = new ArrayList<>();

    /**
     * Fires the config callbacks at once here; the real SDK calls them once its config has loaded
     * from the network.
     */
    public static void initialize(Context context, GMAdConfig adConfig) {
        config = adConfig;
        for (GMSettingConfigCallback callback : new ArrayList<>(callbacks)) {
            callback.configLoad();
        }
    }

    public static boolean configLoadSuccess() {
        return config != null;
    }

    public static void registerConfigCallback(GMSettingConfigCallback callback) {
        callbacks.add(callback);
    }

    public static void unregisterConfigCallback(GMSettingConfigCallback callback) {
        callbacks.remove(callback);
    }

    public static void preload(Activity activity, List<GMPreloadRequestInfo> requests, int parallelNum, int requestIntervalS) {
        preloaded = requests;
    }

    public static void setUserInfoForSegment(GMConfigUserInfoForSegment info) {
        userInfoForSegment = info;
    }
}
