/*
 * Hosts a news-feed fragment from the ByteDance content SDK and reports articles read long enough
 * toward a reading task. onLoad fetches the task progress, then builds the news widget once the
 * SDK is initialised, either at once or from the init callback. Enter and exit callbacks of the
 * article detail page time each visit through opentime and lastopentime. An exit that meets the ms
 * threshold sends the article's group_id to the same counting endpoint, and the reply refreshes ms
 * and the progress text. The isfinsh extra turns reporting off.
 */
package com.lorneria.bxx.view.activity;

import android.os.Bundle;
import android.util.ArrayMap;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.sdk.dp.DPPageState;
import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.dp.DPSdkConfig;
import com.bytedance.sdk.dp.DPWidgetNewsParams;
import com.bytedance.sdk.dp.IDPNativeData;
import com.bytedance.sdk.dp.IDPNewsListener;
import com.bytedance.sdk.dp.IDPWidget;
import com.lorneria.bxx.R;
import com.lorneria.bxx.net.AsyncCallBack;
import com.lorneria.bxx.net.AsyncConnection;
import com.lorneria.bxx.view.BaseActivity;

import java.util.List;
import java.util.Map;

public class CsjNewsActivity extends BaseActivity{


    /**
     * Created in initNewsWidget, so it stays null until the SDK has initialised; its fragment goes
     * into news_frame only after creation.
     */
    private IDPWidget mIDPWidget;


    /**
     * Taken from the isfinsh intent extra; when true, detail exits are neither timed nor reported.
     */
    private boolean isfinsh = false;

    @Override
    protected void onLoadContentView() {
        setContentView(R.layout.activity_csj_new_list);
        setStatusBarFullTransparent(false);
        TextView topheight = findViewById(R.id.topheight);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) topheight.getLayoutParams();
        layoutParams.height = getStatusBarHeight();
        topheight.setLayoutParams(layoutParams);
    }

    @Override
    protected void onLoad(Bundle savedInstanceState) {
        findViewById(R.id.back).setOnClickListener(v -> finish());
        isfinsh = getIntent().getBooleanExtra("isfinsh",false);
        // Runs independently of SDK setup; its reply sets ms, which gates reporting.
        getbottomtip();
        // If the SDK is already initialised the widget is built at once. Otherwise init is called
        // and the widget is built only when the listener reports success, so on failure the frame
        // stays empty.
        if (DPSdk.isInitSuccess()) {
            initNewsWidget();
            // commitAllowingStateLoss lets the commit go through even after the activity state has
            // been saved, which can happen when the init callback arrives late.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.news_frame,mIDPWidget.getFragment())
                    .commitAllowingStateLoss();
        } else {
            DPSdk.init(this, "", new DPSdkConfig.Builder()
                    .debug(false)
                    .needInitAppLog(false)
                    .initListener(isSuccess -> {
                        if (isSuccess) {
                            initNewsWidget();
                            getSupportFragmentManager().beginTransaction()
                                    .replace(R.id.news_frame,mIDPWidget.getFragment())
                                    .commitAllowingStateLoss();
                        }
                    })
                    .build());
        }

    }

    private void getbottomtip(){
        new AsyncConnection(mActivity, new AsyncCallBack() {
            @Override
            public void onSuccess(ArrayMap<String, Object> data) {
                // This first request (isfirstopen=1, fid=-1) and every report reply return
                // interval, max and count, and both callbacks apply the same three updates.
                ms = parseint(data.get("interval"));
                setText(R.id.pro_tip_text,"(小提示：每篇文章至少阅读" + ms + "秒)");
                setText(R.id.pro_rw_text,"看" + data.get("max") + "篇可完成任务，已看" + data.get("count") + "篇，加油！");
            }
        }, "GET").execute("https://api.site.example/api/v2/news/sdk/zhuan/count?isfirstopen=1&fid=-1", null);
    }

    /**
     * ms holds the required reading seconds. Until a reply sets it, ms is -1 and no read is
     * reported.
     */
    private int ms = -1;
    /**
     * Start times in milliseconds of the current and the previously entered detail page; 0 means
     * unset.
     */
    private long opentime = 0;
    private long lastopentime = 0;
    private void initNewsWidget() {
        mIDPWidget = DPSdk.factory().createNewsTabs(DPWidgetNewsParams
                .obtain()
            .listener(new IDPNewsListener() {
                @Override
                public void onDPRequestStart(Map<String, Object> extraInfo) {

                }

                @Override
                public void onDPRequestSuccess(List<Map<String, Object>> data) {

                }

                @Override
                public void onDPRequestFail(int i, String errMsg, Map<String, Object> extraInfo) {

                }

                @Override
                public void onDPNewsItemClick(Map<String, Object> map) {

                }

                @Override
                public void onDPRefreshFinish() {

                }

                @Override
                public void onDPPageStateChanged(DPPageState dpPageState) {

                }

                @Override
                public void onDPVideoPlay(Map<String, Object> map) {

                }

                @Override
                public void onDPVideoPause(Map<String, Object> map) {

                }

                @Override
                public void onDPVideoOver(Map<String, Object> map) {

                }

                @Override
                public void onDPVideoContinue(Map<String, Object> map) {

                }

                @Override
                public void onDPNewsDetailEnter(Map<String, Object> extraInfo) {
                    // Entering a detail page while another is still open moves the older start
                    // into lastopentime, so two nested visits are both timed. For example, enters
                    // at T1 and then T2 leave lastopentime = T1 and opentime = T2.
                    if(opentime >0){
                        lastopentime = opentime;
                    }
                    opentime = System.currentTimeMillis();
                }

                @Override
                public void onDPNewsDetailExit(Map<String, Object> extraInfo) {
                    if(isfinsh){
                        return;
                    }
                    // 退出文章详情页回调
                    long closetime = System.currentTimeMillis();
                    /**
                     * 阅读时长是否达标
                     */
                    boolean flag;
                    // The first exit is measured from lastopentime and clears it; the next is
                    // measured from opentime. With ms = 30, enters at 0 s and 20 s, and exits at
                    // 40 s and 45 s: 40 - 0 >= 30 passes, then 45 - 20 = 25 fails.
                    if(lastopentime > 0){
                        flag =  ((closetime - lastopentime) >= (ms * 1000L));
                        lastopentime = 0;
                    }else{
                        flag = ((closetime - opentime) >= (ms * 1000L));
                        opentime = 0;
                    }
                    // While ms is still -1 the threshold is -1000 ms, so flag is always true; the
                    // ms >= 0 test is what blocks reporting before the first reply.
                    if(flag && ms >= 0){
                        new AsyncConnection(mActivity, new AsyncCallBack() {
                            @Override
                            public void onSuccess(ArrayMap<String, Object> data) {
                                // The reply can change the interval, so the next article is timed
                                // against the updated ms.
                                ms = parseint(data.get("interval"));
                                setText(R.id.pro_tip_text,"(小提示：每篇文章至少阅读" + ms + "秒)");
                                setText(R.id.pro_rw_text,"看" + data.get("max") + "篇可完成任务，已看" + data.get("count") + "篇，加油！");
                            }
                        }, "GET").execute("https://api.site.example/api/v2/news/sdk/zhuan/count?isfirstopen=0&fid="+extraInfo.get("group_id"), null);
                    }

                }

                @Override
                public void onDPNewsLike(Map<String, Object> map, IDPNativeData dpNativeData) {

                }

                @Override
                public void onDPNewsFavor(Map<String, Object> map, IDPNativeData dpNativeData) {

                }

                @Override
                public boolean onDPNewsClickShare(Map<String, Object> map) {
                    return false;
                }

                @Override
                public void onDPNewsOtherE(Map<String, Object> extraInfo) {
                    super.onDPNewsOtherE(extraInfo);
                }
            }));
    }



}
