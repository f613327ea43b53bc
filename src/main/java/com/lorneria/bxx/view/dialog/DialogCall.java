/*
 * OneKeyLogin reports login success through onConfirm and opting out through onCancel.
 */
package com.lorneria.bxx.view.dialog;

public interface DialogCall {
    void onConfirm();

    void onCancel();
}
