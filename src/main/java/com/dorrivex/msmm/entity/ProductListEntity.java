/*
 * Holds one page of products and the total number of pages.
 */
package com.dorrivex.msmm.entity;

import java.util.ArrayList;

public class ProductListEntity {

    public int totalpage;
    public ArrayList<ProductEntity> list;


}
