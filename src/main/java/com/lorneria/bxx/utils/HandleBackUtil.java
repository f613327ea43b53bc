/*
 * Offers a back press to each visible BaseFragment in the activity's fragment manager, stopping at
 * the first that returns true; false tells the caller to handle back itself.
 */
package com.lorneria.bxx.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.lorneria.bxx.view.fragment.BaseFragment;

/**
 * 返回键先交给正在显示的Fragment处理
 */
public class HandleBackUtil {
    public static boolean handleBackPress(FragmentActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BaseFragment && fragment.isVisible() && ((BaseFragment) fragment).onBackPressed()) {
                return true;
            }
        }
        return false;
    }
}
