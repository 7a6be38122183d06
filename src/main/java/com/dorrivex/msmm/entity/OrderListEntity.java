/*
 * Holds one page of orders together with the total page count.
 */
package com.dorrivex.msmm.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderListEntity implements Serializable {

    public int totalpage;
    public ArrayList<OrderEntity> list;

}
