/*
 * A page of customer records plus the total number of pages.
 */
package com.dorrivex.msmm.entity;

import java.util.ArrayList;

public class CustomerListEntity {

    public int totalpage;
    public ArrayList<CustomerEntity> list;
}
