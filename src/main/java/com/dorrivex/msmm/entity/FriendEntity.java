/*
 * Wrapper holding a list of friend messages, without paging fields.
 */
package com.dorrivex.msmm.entity;

import java.util.ArrayList;

public class FriendEntity {
    public ArrayList<FriendMessage> list;
}
