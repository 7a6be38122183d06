/*
 * Service row model; id, name and price are public strings, while the selected flag is private and
 * starts false.
 */
package com.dorrivex.msmm.entity;

/**
 * 商家的一项服务；selected 只在编辑列表里用
 */
public class ServiceEntity {

    public String id;
    public String name;
    public String price;
    private boolean selected;

    public String getPrice() {
        return price;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
