// Stand-in for the news content SDK (not served anywhere): its start and its widget factory.
package com.bytedance.sdk.dp;

import android.content.Context;

public class DPSdk {
    private static boolean initSuccess;

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    /**
     * Always succeeds here; the real init can report failure.
     */
    public static void init(Context context, String configName, DPSdkConfig config) {
        initSuccess = true;
        if (config.initListener != null) {
            config.initListener.onInitComplete(true);
        }
    }

    public static IDPWidgetFactory factory() {
        return params -> new DPNewsTabs(params.listener);
    }
}
