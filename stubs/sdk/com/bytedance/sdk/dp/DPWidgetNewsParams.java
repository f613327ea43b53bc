// Stand-in for the news content SDK (not served anywhere): the parameters of a news widget.
package com.bytedance.sdk.dp;

public class DPWidgetNewsParams {
    IDPNewsListener listener;

    public static DPWidgetNewsParams obtain() {
        return new DPWidgetNewsParams();
    }

    public DPWidgetNewsParams listener(IDPNewsListener listener) {
        this.listener = listener;
        return this;
    }
}
