/*
 * Home tab: shows a news button, loads an express ad into ad_container once the view exists and
 * releases it when the view goes away. With gonews true it opens the news screen right away while
 * building its view. getnewhb fetches a new-user red packet amount and, when one arrives, shows it
 * in a dialog whose ok leads to WeChat login, setting the shared dialog flags while it is open.
 */
package com.lorneria.bxx.view.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.lorneria.bxx.R;
import com.lorneria.bxx.ad.ExpressAdLoad;
import com.lorneria.bxx.config.HelpConfig;
import com.lorneria.bxx.net.AsyncCallBack;
import com.lorneria.bxx.net.AsyncConnection;
import com.lorneria.bxx.utils.HelperUtils;
import com.lorneria.bxx.view.WxLoginActivity;
import com.lorneria.bxx.view.activity.CsjNewsActivity;

/**
 * 首页：新闻入口、信息流广告、新人红包
 */
public class HomeFragment extends BaseFragment {
    /**
     * Checked on every onCreateView, so the news screen opens again whenever this fragment's view
     * is rebuilt.
     */
    private final boolean gonews;
    private ExpressAdLoad expressAdLoad;

    public HomeFragment(boolean gonews) {
        this.gonews = gonews;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        view.findViewById(R.id.news).setOnClickListener(v -> gonews());
        if (gonews) {
            gonews();
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        expressAdLoad = new ExpressAdLoad(getActivity());
        expressAdLoad.getTopOnAd(view.findViewById(R.id.ad_container));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Relies on onViewCreated having set expressAdLoad for this view.
        expressAdLoad.unCall();
    }

    //首页阅读新闻不计任务
    private void gonews() {
        // The isfinsh extra is set true on every launch from here.
        startActivity(new Intent(getActivity(), CsjNewsActivity.class).putExtra("isfinsh", true));
    }

    //新人红包
    public void getnewhb() {
        // Skipped while detached, since the request needs an activity context.
        if (getActivity() == null) {
            return;
        }
        new AsyncConnection(getActivity(), new AsyncCallBack() {
            @Override
            public void onSuccess(ArrayMap<String, Object> data) {
                String money = String.valueOf(data.get("money"));
                // Checked again because the fragment may be detached by the time the reply
                // arrives; a missing money field reads as "null" and also shows nothing.
                if (getActivity() == null || HelperUtils.strEmpty(money)) {
                    return;
                }
                AlertDialog mDialog = new AlertDialog.Builder(getActivity()).create();
                Window window = mDialog.getWindow();
                mDialog.show();
                window.setContentView(R.layout.dialog_hongbao);
                HelpConfig.hasdialog = HelpConfig.hasshowhby = true;
                // Both flags stay true while the dialog is up and go back to false on any dismiss,
                // via ok or otherwise.
                mDialog.setOnDismissListener(dialog -> HelpConfig.hasdialog = HelpConfig.hasshowhby = false);
                ((TextView) window.findViewById(R.id.money)).setText(money + "元");
                window.findViewById(R.id.ok).setOnClickListener(v -> {
                    mDialog.dismiss();
                    startActivity(new Intent(getActivity(), WxLoginActivity.class));
                });
            }
        }, "GET").execute("https://api.service.example/api/v2/hongbao/new", null);
    }
}
