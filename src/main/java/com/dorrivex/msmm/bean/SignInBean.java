/*
 * Holds only serial_days, as a String; the sample's msg has no field here.
 */
package com.dorrivex.msmm.bean;

import java.io.Serializable;

public class SignInBean implements Serializable {

    /**
     * msg : feed签到成功
     * serial_days : 1
     */

    public String serial_days;
}
