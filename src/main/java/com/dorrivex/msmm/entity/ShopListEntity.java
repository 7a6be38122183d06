/*
 * Holds a silver balance string plus two product lists, one for goods and one for lottery items.
 */
package com.dorrivex.msmm.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class ShopListEntity implements Serializable{

    public String silver;
    public ArrayList<ProductEntity> goods;
    public ArrayList<ProductEntity> lottery;

}
