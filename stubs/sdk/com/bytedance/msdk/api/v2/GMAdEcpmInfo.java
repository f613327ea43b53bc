// Stand-in for the ad mediation SDK (not served anywhere): the price and network of a shown ad.
package com.bytedance.msdk.api.v2;

public class GMAdEcpmInfo {
    private final String preEcpm, adnName, adNetworkRitId;

    public GMAdEcpmInfo(String preEcpm, String adnName, String adNetworkRitId) {
        this.preEcpm = preEcpm;
        this.adnName = adnName;
        this.adNetworkRitId = adNetworkRitId;
    }

    public String getPreEcpm() {
        return preEcpm;
    }

    public String getAdnName() {
        return adnName;
    }

    public String getAdNetworkRitId() {
        return adNetworkRitId;
    }
}
