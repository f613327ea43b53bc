/*
 * Base for request callbacks: AsyncConnection calls onSuccess on code 200, onFail on any other
 * parsed reply and onError when nothing usable came back.
 */
package com.lorneria.bxx.net;

import android.content.Context;
import android.util.ArrayMap;
import android.widget.Toast;

import com.lorneria.bxx.config.HelpConfig;

/**
 * 请求结果回调，code为200时onSuccess
 */
public abstract class AsyncCallBack {
    /**
     * Filled in by the AsyncConnection constructor; onError uses it for its toast.
     */
    Context context;

    public abstract void onSuccess(ArrayMap<String, Object> data);

    public void onFail(ArrayMap<String, Object> data, Context context) {
        // The code is compared as text, so both numeric 40303 and "40303" match.
        if ("40303".equals(String.valueOf(data.get("code")))) {
            HelpConfig.isShowAppErrorDialog = true;
        }
        Toast.makeText(context, String.valueOf(data.get("message")), Toast.LENGTH_SHORT).show();
    }

    public void onError() {
        Toast.makeText(context, "网络连接失败，请稍后重试", Toast.LENGTH_SHORT).show();
    }
}
