package com.dorrivex.msmm.Listener;

/**
 * Called for both confirm and cancel, which are told apart by ok.
 */
public interface OnOkDialogListener {

    /**
     * 当取消，确定对话框时触发
     *
     * @param ok true表示确定对话框，false表示取消对话框
     */
    boolean onDialogClick(boolean ok);

}
