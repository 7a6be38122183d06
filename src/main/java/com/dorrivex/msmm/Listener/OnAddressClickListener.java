/*
 * Callbacks an address list raises for a row position: default toggle, edit and delete.
 */
package com.dorrivex.msmm.Listener;

public interface OnAddressClickListener {
    //默认选择
    void onTvChech(int position, boolean flag);

    //编辑
    void onTvEditClick(int position);

    //删除
    void onTvDelClick(int position);
}
