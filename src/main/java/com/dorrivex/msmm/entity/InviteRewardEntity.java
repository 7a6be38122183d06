/*
 * Serializable wrapper around a single invitation reward message string.
 */
package com.dorrivex.msmm.entity;

import java.io.Serializable;

public class InviteRewardEntity implements Serializable{

    public String msg;
}
