/*
 * Single callback reporting, as a boolean flag, whether some data changed.
 */
package com.dorrivex.msmm.Listener;

public interface OnDataChangeListener {

    /**
     * @param dataChange true=数据改变，false=数据未改变
     */
    void onDataChagne(boolean dataChange);

}
