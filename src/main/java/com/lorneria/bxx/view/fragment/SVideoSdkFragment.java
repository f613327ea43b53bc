/*
 * Adds nothing and behaves exactly like SVideoFragment.
 */
package com.lorneria.bxx.view.fragment;

public class SVideoSdkFragment extends SVideoFragment {
}
