// Stand-in for the news content SDK (not served anywhere): a news widget, shown through its fragment.
package com.bytedance.sdk.dp;

import android.support.v4.app.Fragment;

public interface IDPWidget {
    Fragment getFragment();
}
