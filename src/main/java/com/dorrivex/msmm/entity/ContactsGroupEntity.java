/*
 * Serializable page of contact entries with paging and count fields. The counters are plain ints,
 * so they read 0 until set.
 */
package com.dorrivex.msmm.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class ContactsGroupEntity implements Serializable{

    /**
     * 新的朋友列表实体
     */

    public String type;
    public int re_data_count;
    public int online_num;
    public int slh;
    public int totalpage;
    public ArrayList<ContactsListEntity> list;
}
