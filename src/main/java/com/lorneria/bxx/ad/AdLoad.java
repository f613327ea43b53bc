/*
 * Lazily creates one shared AdLoad behind a synchronized getter, so every caller gets the same
 * object; unCall has an empty body.
 */
package com.lorneria.bxx.ad;

/**
 * 激励视频广告（GMAdManagerHolder.preAllAdLoad预加载）。代码中还没有经它加载的广告，所以unCall无可释放。
 */
public class AdLoad {
    private static AdLoad instance;

    public static synchronized AdLoad getInstance() {
        if (instance == null) {
            instance = new AdLoad();
        }
        return instance;
    }

    public void unCall() {
    }
}
