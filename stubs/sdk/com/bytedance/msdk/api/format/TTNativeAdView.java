// Stand-in for the ad mediation SDK (not served anywhere): the layout view an express ad renders into.
package com.bytedance.msdk.api.format;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TTNativeAdView extends FrameLayout {
    public TTNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
