// Stand-in for the news content SDK (not served anywhere): makes the news widgets.
package com.bytedance.sdk.dp;

public interface IDPWidgetFactory {
    IDPWidget createNewsTabs(DPWidgetNewsParams params);
}
