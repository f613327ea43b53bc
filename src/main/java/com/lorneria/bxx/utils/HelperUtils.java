/*
 * Static state and helpers shared by screens. Only one loading dialog exists at a time: loadDialog
 * dismisses any earlier one before showing a new spinner, and removeLoadDialog clears it. login
 * posts to the login endpoint and, on code 200, stores token and nickname in DBHelper and sets
 * HelpConfig.islogin, which later requests and screens read.
 */
package com.lorneria.bxx.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.ArrayMap;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.lorneria.bxx.config.HelpConfig;
import com.lorneria.bxx.db.DBHelper;
import com.lorneria.bxx.net.AsyncCallBack;
import com.lorneria.bxx.net.AsyncConnection;
import com.lorneria.bxx.view.custom.CustomApplication;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class HelperUtils {
    public static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    private static IWXAPI wxapi;
    /**
     * Tied to whichever context opened it, until removeLoadDialog or the next loadDialog dismisses
     * it.
     */
    private static AlertDialog loadDialog;

    public static boolean strEmpty(String str) {
        // Treats null, whitespace-only and the literal text "null" as empty; the last matters
        // because String.valueOf on a missing map entry yields "null".
        return str == null || str.trim().isEmpty() || "null".equals(str);
    }

    public static int getAppVersionCode() {
        try {
            Context context = CustomApplication.getInstance();
            // Uses the application instance, so it needs CustomApplication.onCreate to have run; a
            // missing package gives 0.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    //是否安装了微信或QQ，没有安装时提示msg
    public static boolean isInstallWxOrQQ(Context context, boolean isQQ, String msg) {
        try {
            // Only probes whether the package is installed; when it is absent the msg toast
            // appears and false is returned.
            context.getPackageManager().getPackageInfo(isQQ ? "com.tencent.mobileqq" : "com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    public static void loadDialog(Context context) {
        removeLoadDialog();
        loadDialog = new AlertDialog.Builder(context).create();
        loadDialog.show();
        // The content is set after show, replacing the AlertDialog's default layout with a bare
        // ProgressBar.
        loadDialog.getWindow().setContentView(new ProgressBar(context));
    }

    public static void removeLoadDialog() {
        if (loadDialog != null) {
            loadDialog.dismiss();
            loadDialog = null;
        }
    }

    public static IWXAPI getWXapi(Context context) {
        // Created once with the application context and registered with WX_APP_ID; later calls
        // return the same object whatever context they pass.
        if (wxapi == null) {
            wxapi = WXAPIFactory.createWXAPI(context.getApplicationContext(), WX_APP_ID, true);
            wxapi.registerApp(WX_APP_ID);
        }
        return wxapi;
    }

    /**
     * 登录（微信、一键、短信验证码）：保存token和昵称，有回复后执行done
     */
    public static void login(Context context, String params, Runnable done) {
        new AsyncConnection(context, new AsyncCallBack() {
            @Override
            public void onSuccess(ArrayMap<String, Object> data) {
                // A missing field is stored as the text "null", which strEmpty still treats as
                // empty, so such a token won't count as logged in after a restart.
                DBHelper.getInstance(context).add("token", String.valueOf(data.get("token")));
                DBHelper.getInstance(context).add("nickname", String.valueOf(data.get("nickname")));
                HelpConfig.islogin = true;
                // done runs on every outcome, success, failure or network error, so callers check
                // HelpConfig.islogin to tell them apart.
                done.run();
            }

            @Override
            public void onFail(ArrayMap<String, Object> data, Context context) {
                super.onFail(data, context);
                done.run();
            }

            @Override
            public void onError() {
                super.onError();
                done.run();
            }
        }, "POST").execute("https://api.service.example/api/v2/member/login", params);
    }
}
