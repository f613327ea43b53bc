/*
 * Holds a single InterstitialAdLoad, built on the first synchronized getInstance call and reused
 * afterwards; calling its empty unCall has no effect.
 */
package com.lorneria.bxx.ad;

/**
 * 插全屏广告（GMAdManagerHolder.preAllAdLoad预加载）。代码中还没有经它加载的广告，所以unCall无可释放。
 */
public class InterstitialAdLoad {
    private static InterstitialAdLoad instance;

    public static synchronized InterstitialAdLoad getInstance() {
        if (instance == null) {
            instance = new InterstitialAdLoad();
        }
        return instance;
    }

    public void unCall() {
    }
}
