/*
 * Groups one seller's goods lines with delivery prices, a check flag and position data for a list.
 * Getters and setters sit beside public fields, so both ways reach the same values. The goods list
 * itself is private and reachable only through getOrderItem and setOrderItem. clone rebuilds the
 * object through the seven-argument constructor rather than by field-by-field copying.
 */
package com.dorrivex.msmm.bean;

import java.io.Serializable;
import java.util.List;

public class GoodBean_New implements  Serializable,Cloneable {
    public String name;
    /**
     * Private, so outside code reads and writes it through getOrderItem and setOrderItem.
     */
    private List<GoodsBean_New> goods;
    /**
     * A selection flag, false on creation; clone does not carry it over.
     */
    public boolean isCheck =false;
    public double delivery_price_free_limit;

    public String getSeller_name() {
        return seller_name;
    }

    public void setSeller_name(String seller_name) {
        this.seller_name = seller_name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

   public String seller_name;
    public int type;

    public double delivery_price;

    public double getDelivery_price() {
        return delivery_price;
    }

    public void setDelivery_price(double delivery_price) {
        this.delivery_price = delivery_price;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through the result also change
     * this object.
     */
    public List<GoodsBean_New> getOrderItem() {
        return goods;
    }

    public void setOrderItem(List<GoodsBean_New> orderItem) {
        this.goods = orderItem;
    }

    public int orderPosition;
    public int typeId;

    public int getOrderPosition() {
        return orderPosition;
    }

    public void setOrderPosition(int orderPosition) {
        this.orderPosition = orderPosition;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }
    /**
     * Calls the constructor instead of super.clone, so it never throws CloneNotSupportedException
     * despite the declaration. The copy shares the same goods list, so a change to an item or to
     * the list shows in both objects. name and isCheck are not passed, so the copy has name null
     * and isCheck false.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return new GoodBean_New(delivery_price_free_limit,delivery_price,goods, orderPosition,seller_name,type,typeId);
    }

    /**
     * Stores orderItem by reference; it does not set name or isCheck.
     */
    public GoodBean_New(double delivery_price_free_limit,double delivery_price,List<GoodsBean_New> orderItem, int orderPosition,  String seller_name, int type, int typeId) {
        this.delivery_price_free_limit = delivery_price_free_limit;
        this.delivery_price = delivery_price;
        this.goods = orderItem;
        this.orderPosition = orderPosition;
        this.seller_name = seller_name;
        this.type = type;
        this.typeId = typeId;
    }

    /**
     * Leaves every field at its default: null, 0, 0.0 or false.
     */
    public GoodBean_New(){
    }
}
