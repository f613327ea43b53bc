// Stand-in for the news content SDK (not served anywhere): told what happens in a news widget; each method does nothing unless overridden.
package com.bytedance.sdk.dp;

import java.util.List;
import java.util.Map;

public abstract class IDPNewsListener {
    public void onDPRequestStart(Map<String, Object> extraInfo) {
    }

    public void onDPRequestSuccess(List<Map<String, Object>> data) {
    }

    public void onDPRequestFail(int code, String msg, Map<String, Object> extraInfo) {
    }

    public void onDPNewsItemClick(Map<String, Object> map) {
    }

    public void onDPRefreshFinish() {
    }

    public void onDPPageStateChanged(DPPageState state) {
    }

    public void onDPVideoPlay(Map<String, Object> map) {
    }

    public void onDPVideoPause(Map<String, Object> map) {
    }

    public void onDPVideoOver(Map<String, Object> map) {
    }

    public void onDPVideoContinue(Map<String, Object> map) {
    }

    public void onDPNewsDetailEnter(Map<String, Object> extraInfo) {
    }

    public void onDPNewsDetailExit(Map<String, Object> extraInfo) {
    }

    public void onDPNewsLike(Map<String, Object> map, IDPNativeData data) {
    }

    public void onDPNewsFavor(Map<String, Object> map, IDPNativeData data) {
    }

    public boolean onDPNewsClickShare(Map<String, Object> map) {
        return false;
    }

    public void onDPNewsOtherE(Map<String, Object> extraInfo) {
    }
}
