/*
 * Current page number and total page count, as plain ints.
 */
package com.dorrivex.msmm.bean;

import java.io.Serializable;

public class PageBean implements Serializable {

    public int now_page;
    public int total_page;
}
