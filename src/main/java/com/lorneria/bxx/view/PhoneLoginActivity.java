/*
 * Phone-number login screen: send_code asks the server to text a code, and login passes phone and
 * code to HelperUtils.login, closing the screen once HelpConfig.islogin is true.
 */
package com.lorneria.bxx.view;

import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;
import android.widget.EditText;

import com.lorneria.bxx.R;
import com.lorneria.bxx.config.HelpConfig;
import com.lorneria.bxx.net.AsyncCallBack;
import com.lorneria.bxx.net.AsyncConnection;
import com.lorneria.bxx.utils.HelperUtils;

import java.net.URLEncoder;

/**
 * 手机号验证码登录
 */
public class PhoneLoginActivity extends BaseActivity {
    private EditText phone, code;

    @Override
    protected void onLoadContentView() {
        setContentView(R.layout.activity_login_phone);
    }

    @Override
    protected void onLoad(Bundle savedInstanceState) {
        phone = findViewById(R.id.phone);
        code = findViewById(R.id.code);
        setOnClickListener(R.id.back, R.id.send_code, R.id.login);
    }

    @Override
    public void onClick(View view) {
        // Read before the id check, so every click, back included, reads the field.
        String mPhone = phone.getText().toString().trim();
        if (view.getId() == R.id.back) {
            finish();
            return;
        }
        // Accepts exactly 11 digits starting with 1, such as 13800000000, and is checked before
        // both sending a code and logging in.
        if (!mPhone.matches("1\\d{10}")) {
            showToast("请输入正确的手机号");
            return;
        }
        if (view.getId() == R.id.send_code) {
            new AsyncConnection(mContext, new AsyncCallBack() {
                @Override
                public void onSuccess(ArrayMap<String, Object> data) {
                    showToast("验证码已发送");
                }
            }, "POST").execute("https://api.service.example/api/v2/sms/send", "phone=" + mPhone);
        } else {
            String mCode = code.getText().toString().trim();
            if (strempty(mCode)) {
                showToast("请输入验证码");
                return;
            }
            // Only the code is URL-encoded; the phone has already been limited to digits. After a
            // failed login the screen stays open with the server's toast.
            HelperUtils.login(mContext, "type=sms&phone=" + mPhone + "&code=" + URLEncoder.encode(mCode), () -> {
                if (HelpConfig.islogin) {
                    finish();
                }
            });
        }
    }
}
