/*
 * A name paired with an int check_id.
 */
package com.dorrivex.msmm.bean;

import java.io.Serializable;

public class ShenheListBean implements Serializable {
    public String name;
    public int check_id;
}
