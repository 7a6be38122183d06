/*
 * Immutable row for the city list; both fields are set once in the constructor, and getType
 * implements MyBaseAdapter2.ItemType.
 */
package com.dorrivex.msmm.entity;

import com.dorrivex.msmm.Adapter.MyBaseAdapter2;

/**
 * 城市列表的一行；type 0:字母分组标签 1:城市
 */
public class CityEntity implements MyBaseAdapter2.ItemType {

    private int type;
    private String name;

    public CityEntity(int type, String name) {
        this.type = type;
        this.name = name;
    }

    @Override
    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
