/*
 * Base class for the app's screens. onCreate fills mContext and mActivity, then calls
 * onLoadContentView followed by onLoad, so subclasses set their layout first and can look up views
 * in onLoad. It also makes itself the click listener for listed ids and offers helpers for loose
 * map values, status bar styling, a tips dialog, WebView setup, double-back exit and refreshing
 * the stored profile.
 */
package com.lorneria.bxx.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.ArrayMap;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorneria.bxx.R;
import com.lorneria.bxx.db.DBHelper;
import com.lorneria.bxx.net.AsyncCallBack;
import com.lorneria.bxx.net.AsyncConnection;
import com.lorneria.bxx.utils.HelperUtils;
import com.lorneria.bxx.view.custom.CustomApplication;

public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {
    protected Context mContext;
    protected Activity mActivity;
    /**
     * Time of the last exit hint; starting at 0 means the first press always shows the hint.
     */
    private long exitTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mActivity = this;
        onLoadContentView();
        onLoad(savedInstanceState);
    }

    protected abstract void onLoadContentView();

    protected abstract void onLoad(Bundle savedInstanceState);

    @Override
    public void onClick(View view) {
    }

    public void setOnClickListener(int... ids) {
        for (int id : ids) {
            // findViewById returns null for an id absent from the current layout and this line
            // then throws, so call it after setContentView.
            findViewById(id).setOnClickListener(this);
        }
    }

    public void setText(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }

    public void setText(Window window, int id, String text) {
        ((TextView) window.findViewById(id)).setText(text);
    }

    public void showToast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    public String tostring(Object obj) {
        // Maps null to an empty string rather than the text "null" that String.valueOf would give.
        return obj == null ? "" : String.valueOf(obj);
    }

    public int parseint(Object obj) {
        try {
            // "12" yields 12, while null, "", "1.5" or a value beyond int range yields 0.
            return Integer.parseInt(tostring(obj));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public boolean strempty(String str) {
        return HelperUtils.strEmpty(str);
    }

    //再按一次退出
    public void exitApp() {
        // A second call within 2000 ms of the last hint finishes every activity CustomApplication
        // tracks; otherwise the hint shows and the window restarts.
        if (System.currentTimeMillis() - exitTime > 2000) {
            showToast("再按一次退出");
            exitTime = System.currentTimeMillis();
        } else {
            ((CustomApplication) getApplicationContext()).exit();
        }
    }

    //状态栏颜色，fullTransparent为true时内容延伸到透明状态栏下
    public void setStatusBar(int color, boolean fullTransparent, boolean darkIcons) {
        if (fullTransparent) {
            setStatusBarFullTransparent(darkIcons);
            return;
        }
        // color is a resource id, not a color value. Setting visibility to darkIcons' flag or 0
        // also clears any fullscreen layout flags set earlier.
        getWindow().setStatusBarColor(getResources().getColor(color));
        getWindow().getDecorView().setSystemUiVisibility(darkIcons ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0);
    }

    public void setStatusBarFullTransparent(boolean darkIcons) {
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        // LAYOUT_FULLSCREEN with LAYOUT_STABLE lets content draw under the status bar, so top
        // views need getStatusBarHeight worth of padding to stay clear.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | (darkIcons ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0));
    }

    public int getStatusBarHeight() {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Looks up the platform dimension by name and returns 0 when it can't be found.
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    public void showCustomTipsDialog(String title, String msg) {
        AlertDialog mDialog = new AlertDialog.Builder(mContext).create();
        Window window = mDialog.getWindow();
        // The window content is replaced after show, and the tips layout must contain title,
        // message and ok views.
        mDialog.show();
        window.setContentView(R.layout.dialog_tips);
        setText(window, R.id.title, title);
        setText(window, R.id.message, msg);
        window.findViewById(R.id.ok).setOnClickListener(view -> mDialog.dismiss());
    }

    public void initWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }

    //刷新用户昵称和手机号
    public void updateuser() {
        // Only success is handled here; failures fall back to AsyncCallBack's default toasts, and
        // tostring stores missing fields as empty strings.
        new AsyncConnection(mContext, new AsyncCallBack() {
            @Override
            public void onSuccess(ArrayMap<String, Object> data) {
                DBHelper.getInstance(mContext).add("nickname", tostring(data.get("nickname")));
                DBHelper.getInstance(mContext).add("phone", tostring(data.get("phone")));
            }
        }, "GET").execute("https://api.service.example/api/v2/member/info", null);
    }
}
