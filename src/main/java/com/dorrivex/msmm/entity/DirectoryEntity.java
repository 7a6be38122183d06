/*
 * Directory item holding a name and a price, both strings. The no-argument constructor leaves both
 * null.
 */
package com.dorrivex.msmm.entity;

/*目录实体*/
public class DirectoryEntity {

    /**
     * 标题
     */
    public String name;
    /**
     * 实价
     */
    public String price;

    public DirectoryEntity() {
    }

    public DirectoryEntity(String name, String price) {
        this.name = name;
        this.price = price;
    }
}
