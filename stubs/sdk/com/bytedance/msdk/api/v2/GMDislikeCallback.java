// Stand-in for the ad mediation SDK (not served anywhere): told what the user said of an unwanted ad.
package com.bytedance.msdk.api.v2;

public interface GMDislikeCallback {
    void onSelected(int position, String value);

    void onCancel();

    void onRefuse();

    void onShow();
}
