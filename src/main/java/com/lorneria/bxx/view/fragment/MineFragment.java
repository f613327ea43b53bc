/*
 * Profile tab: shows the stored nickname when logged in or a login prompt otherwise, refreshed on
 * every resume so a login made on another screen shows up. Tapping the nickname opens WeChat login
 * only while logged out, and dy_money opens the record screen or, when logged out, login.
 */
package com.lorneria.bxx.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorneria.bxx.R;
import com.lorneria.bxx.config.HelpConfig;
import com.lorneria.bxx.db.DBHelper;
import com.lorneria.bxx.view.DyMoneyActivity;
import com.lorneria.bxx.view.WxLoginActivity;

/**
 * 我的：昵称或登录入口、抖音收益
 */
public class MineFragment extends BaseFragment {
    private TextView nickname;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        nickname = view.findViewById(R.id.nickname);
        nickname.setOnClickListener(v -> {
            if (!HelpConfig.islogin) {
                startActivity(new Intent(getActivity(), WxLoginActivity.class));
            }
        });
        view.findViewById(R.id.dy_money).setOnClickListener(v -> startActivity(new Intent(getActivity(),
                HelpConfig.islogin ? DyMoneyActivity.class : WxLoginActivity.class)));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // When logged in but no nickname was saved, get returns null and the view shows empty
        // text.
        nickname.setText(HelpConfig.islogin ? DBHelper.getInstance(getActivity()).get("nickname") : "登录/注册");
    }
}
