/*
 * Tests the three ways to log in: WeChat from WxLoginActivity, one-key from the SIM line number,
 * and SMS on PhoneLoginActivity. It also checks the dialog a blocked member gets. Success is
 * judged by HelpConfig.islogin and by the login screen finishing with RESULT_OK once resumed,
 * which is why assertClosedLoggedIn pauses and resumes the controller first. wechatReply builds an
 * auth reply and delivers it through MMessageActV2, so WXEntryActivity receives it as a real
 * intent.
 */
package com.lorneria.bxx;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorneria.bxx.config.HelpConfig;
import com.lorneria.bxx.db.DBHelper;
import com.lorneria.bxx.view.PhoneLoginActivity;
import com.lorneria.bxx.view.WxLoginActivity;
import com.lorneria.bxx.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTest {
    private final Context app = RuntimeEnvironment.getApplication();

    private static ActivityController<WxLoginActivity> loginScreen() {
        ActivityController<WxLoginActivity> screen = Robolectric.buildActivity(WxLoginActivity.class).setup();
        idle();
        return screen;
    }

    private static void assertClosedLoggedIn(ActivityController<WxLoginActivity> screen) {
        // The pause and resume make the screen run onResume again, where the test expects it to
        // notice the login and close.
        screen.pause().resume();
        assertTrue(HelpConfig.islogin);
        assertTrue(screen.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen.get()).getResultCode());
    }

    private void lineNumber(String number) {
        // Whether a line number is set decides if the phone button offers one-key login or opens
        // PhoneLoginActivity.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number(number);
    }

    @Test
    public void untickedAgreementPromptsAndItsOkTicksAndLogsIn() {
        WxLoginActivity activity = loginScreen().get();
        // With the agreement unticked, the login button shows a prompt, and its channel button
        // closes the prompt without logging in.
        click(activity.findViewById(R.id.login_btn));
        click(dialog().findViewById(R.id.channel));
        assertNull(dialog());
        click(activity.findViewById(R.id.login_btn));
        TextView msg = dialog().findViewById(R.id.msg);
        ((Spanned) msg.getText()).getSpans(0, msg.length(), ClickableSpan.class)[1].onClick(msg);
        assertEquals("https://site.example/privacy", next().getStringExtra("ref"));
        // Ok in the prompt ticks the box, which swaps the check image, and goes on to WeChat
        // login. WeChat is not installed in this test, so that login ends in the install-first
        // toast.
        click(dialog().findViewById(R.id.ok));
        assertEquals(R.drawable.login_check_ok, shadowOf(((ImageView) activity.findViewById(R.id.gouxuan)).getDrawable()).getCreatedFromResId());
        assertEquals("登陆失败，请先安装微信", ShadowToast.getTextOfLatestToast());
        click(activity.findViewById(R.id.xieyi));
        assertEquals("https://site.example/terms", next().getStringExtra("ref"));
    }

    private static WXEntryActivity wechatReply(String state) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.state = state;
        resp.code = "wxcode";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = "com.lorneria.bxx";
        args.bundle = bundle;
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        // next() is the intent MMessageActV2 started, so WXEntryActivity sees the bundle built
        // above.
        return start(WXEntryActivity.class, next());
    }

    @Test
    public void wechatReplyWithOurStateLogsIn() {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // A package named com.tencent.mm counts as installed here. The login button then gets as
        // far as requesting auth, which sets HelpConfig.state with the bxx_login_ prefix.
        wechat.signatures = new Signature[]{new Signature("00")};
        shadowOf(app.getPackageManager()).installPackage(wechat);
        HelpConfig.agreement = true;
        ActivityController<WxLoginActivity> screen = loginScreen();
        click(screen.get().findViewById(R.id.login_btn));
        assertTrue(HelpConfig.state.startsWith("bxx_login_"));
        // A reply with another state must still finish WXEntryActivity, but make no login request.
        assertTrue(wechatReply("bxx_login_1").isFinishing());
        assertFalse(requested("/member/login"));
        // The reply carrying the saved state logs in and finishes. The login screen, once resumed,
        // then closes with RESULT_OK.
        assertTrue(wechatReply(HelpConfig.state).isFinishing());
        assertClosedLoggedIn(screen);
    }

    @Test
    public void oneKeyLoginUsesTheLineNumberElseOpensPhoneLogin() {
        ActivityController<WxLoginActivity> screen = loginScreen();
        click(screen.get().findViewById(R.id.phone_login));
        assertEquals(PhoneLoginActivity.class.getName(), next().getComponent().getClassName());
        lineNumber("13812345678");
        click(screen.get().findViewById(R.id.phone_login));
        // The one-key dialog masks the number, keeping the first three and last four digits and
        // putting four asterisks between them.
        assertEquals("138****5678", text(dialog(), R.id.phone));
        click(dialog().findViewById(R.id.ok));
        assertClosedLoggedIn(screen);
        // After a one-key login, the full number is expected in DBHelper under phone.
        assertEquals("13812345678", DBHelper.getInstance(app).get("phone"));
    }

    @Test
    public void phoneLoginChecksNumberThenCode() {
        PhoneLoginActivity activity = start(PhoneLoginActivity.class, null);
        EditText phone = activity.findViewById(R.id.phone), code = activity.findViewById(R.id.code);
        phone.setText("1390000");
        // A seven-digit number is rejected locally, before any SMS request.
        click(activity.findViewById(R.id.send_code));
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertFalse(requested("/sms/send"));
        phone.setText("13900001111");
        click(activity.findViewById(R.id.send_code));
        // A wrong code is refused and the activity stays open. The sent code is random, so the
        // test then reads the real one back from backend.smsCodes.
        code.setText("0");
        click(activity.findViewById(R.id.login));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        code.setText(backend.smsCodes.get("13900001111"));
        click(activity.findViewById(R.id.login));
        assertTrue(activity.isFinishing() && HelpConfig.islogin);
    }

    @Test
    public void blockedMemberSeesErrorDialogOnce() {
        backend.block("13812345678");
        lineNumber("13812345678");
        ActivityController<WxLoginActivity> screen = loginScreen();
        click(screen.get().findViewById(R.id.phone_login));
        click(dialog().findViewById(R.id.ok));
        // A blocked member's login is refused and is expected to set isShowAppErrorDialog.
        assertTrue(HelpConfig.isShowAppErrorDialog);
        // On resume, the screen is expected to show the error dialog with an exit button and clear
        // the flag, so the dialog shows once and the member stays logged out.
        screen.pause().resume();
        assertEquals("退出", text(dialog(), R.id.ok));
        assertFalse(HelpConfig.isShowAppErrorDialog || HelpConfig.islogin);
    }
}
