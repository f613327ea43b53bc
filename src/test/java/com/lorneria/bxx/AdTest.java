/*
 * Checks the native ad in MainActivity's csjad slot. A logged-in member gets a rendered ad whose
 * show and click are reported. A failed load still fills the slot from a fallback unit, and a
 * logged-out start loads nothing.
 */
package com.lorneria.bxx;

import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.lorneria.bxx.config.HelpConfig;
import com.lorneria.bxx.db.DBHelper;
import com.lorneria.bxx.view.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class AdTest extends AppTest {
    private static ViewGroup slot(MainActivity activity) {
        return activity.findViewById(R.id.csjad);
    }

    @Test
    public void homeAdRendersAndReportsShowClickAndDislike() {
        login("13800000004");
        MainActivity activity = main();
        assertTrue(GMMediationAdSdk.configLoadSuccess());
        assertEquals(2, GMMediationAdSdk.preloaded.size());
        TextView ad = (TextView) slot(activity).getChildAt(0);
        assertEquals("广告 unit-22", ad.getText().toString());
        assertTrue(requested("/ads/action/showed?class=10002&channel=2&type=22&ecpm=100&tid="));
        assertTrue(requested("&platformname=pangle"));
        // The ecpm sent with the show report is also expected in the local DBHelper store under
        // customer_native_ecpm.
        assertEquals("100", DBHelper.getInstance(activity).get("customer_native_ecpm"));
        click(ad);
        assertTrue(requested("/ads/action/clicked?"));
        // The long click is the dislike path, and the test expects it to remove the ad view from
        // the slot.
        ad.performLongClick();
        assertEquals(0, slot(activity).getChildCount());
    }

    @Test
    public void failedLoadFallsBackAndLoggedOutLoadsNothing() {
        backend.failAdLoad = true;
        login("13800000004");
        // With loading failing, the slot is expected to show an ad built from the unit
        // YOUR_NATIVE_AD_UNIT_ID rather than stay empty.
        assertEquals("广告 YOUR_NATIVE_AD_UNIT_ID", ((TextView) slot(main()).getChildAt(0)).getText().toString());
        HelpConfig.islogin = false;
        // Clearing the log before the second start means the requested check below sees only that
        // start's calls.
        backend.requests.clear();
        assertEquals(0, slot(main()).getChildCount());
        assertFalse(requested("/ads/action/load"));
    }
}
