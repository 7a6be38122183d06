/*
 * Serializable province record holding id, name and level strings; data only.
 */
package com.dorrivex.msmm.UI.newapp.widget.wheel.bean;

import java.io.Serializable;

public class Province  implements Serializable {
    public String id;
    public String areaname;
    public String level;
}
