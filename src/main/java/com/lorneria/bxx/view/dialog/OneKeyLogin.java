/*
 * Quick login by the device's own number: login reads the line number, shows it masked in a
 * confirm dialog, and on ok sends it to HelperUtils.login. onCancel runs when no number can be
 * read or the user taps channel; onConfirm runs only when login sets HelpConfig.islogin, and a
 * failed request calls neither.
 */
package com.lorneria.bxx.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.Window;
import android.widget.TextView;

import com.lorneria.bxx.R;
import com.lorneria.bxx.config.HelpConfig;
import com.lorneria.bxx.utils.HelperUtils;

/**
 * 一键登录：运营商取号服务用本机号码（getLine1Number）代替
 */
public class OneKeyLogin {
    /**
     * Static, so shared by all instances and overwritten by every load.
     */
    private static String number;
    private final Context mContext;
    private final DialogCall call;

    public OneKeyLogin(Context context, DialogCall call) {
        this.mContext = context;
        this.call = call;
    }

    //预取本机号码
    public void load() {
        try {
            // Without phone-state permission a SecurityException leaves number null;
            // getLine1Number can also return null or empty, which login treats the same way.
            number = ((TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
        } catch (SecurityException e) {
            number = null;
        }
    }

    public void login() {
        load();
        if (HelperUtils.strEmpty(number)) {
            call.onCancel();
            return;
        }
        // Copied to a local so the ok handler keeps this number even if another load rewrites the
        // static field.
        String phone = number;
        AlertDialog mDialog = new AlertDialog.Builder(mContext).create();
        Window window = mDialog.getWindow();
        mDialog.show();
        window.setContentView(R.layout.dialog_onekey);
        ((TextView) window.findViewById(R.id.phone)).setText(phone.replaceAll("(\\d{3})\\d{4}(\\d{4})$", "$1****$2"));
        window.findViewById(R.id.ok).setOnClickListener(v -> {
            mDialog.dismiss();
            HelperUtils.login(mContext, "type=onekey&phone=" + phone, () -> {
                if (HelpConfig.islogin) {
                    call.onConfirm();
                }
            });
        });
        window.findViewById(R.id.channel).setOnClickListener(v -> {
            mDialog.dismiss();
            call.onCancel();
        });
    }
}
