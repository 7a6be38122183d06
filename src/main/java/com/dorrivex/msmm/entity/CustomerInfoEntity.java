/*
 * Minimal serializable customer record holding only id, name and phone.
 */
package com.dorrivex.msmm.entity;

import java.io.Serializable;

public class CustomerInfoEntity implements Serializable {

    public String id;
    public String name;
    public String phone;
}
