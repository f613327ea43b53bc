/*
 * Shows a balance screen. After binding the views, onLoad fires two independent GET requests: one
 * fills the three summary text views, and the other fills the record list through DyMoneyAdapter.
 * The withdraw button opens a dialog whose OK button posts through WithdrawCallback, which closes
 * the dialog and calls getMoneyInfo and getDyList again, so both must stay callable from that
 * class. The beans list is shared across reloads and is rebuilt in place each time records arrive.
 */
package com.lorneria.bxx.view;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.ArrayMap;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorneria.bxx.R;
import com.lorneria.bxx.adapter.DyMoneyAdapter;
import com.lorneria.bxx.bean.DyMoneyBean;
import com.lorneria.bxx.net.AsyncCallBack;
import com.lorneria.bxx.net.AsyncConnection;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DyMoneyActivity extends BaseActivity {

    private NestedScrollView scrollView;
    private TextView tv_money, tv_today_money, tv_all_money;
    private RecyclerView recyclerView;
    private DyMoneyAdapter adapter;
    private ImageView img_empty;

    private List<DyMoneyBean> beans;

    @Override
    protected void onLoadContentView() {
        setContentView(R.layout.activity_dy_money);
        setStatusBar(R.color.bg_dy, false, true);
    }

    @Override
    protected void onLoad(Bundle savedInstanceState) {
        recyclerView = findViewById(R.id.recyc);
        tv_money = findViewById(R.id.tv_money);
        tv_today_money = findViewById(R.id.tv_today_money);
        tv_all_money = findViewById(R.id.tv_all_money);
        scrollView = findViewById(R.id.ll_content);
        img_empty = findViewById(R.id.img_empty);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(false);
        // beans is still null on the first load; the records reach the adapter later, through
        // DataChange in getDyList.
        adapter = new DyMoneyAdapter(mActivity, beans);
        recyclerView.setAdapter(adapter);

        // The two requests run independently and touch separate views, so their callbacks may
        // arrive in either order.
        getMoneyInfo();
        getDyList();
        setOnClickListener(R.id.back, R.id.tv_withdraw);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.tv_withdraw:
                showWithdrawDialog();
                break;
        }
    }

    private void showWithdrawDialog() {
        AlertDialog mAlertDialog = new AlertDialog.Builder(mActivity).create();
        Window window = mAlertDialog.getWindow();
        // show() runs before setContentView so the dialog has already built its default layout,
        // which the custom layout then replaces.
        mAlertDialog.show();
        window.setContentView(R.layout.dialog_withdraw_hint);
        window.findViewById(R.id.tv_ok).setOnClickListener(view -> {
            // OK leaves the dialog open; WithdrawCallback dismisses it on both success and
            // failure.
            new AsyncConnection(mActivity, new WithdrawCallback(DyMoneyActivity.this, mAlertDialog), "POST")
                    .execute("https://api.service.example/api/v2/gaoe/index", null);
        });
        window.findViewById(R.id.close).setOnClickListener(view -> mAlertDialog.dismiss());
    }

    //请求用户抖音高娥信息
    @SuppressLint("SetTextI18n")
    final void getMoneyInfo() {
        new AsyncConnection(mActivity, new AsyncCallBack() {
            @Override
            public void onSuccess(ArrayMap<String, Object> data) {
                // The cast needs the server to send this value as a string; a number here would
                // throw ClassCastException.
                tv_money.setText((String) data.get("gaoe"));
                // Counts are shown with the unit character appended; a missing key formats as the
                // text null.
                tv_today_money.setText(String.format("%s张", data.get("gaoe_today")));
                tv_all_money.setText(String.format("%s张", data.get("gaoe_leiji")));
            }
        }, "GET").execute("https://api.service.example/api/v2/gaoe/index", null);
    }

    //请求用户抖音高娥记录
    final void getDyList() {
        new AsyncConnection(mActivity, new AsyncCallBack() {
            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(ArrayMap<String, Object> data) {
                // Records sit two levels deep, e.g. {data:{data:[{category,num,add_time}, ...]}};
                // a missing outer data key throws before the emptiness check is reached.
                ArrayList<ArrayMap<String, Object>> list = (ArrayList<ArrayMap<String, Object>>) ((Map) data.get("data")).get("data");
                // A null or empty list swaps the scroll view for the empty-state image.
                if (list != null && list.size() > 0) {
                    img_empty.setVisibility(View.GONE);
                    scrollView.setVisibility(View.VISIBLE);
                    // Reusing and clearing the list keeps a reload, such as the one after a
                    // withdrawal, from appending duplicate rows.
                    if (beans == null) {
                        beans = new ArrayList<>();
                    } else {
                        beans.clear();
                    }
                    DyMoneyBean bean;
                    ArrayMap<String, Object> g_data;
                    for (int i = 0; i < list.size(); i++) {
                        g_data = list.get(i);
                        bean = new DyMoneyBean((String) g_data.get("category"),
                                (String) g_data.get("num"),
                                (String) g_data.get("add_time"));
                        beans.add(bean);
                    }
                    adapter.DataChange(beans);
                } else {
                    img_empty.setVisibility(View.VISIBLE);
                    scrollView.setVisibility(View.GONE);
                }
            }
        }, "GET").execute("https://api.service.example/api/v2/member/gaoe", null);

    }
}
