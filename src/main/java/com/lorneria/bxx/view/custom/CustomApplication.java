/*
 * Application entry point: on start it stores itself for getInstance, initialises analytics and
 * the ad holder, saves the device id into HelpConfig.imei and sets HelpConfig.islogin from whether
 * a token is stored. It also keeps activities registered through addActivity so exit can finish
 * them together.
 */
package com.lorneria.bxx.view.custom;

import android.app.Activity;
import android.app.Application;

import com.lorneria.bxx.ad.GMAdManagerHolder;
import com.lorneria.bxx.config.HelpConfig;
import com.lorneria.bxx.db.DBHelper;
import com.lorneria.bxx.utils.HelperUtils;
import com.umeng.commonsdk.UMConfigure;

import java.util.ArrayList;
import java.util.List;

public class CustomApplication extends Application {
    private static CustomApplication instance;
    private final List<Activity> activities = new ArrayList<>();

    public static CustomApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "bxx", UMConfigure.DEVICE_TYPE_PHONE, "");
        GMAdManagerHolder.init(this);
        HelpConfig.imei = GMAdManagerHolder.getAndroidId(this);
        // Any non-empty stored token marks the user as logged in at startup, without asking the
        // server.
        HelpConfig.islogin = !HelperUtils.strEmpty(DBHelper.getInstance(this).get("token"));
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    //结束所有Activity
    public void exit() {
        for (Activity activity : activities) {
            activity.finish();
        }
        // Cleared after finishing so the list holds no finished activities.
        activities.clear();
    }
}
