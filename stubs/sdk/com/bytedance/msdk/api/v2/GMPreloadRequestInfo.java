// Stand-in for the ad mediation SDK (not served anywhere): one slot and its ad unit ids to preload.
package com.bytedance.msdk.api.v2;

import java.util.List;

public class GMPreloadRequestInfo {
    public final GMOption adSlot;
    public final List<String> adUnitIds;

    public GMPreloadRequestInfo(GMOption adSlot, List<String> adUnitIds) {
        this.adSlot = adSlot;
        this.adUnitIds = adUnitIds;
    }
}
