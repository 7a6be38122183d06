package com.dorrivex.msmm.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of collected items, with full paging fields and a list of ItemsBean goods summaries.
 */
public class ShouCangBean implements Serializable {

    /**
     * currentPage : 1
     * from : 1
     * lastPage : 1
     * next_page_url : null
     * perPage : 10
     * prev_page_url : null
     * to : 1
     * total : 1
     */

    public int currentPage;
    public int from;
    public int lastPage;
    /**
     * Typed Object, as is prev_page_url, so each holds any value assigned, null in the sample
     * above; callers must check and cast.
     */
    public Object next_page_url;
    public String path;
    public int perPage;
    public Object prev_page_url;
    public int to;
    public int total;
    public List<ItemsBean> items;

    public static class ItemsBean implements Serializable{

        public int gid;
        public String main_picture;
        public String name;
        public double price;
        public double discount_price;
        public int buyer_nums;
        public double m_price;
        public int status;
    }
}
