/*
 * Shows the WeChat login screen with an agreement checkbox, links to the terms and privacy pages,
 * and a phone-login option. onLoad sets the checkbox from HelpConfig.agreement and preloads
 * OneKeyLogin, and onClick handles each tap by view id. WeChat login goes ahead only when the box
 * is ticked; otherwise loginnocheck shows a consent dialog whose OK button ticks the box and taps
 * the login button again. The authorization happens in the WeChat app, so onResume reads the
 * outcome back from shared HelpConfig flags: islogin finishes with RESULT_OK, and
 * isShowAppErrorDialog shows a blocking error dialog once.
 */
package com.lorneria.bxx.view;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorneria.bxx.R;
import com.lorneria.bxx.config.HelpConfig;
import com.lorneria.bxx.utils.HelperUtils;
import com.lorneria.bxx.view.dialog.DialogCall;
import com.lorneria.bxx.view.dialog.OneKeyLogin;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.umeng.analytics.MobclickAgent;

import java.security.SecureRandom;

/**
 * 微信登录
 */
public class WxLoginActivity extends BaseActivity {

    /**
     * Agreement checkbox state; login_btn refuses WeChat login while it is false. onLoad replaces
     * the initial value with HelpConfig.agreement.
     */
    private boolean gouxuan = true;

    @Override
    protected void onLoadContentView() {
        setContentView(R.layout.activity_login_wx);
        setStatusBarFullTransparent(true);
        TextView topheight = findViewById(R.id.topheight);
        // The cast assumes topheight sits in a LinearLayout. Giving it the status bar height keeps
        // the content below the bar once the bar is made fully transparent.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) topheight.getLayoutParams();
        layoutParams.height = getStatusBarHeight();
        topheight.setLayoutParams(layoutParams);
    }

    @Override
    protected void onLoad(Bundle savedInstanceState) {
        gouxuan = HelpConfig.agreement;
        ((ImageView) findViewById(R.id.gouxuan)).setImageResource(gouxuan?R.drawable.login_check_ok:R.drawable.login_check_no);
        // Built with a null callback, and only load() is called here; the phone_login tap builds a
        // separate instance with a callback and calls login().
        new OneKeyLogin(mContext,null).load();
        setOnClickListener(new int[]{R.id.back,R.id.gouxuan,R.id.xieyi,R.id.zhengce,R.id.login_btn,R.id.phone_login});
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.zhengce:
                Intent intent = new Intent(mContext,DyWebActivity.class);
                intent.putExtra("title","隐私政策");
                intent.putExtra("ref","https://site.example/privacy");
                startActivity(intent);
                break;
            case R.id.login_btn:
                // Without consent the tip dialog is shown instead; its OK button ticks the box and
                // calls performClick on this button, which re-enters this case.
                if(!gouxuan){
                    loginnocheck();
                    return;
                }
                // Stops here when the HelperUtils check fails, passing along the failure text for
                // that case.
                if(!HelperUtils.isInstallWxOrQQ(mContext,false,"登陆失败，请先安装微信")){
                    return;
                }
                // The loading dialog opened here is removed in onResume, which runs when the user
                // returns from the WeChat authorization screen.
                HelperUtils.loadDialog(mContext);
                MobclickAgent.onEvent(mContext, "wx_login");
                // The random state token goes into both the request and HelpConfig.state, so other
                // code can compare it with the state echoed back. nextInt(899999999) yields
                // 0..899999998, so the sum spans 100000000..999999998 and always has nine digits;
                // for example, 0 gives bxx_login_100000000.
                String state = HelpConfig.state = "bxx_login_"+(new SecureRandom().nextInt(899999999)+100000000);
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = state;
                HelperUtils.getWXapi(mContext).sendReq(req);
                break;
            case R.id.xieyi:
                Intent intent2 = new Intent(mContext,DyWebActivity.class);
                intent2.putExtra("title","用户协议");
                intent2.putExtra("ref","https://site.example/terms");
                startActivity(intent2);
                break;
            case R.id.back:
                finish();
                break;
            case R.id.phone_login:
                // On confirm, the user data is refreshed and RESULT_OK is returned to the caller.
                // On cancel, the manual phone login screen opens and this screen stays open.
                new OneKeyLogin(mContext, new DialogCall() {
                    @Override
                    public void onConfirm() {
                        updateuser();
                        setResult(RESULT_OK,new Intent());
                        finish();
                    }
                    @Override
                    public void onCancel() {
                        startActivity(new Intent(mContext,PhoneLoginActivity.class));
                    }
                }).login();
                break;
            case R.id.gouxuan:
                // Toggles only the local flag. HelpConfig.agreement is not written back, so a
                // later onLoad reads the stored value again.
                gouxuan = !gouxuan;
                ((ImageView)v).setImageResource(gouxuan ? R.drawable.login_check_ok : R.drawable.login_check_no);
                break;
        }
    }


    private void loginnocheck() {
        try {
            final AlertDialog tipDialog= new AlertDialog.Builder(mContext).create();
            Window window = tipDialog.getWindow();
            // The window content is set after show(), because AlertDialog installs its own layout
            // when first shown and would override an earlier setContentView.
            tipDialog.show();
            window.setContentView(R.layout.dialog_xieyi_tip);
            // OK ticks the box in both the field and the icon, then taps login_btn again, which
            // now passes the consent check and starts WeChat login.
            window.findViewById(R.id.ok).setOnClickListener(v->{
                gouxuan = true;
                ((ImageView)findViewById(R.id.gouxuan)).setImageResource(R.drawable.login_check_ok);
                findViewById(R.id.login_btn).performClick();
                tipDialog.dismiss();
            });
            window.findViewById(R.id.channel).setOnClickListener(v->tipDialog.dismiss());
            TextView msg = window.findViewById(R.id.msg);
            // A transparent highlight hides the background flash that LinkMovementMethod draws on
            // a tapped link.
            msg.setHighlightColor(getResources().getColor(android.R.color.transparent));
            SpannableString spanableInfo = new SpannableString("已阅读并同意《用户协议》以及《隐私政策》，我们将严格保护你的个人信息安全。");
            // Indices count characters of the text above. The range 6..12 (end exclusive) covers
            // 《用户协议》 at positions 6 to 11, and 14..20 covers 《隐私政策》 at 14 to 19, so both pairs
            // must move if the text changes.
            final int start1 = 6;
            spanableInfo.setSpan(new ForegroundColorSpan(Color.parseColor("#4660F5")), start1, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            int start2 = 14;
            spanableInfo.setSpan(new ForegroundColorSpan(Color.parseColor("#4660F5")), start2, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanableInfo.setSpan(new ClickableSpan() {
                                     @Override
                                     public void onClick(View widget) {
                                         Intent intent2 = new Intent(mContext,DyWebActivity.class);
                                         intent2.putExtra("title","用户协议");
                                         intent2.putExtra("ref","https://site.example/terms");
                                         startActivity(intent2);
                                     }

                                     @Override
                                     public void updateDrawState(TextPaint ds) {
                                         ds.setColor(Color.parseColor("#4660F5"));
                                         ds.setUnderlineText(false);
                                     }
                                 }
                    , start1, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanableInfo.setSpan(new ClickableSpan() {
                                     @Override
                                     public void onClick(View widget) {
                                         Intent intent2 = new Intent(mContext,DyWebActivity.class);
                                         intent2.putExtra("title","隐私政策");
                                         intent2.putExtra("ref","https://site.example/privacy");
                                         startActivity(intent2);
                                     }

                                     @Override
                                     public void updateDrawState(TextPaint ds) {
                                         ds.setColor(Color.parseColor("#4660F5"));
                                         ds.setUnderlineText(false);
                                     }
                                 }
                    , start2, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            msg.setText(spanableInfo);
            // Without LinkMovementMethod the ClickableSpans would receive no taps.
            msg.setMovementMethod(LinkMovementMethod.getInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        HelperUtils.removeLoadDialog();
        // islogin is checked first, so a finished login closes the screen with RESULT_OK even if
        // an error flag is also set.
        if(HelpConfig.islogin){
            setResult(RESULT_OK,new Intent());
            finish();
        }else if(HelpConfig.isShowAppErrorDialog){
            // The flag is cleared before showing, so each raised flag produces one dialog rather
            // than one on every resume.
            HelpConfig.isShowAppErrorDialog = false;
            showAppErrorDialog();
        }
    }


    private void showAppErrorDialog() {
        try {
            // Showing a dialog on a finishing activity can fail, so that case is skipped.
            if(mActivity.isFinishing()){
                return;
            }
            final AlertDialog exitDialog= new AlertDialog.Builder(mActivity).create();
            Window window = exitDialog.getWindow();
            exitDialog.show();
            window.setContentView(R.layout.dialog_app_error);
            // Not cancelable, so back presses and outside taps cannot dismiss it; OK is the only
            // way out.
            exitDialog.setCancelable(false);
            // OK exits the app: it finishes this screen, brings the home screen forward in a new
            // task, then kills this process and exits the VM.
            window.findViewById(R.id.ok).setOnClickListener(view1 -> {
                exitDialog.dismiss();
                finish();
                // 回到桌面后结束进程
                Intent i = new Intent(Intent.ACTION_MAIN);
                i.addCategory(Intent.CATEGORY_HOME);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); //flag表示，设置为新的任务栈
                startActivity(i);
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(1);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
