/*
 * Callback delivering the positions currently selected in a FlowTagLayout as a list of integers.
 */
package com.dorrivex.msmm.Listener;

import com.dorrivex.msmm.Widget.FlowTagLayout;

import java.util.List;

public interface OnTagSelectListener {
    /*
    * 得到选中的条目集合selectList
    *
    * */
    void onItemSelect(FlowTagLayout parent, List<Integer> selectList);
}
