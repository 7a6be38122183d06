/*
 * A registration flag as an int, with the registration time as a String.
 */
package com.dorrivex.msmm.bean;

import java.io.Serializable;

public class PhoneBeRegisterBean implements Serializable{
    public int is_register;
    public String register_time;
}
