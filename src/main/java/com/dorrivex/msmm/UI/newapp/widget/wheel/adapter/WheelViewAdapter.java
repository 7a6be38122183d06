package com.dorrivex.msmm.UI.newapp.widget.wheel.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * The Interface WheelViewAdapter.
 */
public interface WheelViewAdapter {
   
    /**
     * Gets the items count.
     *
     * @return the items count
     */
    int getItemsCount();
    
    /**
     * Gets a wheel item by index.
     *
     * @param index the item index
     * @param cachedView the cached view
     * @param parent the parent view
     * @return the wheel item view or null
     */
    View getItem(int index, View cachedView, ViewGroup parent);
    
    /**
     * Gets an empty item view.
     *
     * @param convertView the convert view
     * @param parent the parent view
     * @return the empty item view or null
     */
    View getEmptyItem(View convertView, ViewGroup parent);

    /**
     * Register an observer that is called when changes happen to the data used by this adapter.
     *
     * @param observer the observer
     */
    void registerDataSetObserver(DataSetObserver observer);
    
    /**
     * Unregister an observer that has previously been registered with this adapter via
     * {@link #registerDataSetObserver}.
     *
     * @param observer the object to unregister
     */
    void unregisterDataSetObserver(DataSetObserver observer);
}
