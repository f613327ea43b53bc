// Stand-in for the news content SDK (not served anywhere): the news tabs widget. It lists the few articles it holds;
// tapping one shows it and reports the detail's enter, its 返回 closes it and reports the exit.
package com.bytedance.sdk.dp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Collections;
import java.util.Map;

public class DPNewsTabs extends Fragment implements IDPWidget {
    /**
     * The list is always these three fixed articles; the real widget loads its feed over the
     * network.
     */
    private static final Object[][] NEWS = {
            {7001L, "今日天气", "全国大部晴，南方有小雨。"},
            {7002L, "城市新闻", "新的公园本周开放。"},
            {7003L, "科技快讯", "新款手机今日发布。"}};
    private final IDPNewsListener listener;
    private LinearLayout root;

    public DPNewsTabs(IDPNewsListener listener) {
        this.listener = listener;
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        showList();
        return root;
    }

    private void showList() {
        root.removeAllViews();
        for (Object[] news : NEWS) {
            text((String) news[1]).setOnClickListener(v -> showDetail(news));
        }
    }

    private void showDetail(Object[] news) {
        Map<String, Object> info = Collections.singletonMap("group_id", news[0]);
        root.removeAllViews();
        text("返回").setOnClickListener(v -> {
            showList();
            listener.onDPNewsDetailExit(info);
        });
        text((String) news[1]);
        text((String) news[2]);
        listener.onDPNewsDetailEnter(info);
    }

    private TextView text(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setPadding(32, 24, 32, 24);
        root.addView(view);
        return view;
    }
}
