// Stand-in for the news content SDK (not served anywhere): the state of a news page; the app only names the type.
package com.bytedance.sdk.dp;

public enum DPPageState {
}
