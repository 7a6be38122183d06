/*
 * Serializable colour group. isSelect starts true, so a new group counts as selected until it is
 * changed.
 */
package com.dorrivex.msmm.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class HairColorListEntity implements Serializable{

    public boolean isSelect = true;
    public String id;
    public String title;
    public ArrayList<HairColorEntity> list;

}
