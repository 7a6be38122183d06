/*
 * Holds binding flags as strings together with a phone number.
 */
package com.dorrivex.msmm.bean;

import java.io.Serializable;

public class BindBean implements Serializable{
    public String is_bind;

    public String is_wx_bind;
    public String phone;
}
