/*
 * Hosts the bottom tab bar and keeps exactly one fragment in frameLayout, swapping it in onClick.
 * A static reference, set in onLoad and cleared in onDestroy, lets other screens switch tabs
 * through rect, setvideotype and recttask, which simulate a tab click. videotype, taskid and
 * gonews are one-shot flags that the next click consumes and resets. At start, checkupdate leads
 * to the update dialog, the stop notice or neither, and most paths end by calling getnewhb; a
 * forced update and an exit from the stop notice do not.
 */
package com.lorneria.bxx.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.ArrayMap;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.bytedance.msdk.api.v2.GMConfigUserInfoForSegment;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.lorneria.bxx.R;
import com.lorneria.bxx.ad.AdLoad;
import com.lorneria.bxx.ad.GMAdManagerHolder;
import com.lorneria.bxx.ad.InterstitialAdLoad;
import com.lorneria.bxx.config.HelpConfig;
import com.lorneria.bxx.net.AsyncCallBack;
import com.lorneria.bxx.net.AsyncConnection;
import com.lorneria.bxx.utils.DownloadTask;
import com.lorneria.bxx.utils.HandleBackUtil;
import com.lorneria.bxx.utils.HelperUtils;
import com.lorneria.bxx.view.custom.CustomApplication;
import com.lorneria.bxx.view.dialog.OneKeyLogin;
import com.lorneria.bxx.view.fragment.BaseFragment;
import com.lorneria.bxx.view.fragment.HomeFragment;
import com.lorneria.bxx.view.fragment.HomeSdkFragment;
import com.lorneria.bxx.view.fragment.MineFragment;
import com.lorneria.bxx.view.fragment.SVideoFragment;
import com.lorneria.bxx.view.fragment.SVideoSdkFragment;
import com.lorneria.bxx.view.fragment.TaskFragment;
import com.lorneria.bxx.view.fragment.VideoFragment;

import java.util.HashMap;
import java.util.Map;

public class MainActivity extends BaseActivity {
    private FragmentManager mSupportFragmentManager;
    private FragmentTransaction mTransaction;
    /**
     * Id of the selected tab; -1 means none, so the next click always rebuilds its fragment.
     */
    private int lastselid = -1;
    private BaseFragment homeFragment;
    /**
     * Read only by a tab_1 click: 0 picks the short-video fragment, and anything else picks
     * VideoFragment once before being reset to 0.
     */
    public int videotype = 0;//是否需要切换到视频页面
    /**
     * Passed to TaskFragment on the next tab_2 click, then reset to -1.
     */
    public int taskid = -1;//是否需要切换到赚钱页面
    /**
     * Lets a click on the already selected tab go through, and is passed to the new home fragment.
     */
    private boolean gonews = false;//是否刷新新闻

    /**
     * Every static helper returns early while this is null.
     */
    private static MainActivity mainActivity;

    /**
     * Resolves the view id named tab_ plus id at run time, so rect(2, true) clicks tab_2 and
     * rebuilds it even if it is already selected.
     */
    public static void rect(int id, boolean news) {
        if (mainActivity == null)
            return;
        mainActivity.gonews = news;
        mainActivity.findViewById(mainActivity.getResources().getIdentifier("tab_" + id, "id", mainActivity.getPackageName())).performClick();
    }

    public static void rect(int id) {
        if (mainActivity == null)
            return;
        mainActivity.gonews = false;
        mainActivity.findViewById(mainActivity.getResources().getIdentifier("tab_" + id, "id", mainActivity.getPackageName())).performClick();
    }

    @Override
    protected void onLoadContentView() {
        setContentView(R.layout.activity_main);
    }

    @Override
    protected void onLoad(Bundle savedInstanceState) {
        ((CustomApplication) getApplicationContext()).addActivity(this);
        mainActivity = this;
        checkupdate();
        GMAdManagerHolder.preAllAdLoad(this);
        mSupportFragmentManager = getSupportFragmentManager();
        // This first transaction is committed once below; onClick begins a new one for each switch
        // because a committed transaction cannot be reused.
        mTransaction = mSupportFragmentManager.beginTransaction();
        new OneKeyLogin(mContext, null).load();
        // HelpConfig.isbdsdk picks the home variant both here and in onClick; curFragment records
        // the shown fragment's name as a string.
        if (HelpConfig.isbdsdk) {
            HelpConfig.curFragment = "HomeSdkFragment";
            homeFragment = new HomeSdkFragment(false);
        } else {
            HelpConfig.curFragment = "HomeFragment";
            homeFragment = new HomeFragment(false);
        }
        // Marks tab_0 as selected so tapping it again does not rebuild the home fragment.
        lastselid = R.id.tab_0;
        mTransaction.add(R.id.frameLayout, homeFragment);
        mTransaction.commit();
        setOnClickListener(R.id.tab_0, R.id.tab_1, R.id.tab_2, R.id.tab_3);
    }

    //判断
    private void checkupdate() {
        new AsyncConnection(mActivity, new AsyncCallBack() {
            @Override
            public void onSuccess(ArrayMap<String, Object> data) {
                HelpConfig.agreement = Boolean.parseBoolean(String.valueOf(data.get("checked")));
                stop_date = tostring(data.get("stop_date"));
                stop_content = tostring(data.get("stop_content"));
                is_exit = Boolean.parseBoolean(String.valueOf(data.get("is_exit")));
                // The stop notice is wanted whenever the key is present, even with an empty value.
                isShowStopDialog = data.containsKey("stop_content");

                // A server version above the installed version code shows the update dialog, and
                // mode 3 makes it forced. For example, installed 10 with version 12 and mode 3
                // gives a dialog with no skip button.
                if (HelperUtils.getAppVersionCode() < parseint(data.get("version"))) {   //升级
                    updateDialog(tostring(data.get("download")),
                            tostring(data.get("release")),
                            tostring(data.get("description")),
                            parseint(data.get("mode")) == 3);
                } else {
                    stopAppDialog();
                }
            }

            // A failed or broken check skips both dialogs and goes straight to getnewhb.
            @Override
            public void onFail(ArrayMap<String, Object> data, Context context) {
                super.onFail(data, context);
                getnewhb();
            }

            @Override
            public void onError() {
                getnewhb();
            }
        }, "GET").execute("https://api.service.example/api/v2/app/check/updates", null);
    }

    private boolean isShowStopDialog;
    private String stop_date, stop_content;
    private boolean is_exit;

    /**
     * Kept on the activity so the skip button can cancel it and a later tap can install the
     * finished file.
     */
    public DownloadTask downloadTask;

    //app升级对话框
    private void updateDialog(String download, String release, String des, boolean b) {
        try {
            // The check may return after the activity has started finishing; no dialog is shown
            // then.
            if (isFinishing())
                return;
            AlertDialog mDialog = new AlertDialog.Builder(mContext).create();
            Window window = mDialog.getWindow();
            mDialog.show();
            window.setContentView(R.layout.dialog_update);
            // Not cancelable, so only the buttons close it; in forced mode nothing dismisses it.
            mDialog.setCancelable(false);
            setText(window, R.id.version_name, release);
            setText(window, R.id.desc, des);
            window.findViewById(R.id.ok).setOnClickListener(view -> download(window, view, download));
            // Optional updates show the skip button, which cancels any running download and moves
            // on to the stop notice.
            if (!b) {
                window.findViewById(R.id.channel).setVisibility(View.VISIBLE);
                window.findViewById(R.id.channel).setOnClickListener(v -> {
                    if (null != downloadTask) {
                        downloadTask.cancelDown();
                    }
                    stopAppDialog();
                    mDialog.dismiss();
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void download(Window window, View view, String download) {
        // The empty listener swaps in first so repeated taps cannot start a second download before
        // progress arrives.
        view.setOnClickListener(v -> {
        });
        downloadTask = new DownloadTask(mContext, getString(R.string.app_name), download, new DownloadTask.Download() {
            @Override
            public void progress(int progress) {
                // Each progress report rebinds the tap. At 45 the label reads 45% and a tap only
                // shows a toast; at 100 a tap installs the file if existsapk finds it, otherwise
                // it downloads again.
                setText(window, R.id.jindu_text, "下载中(" + progress + "%)");
                ((ProgressBar) window.findViewById(R.id.jindu)).setProgress(progress);
                view.setOnClickListener(v -> {
                    if (progress < 100) {
                        showToast("正在下载");
                    } else {
                        if (downloadTask != null && downloadTask.existsapk()) {
                            downloadTask.installApk();
                        } else {
                            download(window, view, download);
                        }
                    }
                });
            }

            @Override
            public void error() {
                // After an error, the next tap restarts the download with the same dialog views.
                view.setOnClickListener(v -> {
                    download(window, view, download);
                });
            }
        }, false);
    }

    //app停止运行对话框
    private void stopAppDialog() {
        try {
            if (isFinishing())
                return;
            if (!isShowStopDialog) {
                getnewhb();
                return;
            }
            AlertDialog mDialog = new AlertDialog.Builder(mContext).create();
            Window window = mDialog.getWindow();
            mDialog.show();
            window.setContentView(R.layout.dialog_app_stop_msg);
            mDialog.setCancelable(false);
            setText(window, R.id.message, stop_content);
            setText(window, R.id.tv_data, stop_date);
            // is_exit chooses the button text and its background, and below it decides whether the
            // tap ends the app or continues to getnewhb.
            setText(window, R.id.ok, is_exit ? "退出" : "收到");
            window.findViewById(R.id.ok).setBackgroundResource(is_exit ? R.drawable.dialog_app_error_btn_exit : R.drawable.dialog_app_error_btn_get);
            window.findViewById(R.id.ok).setOnClickListener(view -> {
                mDialog.dismiss();
                if (is_exit) {
                    finish();
                    // The launcher is brought forward before the process is killed, so the user
                    // lands on the home screen.
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    android.os.Process.killProcess(android.os.Process.myPid());    //获取PID
                    System.exit(1);
                } else {
                    getnewhb();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getnewhb() {
        // Clears HelpConfig.hasdialog first, then forwards only when the home tab is shown,
        // because onClick sets homeFragment to null for every other tab.
        HelpConfig.hasdialog = false;
        if (homeFragment != null) {
            // Only HomeFragment or HomeSdkFragment is ever stored in homeFragment, so the cast in
            // the other branch holds.
            if (homeFragment instanceof HomeFragment) {
                ((HomeFragment) homeFragment).getnewhb();
            } else {
                ((HomeSdkFragment) homeFragment).getnewhb();
            }
        }
    }

    public static void setvideotype(int type) {
        if (mainActivity == null)
            return;
        mainActivity.videotype = type;
        // Resetting lastselid makes the tab_1 click go through even if the video tab is already
        // shown.
        mainActivity.lastselid = -1;
        mainActivity.findViewById(R.id.tab_1).performClick();
    }

    public static void recttask(int type) {
        if (mainActivity == null)
            return;
        // If tab_2 is already selected, the click is ignored and taskid waits for the next visit
        // to that tab.
        mainActivity.taskid = type;
        mainActivity.findViewById(R.id.tab_2).performClick();
    }

    @Override
    public void onClick(View view) {
        // While HelpConfig.hasshowhby is set, tab clicks do nothing.
        if (HelpConfig.hasshowhby) return;
        if (view.getId() == lastselid && !gonews) {
            return;
        }
        // Cleared so getnewhb skips its call when the new tab is not home.
        homeFragment = null;
        // The icons are updated and the new selection recorded before the fragment is swapped.
        checkmenu(lastselid = view.getId());
        mTransaction = mSupportFragmentManager.beginTransaction();
        switch (view.getId()) {
            case R.id.tab_0:
                if (HelpConfig.isbdsdk) {
                    HelpConfig.curFragment = "HomeSdkFragment";
                    homeFragment = new HomeSdkFragment(gonews);
                } else {
                    HelpConfig.curFragment = "HomeFragment";
                    homeFragment = new HomeFragment(gonews);
                }
                mTransaction.replace(R.id.frameLayout, homeFragment);
                gonews = false;
                break;
            case R.id.tab_1:
                if (videotype == 0) {
                    if (HelpConfig.isbdsdk) {
                        HelpConfig.curFragment = "SVideoSdkFragment";
                        mTransaction.replace(R.id.frameLayout, new SVideoSdkFragment());
                    } else {
                        HelpConfig.curFragment = "SVideoFragment";
                        mTransaction.replace(R.id.frameLayout, new SVideoFragment());
                    }
                } else {
                    HelpConfig.curFragment = "VideoFragment";
                    mTransaction.replace(R.id.frameLayout, new VideoFragment());
                }
                videotype = 0;
                break;
            case R.id.tab_2:
                HelpConfig.curFragment = "TaskFragment";
                mTransaction.replace(R.id.frameLayout, new TaskFragment(taskid));
                taskid = -1;
                break;
            case R.id.tab_3:
                HelpConfig.curFragment = "MineFragment";
                mTransaction.replace(R.id.frameLayout, new MineFragment());
                break;
            default:
        }
        // commitAllowingStateLoss lets a switch triggered after the state was saved go through
        // instead of throwing.
        mTransaction.commitAllowingStateLoss();
    }

    /**
     * Icons are picked by position: the i-th child of bottom gets drawable tab_i, or tab_i_sel if
     * its id matches, so the third child shows tab_2_sel when selected. Each child must be a
     * LinearLayout whose first child is an ImageView.
     */
    private static void checkmenu(int id) {
        if (mainActivity == null)
            return;
        LinearLayout bottom = mainActivity.findViewById(R.id.bottom);
        LinearLayout mtab;
        ImageView img_tab;
        int c = bottom.getChildCount();
        for (int i = 0; i < c; i++) {
            mtab = (LinearLayout) bottom.getChildAt(i);
            img_tab = (ImageView) mtab.getChildAt(0);
            img_tab.setImageResource(mainActivity.getResources().getIdentifier("tab_" + i + (mtab.getId() == id ? "_sel" : ""), "drawable", mainActivity.getPackageName()));
        }
    }

    private void setsegment() {
        // Copies every field of the response into a string map, turning null into the text null,
        // and hands it to GMMediationAdSdk as segment info; any exception is only logged.
        new AsyncConnection(mContext, new AsyncCallBack() {
            @Override
            public void onSuccess(ArrayMap<String, Object> data) {
                try {
                    GMConfigUserInfoForSegment segmentParams = new GMConfigUserInfoForSegment();
                    Map<String, String> infoParams = new HashMap<>();
                    for (String s : data.keySet()) {
                        infoParams.put(s, String.valueOf(data.get(s)));
                    }
                    segmentParams.setCustomInfos(infoParams);
                    GMMediationAdSdk.setUserInfoForSegment(segmentParams);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, "GET").execute("https://api.service.example/api/v2/ads/action/init", null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so the request repeats each time the activity returns to the
        // front while HelpConfig.jhtype is 2.
        if (HelpConfig.jhtype == 2)
            setsegment();
    }

    @Override
    public void onBackPressed() {
        // HandleBackUtil gets the first chance to consume back; otherwise exitApp from the base
        // class runs.
        if (HandleBackUtil.handleBackPress(this)) return;
        exitApp();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static reference only if it still points here, so a newer instance's
        // reference is kept.
        if (mainActivity == this)
            mainActivity = null;
        AdLoad.getInstance().unCall();
        InterstitialAdLoad.getInstance().unCall();
    }
}
