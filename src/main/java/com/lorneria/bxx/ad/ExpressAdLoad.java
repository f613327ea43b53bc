/*
 * Loads one native express ad into a caller-supplied LinearLayout and reports its shows and clicks
 * to a backend. getTopOnAd measures the container width after layout and asks the backend for an
 * ad unit id and tracking id. It then calls csjad, either directly or through
 * mSettingConfigCallback once the mediation SDK's settings are loaded. csjad requests a single ad,
 * renders it and places the rendered view in the TTNativeAdView with id csjad inside the
 * container. The fields adview, adwidth, codeid and tid carry state between these steps, and
 * unCall releases the SDK resources.
 */
package com.lorneria.bxx.ad;

import android.app.Activity;
import android.content.Context;
import android.util.ArrayMap;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.format.TTNativeAdView;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.lorneria.bxx.R;
import com.lorneria.bxx.config.HelpConfig;
import com.lorneria.bxx.db.DBHelper;
import com.lorneria.bxx.net.AsyncCallBack;
import com.lorneria.bxx.net.AsyncConnection;
import com.lorneria.bxx.utils.HelperUtils;

import java.util.List;

public class ExpressAdLoad {
    private Context mContext;
    private LinearLayout adview;

    public ExpressAdLoad(Context context) {
        this.mContext = context;
    }

    private int adwidth = 0;
    String codeid = "", tid = "0";
    /**
     * Runs csjad once the SDK reports its settings loaded. It is registered only when
     * configLoadSuccess is false at the moment a backend reply arrives.
     */
    GMSettingConfigCallback mSettingConfigCallback = () -> {
        csjad();
    };

    /**
     * adview is stored even when the user is not logged in, but then nothing is requested.
     */
    public void getTopOnAd(LinearLayout container) {
        this.adview = container;
        if (!HelpConfig.islogin) {
            return;
        }
        if (this.adview != null) {
            // Posting waits until the container has been laid out, so getWidth returns its real
            // width instead of 0.
            adview.post(() -> {
                float density = mContext.getResources().getDisplayMetrics().density;
                // Guards the division below against a zero or negative density.
                if (density <= 0) {
                    density = 1;
                }
                // Converts pixels to dp, rounded to the nearest whole number: for example, 1080 px
                // at density 3.0 gives 360 + 0.5 = 360.5, which is cast to 360.
                adwidth = (int) (adview.getWidth() / density + 0.5f);
                new AsyncConnection(mContext, new AsyncCallBack() {
                    @Override
                    public void onSuccess(ArrayMap<String, Object> result) {
                        // Only a non-empty aid starts a load; a success reply without it shows no
                        // ad. tid keeps its default of "0" until a reply sets it.
                        if (result.containsKey("aid") && !HelperUtils.strEmpty(String.valueOf(result.get("aid")))) {
                            tid = String.valueOf(result.get("tid"));
                            codeid = String.valueOf(result.get("aid"));
                            if (GMMediationAdSdk.configLoadSuccess()) {
                                csjad();
                            } else {
                                GMMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
                            }
                        }
                    }

                    @Override
                    public void onFail(ArrayMap<String, Object> result, Context activity) {
                        int code = -1;
                        if (result.containsKey("code")) {
                            code = Integer.parseInt(String.valueOf(result.get("code")));
                        }
                        // These two codes go to the default AsyncCallBack handling and load no ad.
                        // Any other failure, including a reply with no code (left at -1), loads
                        // the fallback unit with tid unchanged.
                        if (code == 40303 || code == 40304) {
                            super.onFail(result, activity);
                        } else {
                            // other failures fall back to the default ad unit
                            codeid = "YOUR_NATIVE_AD_UNIT_ID";
                            if (GMMediationAdSdk.configLoadSuccess()) {
                                csjad();
                            } else {
                                GMMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
                            }
                        }
                    }
                }, "GET").execute("https://api.backend.example/api/v2/ads/action/load?class=10002&&channel=" + HelpConfig.jhtype + "&type=22", null);
            });
        }
    }

    private GMUnifiedNativeAd gmUnifiedNativeAd;

    /**
     * Requests one ad whose image width is the dp width measured in getTopOnAd, with height 0. It
     * reads codeid and adwidth, so it needs getTopOnAd to have set them first.
     */
    final void csjad() {
        gmUnifiedNativeAd = new GMUnifiedNativeAd(mContext, codeid);
        GMAdSlotNative adSlot = new GMAdSlotNative.Builder()
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setAdStyleType(1)
                .setImageAdSize(adwidth, 0)
                .setAdCount(1)
                .build();
        gmUnifiedNativeAd.loadAd(adSlot, new GMNativeAdLoadCallback() {
            @Override
            public void onAdLoaded(List<GMNativeAd> ads) {
                // An empty result leaves the container unchanged.
                if (ads.size() == 0) {
                    return;
                }
                GMNativeAd ad = ads.get(0);
                if (ad.hasDislike()) {
                    // The cast requires mContext to be an Activity.
                    ad.setDislikeCallback((Activity) mContext, new GMDislikeCallback() {
                        @Override
                        public void onSelected(int i, String s) {
                            // A dislike selection empties the ad holder. This expects the
                            // container to hold a view with id csjad.
                            TTNativeAdView nativeAdView = adview.findViewById(R.id.csjad);
                            nativeAdView.removeAllViews();
                        }

                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onRefuse() {

                        }

                        @Override
                        public void onShow() {

                        }
                    });
                }
                ad.setNativeAdListener(new GMNativeExpressAdListener() {
                    @Override
                    public void onAdClick() {
                        String ecpm = "";
                        // Without eCPM info the report sends an empty ecpm value.
                        if (ad.getShowEcpm() != null) {
                            ecpm = ad.getShowEcpm().getPreEcpm();
                        }
                        new AsyncConnection(mContext, null, "GET").execute("https://api.backend.example/api/v2/ads/action/clicked?class=10002&channel=" + HelpConfig.jhtype + "&type=22&ecpm=" + ecpm + "&tid=" + tid + "&platformname=" + ad.getAdNetworkPlatformName(), null);
                    }

                    @Override
                    public void onAdShow() {
                        String ecpm = "";
                        if (ad.getShowEcpm() != null) {
                            ecpm = ad.getShowEcpm().getPreEcpm();
                        }
                        //记录广告价格
                        if (ad.getShowEcpm() != null) {
                            // The price and network name are stored locally only when eCPM info
                            // exists, while the show report below is always sent.
                            DBHelper.getInstance(mContext).add("customer_native_ecpm", ecpm);
                            DBHelper.getInstance(mContext).add("customer_native_plat", ad.getShowEcpm().getAdnName());
                            Log.d("TMediationSDK end", "ecpm--" + ecpm + "plat" + ad.getShowEcpm().getAdNetworkRitId() + "name" + ad.getShowEcpm().getAdnName());
                        }
                        //上报广告展示
                        new AsyncConnection(mContext, null, "GET").execute("https://api.backend.example/api/v2/ads/action/showed?class=10002&channel=" + HelpConfig.jhtype + "&type=22&ecpm=" + ecpm + "&tid=" + tid + "&platformname=" + ad.getAdNetworkPlatformName(), null);
                    }

                    @Override
                    public void onRenderSuccess(float width, float height) {
                        // If the holder is not found, the rendered view is dropped. Removing the
                        // old children first keeps repeated renders from stacking views.
                        TTNativeAdView nativeAdView = adview.findViewById(R.id.csjad);
                        if (nativeAdView != null) {
                            View adView = ad.getExpressView();
                            if (adView != null) {
                                nativeAdView.removeAllViews();
                                nativeAdView.addView(adView);
                            }
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {

                    }
                });
                // Rendering is what triggers onRenderSuccess; without this call the view is never
                // inserted.
                ad.render();
            }

            @Override
            public void onAdLoadedFail(AdError adError) {

            }
        });
    }

    /**
     * Can run before any load: mSettingConfigCallback is assigned at construction, and the null
     * check skips destroy when csjad never ran.
     */
    public void unCall() {
        if (mSettingConfigCallback != null) {
            GMMediationAdSdk.unregisterConfigCallback(mSettingConfigCallback);
        }
        if (gmUnifiedNativeAd != null) {
            gmUnifiedNativeAd.destroy();
        }
    }
}
