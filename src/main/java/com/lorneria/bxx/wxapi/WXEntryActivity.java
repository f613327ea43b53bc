/*
 * Receives callbacks from the WeChat open SDK. onCreate and onNewIntent hand the intent to the API
 * from HelperUtils.getWXapi, which calls back onReq or onResp. Only a successful auth reply logs
 * in, sending its code as type=wx, and the activity finishes when that login calls back. Every
 * other request or reply finishes at once.
 */
package com.lorneria.bxx.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lorneria.bxx.config.HelpConfig;
import com.lorneria.bxx.utils.HelperUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 微信登录回调
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!HelperUtils.getWXapi(this).handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        HelperUtils.getWXapi(this).handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Comparing against HelpConfig.state turns away an auth reply that does not carry the
        // value saved when login was requested, so a reply to another request cannot log in.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK
                && HelpConfig.state.equals(((SendAuth.Resp) resp).state)) {
            HelperUtils.login(this, "type=wx&code=" + ((SendAuth.Resp) resp).code, this::finish);
        } else {
            finish();
        }
    }
}
