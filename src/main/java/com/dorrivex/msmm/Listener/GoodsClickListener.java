/*
 * Callback for a goods item click that passes the item's price id string.
 */
package com.dorrivex.msmm.Listener;

public interface GoodsClickListener {
    void goodsClick(String priceId);
}
