/*
 * Behaves exactly like HomeFragment and only passes gonews through.
 */
package com.lorneria.bxx.view.fragment;

public class HomeSdkFragment extends HomeFragment {
    public HomeSdkFragment(boolean gonews) {
        super(gonews);
    }
}
