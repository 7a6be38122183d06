package com.dorrivex.msmm.UI.newapp.widget;

/**
 * Selection callback from the spec picker. SelectParamPopupWindow parses title as an array index,
 * so it must hold an integer string.
 */
public interface OnSelectedListener {
    /**
     * 用户选择事件
     * @param title 规格分组的序号
     * @param smallTitle 该分组中选中的值
     */
    void onSelected(String title, String smallTitle);

}
