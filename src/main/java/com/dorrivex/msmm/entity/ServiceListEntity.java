/*
 * Holds one page of service entries and the total page count.
 */
package com.dorrivex.msmm.entity;

import java.util.ArrayList;

public class ServiceListEntity {

    public int totalpage;
    public ArrayList<ServiceEntity> list;

}
