/*
 * A paged list reply: data holds the items, and pageInfo holds the total, the page size, the last
 * page and the current page.
 */
package com.dorrivex.msmm.callback;

import java.io.Serializable;

/**
 * Function: 美友圈列表、评论列表、搜索、美币明细的列表数据
 */

public class OrderResponse<T> implements Serializable {

    public T data;
    public PageInfoBean pageInfo;

    public static class PageInfoBean {

        public String path;
        public int total;// 总数
        public int page_list;// 每页条数
        public int last_page;// 总页数
        public int current_page;// 当前页数
    }
}
