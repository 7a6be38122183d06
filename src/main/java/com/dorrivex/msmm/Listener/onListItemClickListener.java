/*
 * Callback for a list item click, given only the item's integer index.
 */
package com.dorrivex.msmm.Listener;

public interface onListItemClickListener {
    void itemClick(int i);
}
