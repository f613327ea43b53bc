/*
 * Inflates fragment_svideo and adds no behaviour of its own, so back presses keep BaseFragment's
 * default of false.
 */
package com.lorneria.bxx.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorneria.bxx.R;

public class SVideoFragment extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_svideo, container, false);
    }
}
