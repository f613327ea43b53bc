// Stand-in for the news content SDK (not served anywhere): an article's data handed with a like or a favour.
package com.bytedance.sdk.dp;

public interface IDPNativeData {
}
