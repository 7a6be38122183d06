/*
 * Holds one page of goods items with current page, last page, page size and total count as ints.
 */
package com.dorrivex.msmm.bean;

import java.util.List;

public class GoodListBean_New {
    public int currentPage;
    public List<GoodsBean_New> items;
    public int lastPage;
    public int perPage;
    public int total;
}
