// Stand-in for the ad mediation SDK (not served anywhere): told when the SDK's config has loaded.
package com.bytedance.msdk.api.v2;

public interface GMSettingConfigCallback {
    void configLoad();
}
