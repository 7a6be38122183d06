/*
 * Holds a group identifier and a group name as plain strings.
 */
package com.dorrivex.msmm.entity;

public class GroupEntity {

    public String groupid;
    public String groupname;
}
