/*
 * Tests the dy earnings page and the dy web task, each reached the way a user reaches it. open()
 * starts MainActivity, clicks a tab, clicks an entry and then starts the activity named by the
 * intent that click produced. Balance and ledger live in the backend per phone, so each test logs
 * in with its own number first.
 */
package com.lorneria.bxx;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.lorneria.bxx.view.DyMoneyActivity;
import com.lorneria.bxx.view.DyWebActivity;
import com.lorneria.bxx.view.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DyTest extends AppTest {
    private static <T extends Activity> T open(int tab, int entry, Class<T> type) {
        MainActivity main = main();
        click(main.findViewById(tab));
        click(main.findViewById(entry));
        return start(type, next());
    }

    @Test
    public void earningsShowAndWithdrawalReloadsThem() {
        login("13800000001");
        // Crediting 5 adds 5 to the balance, to today's total and to the all-time total, and adds
        // one ledger row. That is why all three fields read 5.
        backend.credit("13800000001", 5, "抖音任务");
        DyMoneyActivity activity = open(R.id.tab_3, R.id.dy_money, DyMoneyActivity.class);
        assertEquals("5", text(activity, R.id.tv_money));
        assertEquals("5张", text(activity, R.id.tv_today_money));
        assertEquals("5张", text(activity, R.id.tv_all_money));
        click(activity.findViewById(R.id.tv_withdraw));
        // Confirming the dialog posts the withdrawal and the reply text shows in a new dialog. The
        // page then reads balance 0 and two ledger rows, the withdrawal of 5 first because rows
        // are newest first.
        click(dialog().findViewById(R.id.tv_ok));
        assertEquals("已提现5张", text(dialog(), R.id.message));
        assertEquals("0", text(activity, R.id.tv_money));
        RecyclerView list = activity.findViewById(R.id.recyc);
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(((TextView) list.getChildAt(0)).getText().toString().startsWith("提现  -5  "));
    }

    @Test
    public void emptyLedgerAndRefusedWithdrawal() {
        login("13800000002");
        DyMoneyActivity activity = open(R.id.tab_3, R.id.dy_money, DyMoneyActivity.class);
        // With no ledger rows, the empty image shows and the content list is hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_empty).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_content).getVisibility());
        click(activity.findViewById(R.id.tv_withdraw));
        click(dialog().findViewById(R.id.tv_ok));
        // A refused withdrawal is expected to give only a toast with the backend's message, with
        // no dialog left open.
        assertNull(dialog());
        assertEquals("暂无可提现的高额", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void webPageLoadsRefTitleLinksAndDownloads() {
        login("13800000001");
        // Publishing a 10-byte apk gives the download listener below a file to fetch from the
        // backend's download path.
        backend.release(1, "", "", 1, new byte[10]);
        DyWebActivity activity = open(R.id.tab_2, R.id.task_dy, DyWebActivity.class);
        WebView web = activity.findViewById(R.id.webview);
        ShadowWebView shadow = shadowOf(web);
        assertEquals("https://site.example/dy", shadow.getLastLoadedUrl());
        shadow.getWebChromeClient().onReceivedTitle(web, "抖音任务");
        assertEquals("抖音任务", text(activity, R.id.name));
        assertFalse(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "https://site.example/a"));
        // Only the non-http scheme is taken over, and it must leave as an ACTION_VIEW intent
        // carrying the same URI. http links stay in the WebView (false).
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "snssdk1128://task"));
        Intent view = next();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("snssdk1128://task", view.getDataString());
        shadow.getDownloadListener().onDownloadStart(backend.url + "/download/bxx.apk", "", "", "", 10);
        idle();
        // The file name is not fixed; the test only expects some file ending in .apk in the app's
        // files directory.
        assertTrue(Arrays.stream(RuntimeEnvironment.getApplication().getFilesDir().list()).anyMatch(name -> name.endsWith(".apk")));
        click(activity.findViewById(R.id.help));
        assertEquals("知道了", text(dialog(), R.id.tv_ok));
        click(activity.findViewById(R.id.back));
        assertTrue(activity.isFinishing());
    }
}
