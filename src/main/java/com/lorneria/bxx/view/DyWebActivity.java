/*
 * Hosts a WebView page opened with the URL in the ref extra and mirrors each page title into the
 * header. Web-scheme links stay in the view, other schemes are handed to outside apps, any SSL
 * error cancels the load, and downloads start a DownloadTask. Both the header back button and the
 * system back key walk the page history before finishing.
 */
package com.lorneria.bxx.view;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorneria.bxx.R;
import com.lorneria.bxx.utils.DownloadTask;

public class DyWebActivity extends BaseActivity {

    private WebView webview;

    @Override
    protected void onLoadContentView() {
        setContentView(R.layout.activity_web_dy);
        setStatusBar(R.color.white, false, true);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onLoad(Bundle savedInstanceState) {
        webview = findViewById(R.id.webview);
        initWebView(webview);

        // Without a ref extra, nothing is loaded.
        if (getIntent().hasExtra("ref"))
            loadurl(getIntent().getStringExtra("ref"));
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, final String title) {
                super.onReceivedTitle(view, title);
                setText(R.id.name, title);
            }
        });
        //为WebView设置Webclient
        webview.setWebViewClient(new WebViewClient() {
            //对网页中超链接按钮的响应.当按下某些连接时
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //如果不需要其他对点击链接事件的处理返回true,否则返回false
                if (url.startsWith("http") || url.startsWith("https") || url.startsWith("ftp")) {
                    // Below API 26 the URL is loaded by hand and the event is consumed; from API
                    // 26 the default handler returns false, and the WebView loads the URL itself.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {  //8.0以下
                        loadurl(url);
                        return true;
                    } else {
                        return super.shouldOverrideUrlLoading(view, url);
                    }
                } else {
                    // A URL that starts with neither http (which covers https) nor ftp goes to an
                    // ACTION_VIEW intent. True is returned even when no app can take it, so the
                    // WebView never tries to render such a URL.
                    try {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return true;
                    }
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling aborts the load on any certificate problem instead of proceeding.
                handler.cancel();
            }
        });

        webview.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            // The current time in milliseconds becomes the name argument, so each download gets a
            // distinct one.
            new DownloadTask(mContext, String.valueOf(System.currentTimeMillis()), url, null, false);
        });

        setOnClickListener(R.id.back, R.id.help);
    }

    private void loadurl(String url) {
        // Calls made before the WebView is bound, or with a URL that strempty flags, do nothing.
        if (webview == null || strempty(url)) return;
        runOnUiThread(() -> webview.loadUrl(url));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                // The header back button behaves the same as onBackPressed.
                if (webview != null && webview.canGoBack()) {
                    webview.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.help:
                showHintDialog();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (webview != null && webview.canGoBack()) {
            webview.goBack();
        } else {
            finish();
        }
    }

    private void showHintDialog() {
        AlertDialog mAlertDialog = new AlertDialog.Builder(mActivity).create();
        Window window = mAlertDialog.getWindow();
        // Uses the same show-then-setContentView order as elsewhere; both buttons only dismiss.
        mAlertDialog.show();
        window.setContentView(R.layout.dialog_web_hint);
        window.findViewById(R.id.tv_ok).setOnClickListener(view -> mAlertDialog.dismiss());
        window.findViewById(R.id.close).setOnClickListener(view -> mAlertDialog.dismiss());
    }
}
