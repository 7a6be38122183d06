/*
 * A page of contact entries used as friends, plus the total page count.
 */
package com.dorrivex.msmm.entity;

import java.util.ArrayList;

public class MiFriendsListEntity {

    public int totalpage;
    public ArrayList<ContactsListEntity> list;

}
