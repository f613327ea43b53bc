/*
 * Initializes the mediation ad SDK at most once per process and preloads reward-video and
 * full-screen interstitial ads. init delegates to doInit, which passes the config from
 * buildV2Config to the SDK and records success in the static sInit flag. buildV2Config combines
 * the Pangle options, a local JSON config read from assets by getJson, and the device id from
 * getAndroidId. preAllAdLoad builds its two slot requests separately and hands them to the SDK's
 * preload.
 */
package com.lorneria.bxx.ad;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.provider.Settings;

import com.bytedance.msdk.api.v2.GMAdConfig;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMPangleOption;
import com.bytedance.msdk.api.v2.GMPreloadRequestInfo;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.lorneria.bxx.R;
import com.lorneria.bxx.config.HelpConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GMAdManagerHolder {

    /**
     * Set only after initialize returns, so later init calls do nothing. If initialize throws, the
     * flag stays false and the next call tries again.
     */
    private static boolean sInit;

    public static void init(Context context) {
        doInit(context);
    }

    private static void doInit(Context context) {
        if (!sInit) {
            //穿山甲SDK初始化
            GMMediationAdSdk.initialize(context, buildV2Config(context));
            sInit = true;
        }
    }

    /**
     * 获取v2配置的config
     *
     * @return v2版本的config
     */
    public static GMAdConfig buildV2Config(Context context) {
        //--------start pangle customer config----------
        GMPangleOption pangleOption = new GMPangleOption.Builder()
                .setIsPaid(false)//用户是否是商业广告用户
                .setTitleBarTheme(1)
                .setAllowShowNotify(true)
                .setAllowShowPageWhenScreenLock(true)
                .setDirectDownloadNetworkType(4, 3)
                .setIsUseTextureView(true) //使用TextureView控件播放视频
                .setNeedClearTaskReset()
                .setKeywords("")//设置广告相关的关键词信息
                .build();
        //----------end pangle customer config------------

        //--------start local custom config--------------
        JSONObject gdtConfig = null;
        // If the asset is missing or not valid JSON, the exception is only printed and a null
        // local config is passed to the builder.
        try {
            gdtConfig = new JSONObject(getJson("site_config_5413200.json", context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //----------end local custom config------------
        return new GMAdConfig.Builder()
                .setAppId("YOUR_GROMORE_APP_ID")
                .setAppName(context.getString(R.string.app_name))
                .setPublisherDid(getAndroidId(context))
                .setCustomLocalConfig(gdtConfig)
                .setPangleOption(pangleOption)
                .build();
    }

    /**
     * Returns null when the lookup throws.
     */
    public static String getAndroidId(Context context) {
        String androidId = null;
        try {
            androidId = Settings.System.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return androidId;
    }


    /**
     * Both slots use HelpConfig.imei as the user id, and the reward slot is muted with volume 0.
     */
    public static void preAllAdLoad(Activity context) {
        GMAdSlotRewardVideo adSlotRwvd = new GMAdSlotRewardVideo.Builder()
                .setMuted(true) //静音
                .setVolume(0f) //音量，0.0-1.0
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(666)  //奖励的数量
                .setUserID(HelpConfig.imei)//用户id
                .setUseSurfaceView(false)
                .setOrientation(1)  //设置期望视频播放的方向
                .build();

        // Each preload request pairs a slot configuration with the list of ad unit ids to fill for
        // it; each list here holds one id.
        List<String> reward_adIds = new ArrayList<>();
        //激励视频
        reward_adIds.add("YOUR_REWARD_VIDEO_AD_UNIT_ID");
        //预加载广告对象组装
        GMPreloadRequestInfo reward_request = new GMPreloadRequestInfo(adSlotRwvd, reward_adIds);


        GMAdSlotInterstitialFull adSlotIntFull = new GMAdSlotInterstitialFull.Builder()
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                //期望模板广告的大小
                .setImageAdSize(600, 600)
                .setVolume(0.5f)
                .setUserID(HelpConfig.imei)//用户id
                .setOrientation(2)  //设置期望视频播放的方向
                .build();

        List<String> full_adIds = new ArrayList<>();
        full_adIds.add("YOUR_INTERSTITIAL_FULL_AD_UNIT_ID");
        //预加载广告对象组装
        GMPreloadRequestInfo full_request = new GMPreloadRequestInfo(adSlotIntFull, full_adIds);

        // The reward request is added before the full-screen one.
        List<GMPreloadRequestInfo> requestInfos = new ArrayList<>();
        requestInfos.add(reward_request);
        requestInfos.add(full_request);
        //开始预加载
        GMMediationAdSdk.preload(context, requestInfos, 2,2);
    }

    /**
     * Joins the asset's lines without line breaks, which keeps JSON valid as long as no string
     * value spans lines. On an IOException it returns whatever was read so far, and
     * try-with-resources closes the reader in every case.
     */
    public static String getJson(String fileName, Context context) {
        //将json数据变成字符串
        StringBuilder stringBuilder = new StringBuilder();
        //获取assets资源管理器
        AssetManager assetManager = context.getAssets();
        //通过管理器打开文件并读取
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                assetManager.open(fileName)))) {
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

}
