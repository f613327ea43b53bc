/*
 * Handles the reply to the withdraw request posted from the DyMoneyActivity dialog. Either outcome
 * dismisses the dialog. Success shows the server message and re-runs getMoneyInfo and getDyList,
 * while failure is left to the base onFail.
 */
package com.lorneria.bxx.view;

import android.app.AlertDialog;
import android.content.Context;
import android.util.ArrayMap;

import com.lorneria.bxx.net.AsyncCallBack;

class WithdrawCallback extends AsyncCallBack {
    final DyMoneyActivity activity;
    final AlertDialog dialog;

    WithdrawCallback(DyMoneyActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(ArrayMap<String, Object> data) {
        dialog.dismiss();
        activity.showCustomTipsDialog("提示", activity.tostring(data.get("message")));
        activity.getMoneyInfo();
        activity.getDyList();
    }

    @Override
    public void onFail(ArrayMap<String, Object> data, Context context) {
        dialog.dismiss();
        super.onFail(data, context);
    }
}
