// Stand-in for the ad mediation SDK (not served anywhere): told of an express ad's render, show and click.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.view.View;

public interface GMNativeExpressAdListener {
    void onAdClick();

    void onAdShow();

    void onRenderSuccess(float width, float height);

    void onRenderFail(View view, String msg, int code);
}
