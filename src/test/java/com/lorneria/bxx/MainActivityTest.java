/*
 * Tests MainActivity's start and its tabs. On start it checks for updates, and the tests shape the
 * dialogs that follow through backend.release and stopNotice. Those dialogs are an update dialog
 * when the release is newer, then any stop notice, then a red packet for a logged-out user.
 * Dialogs come one after another, so a test closes or confirms one to reach the next. Other tests
 * cover the static switching calls, pages that need login, the ad SDK segment and double back to
 * exit.
 */
package com.lorneria.bxx;

import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.lorneria.bxx.view.DyMoneyActivity;
import com.lorneria.bxx.view.DyWebActivity;
import com.lorneria.bxx.view.MainActivity;
import com.lorneria.bxx.view.WxLoginActivity;
import com.lorneria.bxx.view.activity.CsjNewsActivity;
import com.lorneria.bxx.view.fragment.HomeFragment;
import com.lorneria.bxx.view.fragment.MineFragment;
import com.lorneria.bxx.view.fragment.SVideoFragment;
import com.lorneria.bxx.view.fragment.TaskFragment;
import com.lorneria.bxx.view.fragment.VideoFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTest {
    private static Object page(MainActivity activity) {
        // page() returns whatever fragment fills frameLayout, so an instanceof check tells which
        // page is current.
        return activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
    }

    @Test
    public void opensOnHomeTabAndChecksForUpdates() {
        MainActivity activity = main();
        assertTrue(page(activity) instanceof HomeFragment);
        assertTrue(requested("GET /api/v2/app/check/updates"));
    }

    @Test
    public void forcedUpdateDownloadsThenInstallsOnTap() {
        // Version 2 is above the version the backend reports unless release is called, so the
        // update dialog shows. With mode 3 the test expects the channel button hidden.
        backend.release(2, "1.1.0", "修复问题", 3, new byte[200000]);
        main();
        Window window = dialog();
        assertEquals("1.1.0", text(window, R.id.version_name));
        assertEquals("修复问题", text(window, R.id.desc));
        assertEquals(View.GONE, window.findViewById(R.id.channel).getVisibility());
        // The first ok downloads all 200000 bytes to bxx.apk in the files directory and shows
        // 100%; the second ok starts the install.
        click(window.findViewById(R.id.ok));
        assertEquals("下载中(100%)", text(window, R.id.jindu_text));
        assertEquals(200000, new File(RuntimeEnvironment.getApplication().getFilesDir(), "bxx.apk").length());
        click(window.findViewById(R.id.ok));
        Intent install = next();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent must carry a content URI with the package-archive MIME type.
        assertEquals("content", install.getData().getScheme());
    }

    @Test
    public void failedDownloadStartsAgainOnOk() {
        // A null apk makes the download fail, leaving the progress text empty. After a 1000-byte
        // apk is published, the same ok button starts the download again.
        backend.release(2, "1.1.0", "修复问题", 1, null);
        main();
        Window window = dialog();
        click(window.findViewById(R.id.ok));
        assertEquals("", text(window, R.id.jindu_text));
        backend.release(2, "1.1.0", "修复问题", 1, new byte[1000]);
        click(window.findViewById(R.id.ok));
        assertEquals("下载中(100%)", text(window, R.id.jindu_text));
    }

    @Test
    public void skippedUpdateGoesToStopNoticeThenRedPacket() {
        // With mode 1 the channel button skips the update. Skipping leads to the stop notice,
        // whose button reads 收到 when is_exit is false, and pressing it leads to the red packet of
        // 1.88元.
        backend.release(2, "1.1.0", "修复问题", 1, new byte[1000]).stopNotice("系统维护", "2026-12-20", false);
        main();
        click(dialog().findViewById(R.id.channel));
        Window stop = dialog();
        assertEquals("系统维护", text(stop, R.id.message));
        assertEquals("2026-12-20", text(stop, R.id.tv_data));
        assertEquals("收到", text(stop, R.id.ok));
        click(stop.findViewById(R.id.ok));
        assertEquals("1.88元", text(dialog(), R.id.money));
    }

    @Test
    public void releaseNotNewerShowsOnlyTheStopNoticeThatExits() {
        // No release call leaves the default version, so no update dialog shows. With is_exit
        // true, the notice button reads 退出.
        backend.stopNotice("已停止运营", "2026-12-31", true);
        main();
        assertEquals("退出", text(dialog(), R.id.ok));
        assertEquals("已停止运营", text(dialog(), R.id.message));
    }

    @Test
    public void redPacketOpensLoginAndIsNotOfferedOnceLoggedIn() {
        main();
        // The red packet's ok sends a logged-out user to WxLoginActivity. After login, the next
        // start is expected to show no dialog.
        click(dialog().findViewById(R.id.ok));
        assertEquals(WxLoginActivity.class.getName(), next().getComponent().getClassName());
        login("13800000000");
        main();
        assertNull(dialog());
    }

    @Test
    public void tabsSwapPagesAndIcons() {
        MainActivity activity = main();
        closeDialog();
        click(activity.findViewById(R.id.tab_1));
        assertTrue(page(activity) instanceof SVideoFragment);
        LinearLayout bottom = activity.findViewById(R.id.bottom);
        // Only the selected tab shows its _sel icon; every other tab keeps tab_i, looked up by
        // name.
        for (int i = 0; i < 4; i++) {
            int icon = shadowOf(((ImageView) ((LinearLayout) bottom.getChildAt(i)).getChildAt(0)).getDrawable()).getCreatedFromResId();
            assertEquals(i == 1 ? R.drawable.tab_1_sel : activity.getResources().getIdentifier("tab_" + i, "drawable", activity.getPackageName()), icon);
        }
        click(activity.findViewById(R.id.tab_3));
        assertTrue(page(activity) instanceof MineFragment);
        // These MainActivity calls are static and change the page of the running activity, so the
        // test idles after each before checking.
        MainActivity.setvideotype(1);
        idle();
        assertTrue(page(activity) instanceof VideoFragment);
        // recttask(-1) shows TaskFragment. Since only 0 or 1 makes TaskFragment open a task, no
        // task starts here.
        MainActivity.recttask(-1);
        idle();
        assertTrue(page(activity) instanceof TaskFragment);
        MainActivity.rect(0, true);
        idle();
        assertTrue(page(activity) instanceof HomeFragment);
        // rect(0, true) returns to HomeFragment and also starts an activity whose isfinsh extra is
        // true.
        assertTrue(next().getBooleanExtra("isfinsh", false));
    }

    @Test
    public void taskAndMinePagesNeedLogin() {
        MainActivity activity = main();
        closeDialog();
        click(activity.findViewById(R.id.tab_2));
        click(activity.findViewById(R.id.task_news));
        assertEquals(WxLoginActivity.class.getName(), next().getComponent().getClassName());
        click(activity.findViewById(R.id.tab_3));
        assertEquals("登录/注册", text(activity, R.id.nickname));
        login("13800000000");
        // With a login, recttask(1) shows the task page, which opens the dy task at once as
        // DyWebActivity with the dy ref.
        MainActivity.recttask(1);
        idle();
        Intent web = next();
        assertEquals(DyWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://site.example/dy", web.getStringExtra("ref"));
        click(activity.findViewById(R.id.task_news));
        assertEquals(CsjNewsActivity.class.getName(), next().getComponent().getClassName());
        click(activity.findViewById(R.id.tab_3));
        // The nickname is expected to be 用户 followed by the last four digits of the phone.
        assertEquals("用户0000", text(activity, R.id.nickname));
        click(activity.findViewById(R.id.dy_money));
        assertEquals(DyMoneyActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void resumeHandsSegmentToAdSdk() {
        login("13800000000");
        main();
        // After login, the start hands the phone to GMMediationAdSdk.userInfoForSegment as the
        // custom info phone.
        assertEquals("13800000000", GMMediationAdSdk.userInfoForSegment.getCustomInfos().get("phone"));
    }

    @Test
    public void secondBackWithinTwoSecondsExits() {
        MainActivity activity = main();
        // The first back only toasts. A second one right after it, inside two seconds, finishes
        // the activity.
        activity.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
