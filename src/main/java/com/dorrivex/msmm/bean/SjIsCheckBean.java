/*
 * A single boolean result, false unless set.
 */
package com.dorrivex.msmm.bean;

import java.io.Serializable;

public class SjIsCheckBean implements Serializable {
    /**
     * result : true
     */

    public boolean result;


}
