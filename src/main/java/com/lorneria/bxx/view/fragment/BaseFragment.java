/*
 * Default back handling that declines the press; HandleBackUtil consults visible subclasses that
 * override it.
 */
package com.lorneria.bxx.view.fragment;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
    /**
     * 返回键处理，返回true表示已处理
     */
    public boolean onBackPressed() {
        return false;
    }
}
