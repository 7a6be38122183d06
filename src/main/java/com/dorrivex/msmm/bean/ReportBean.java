/*
 * A selectable report option; checked starts false and toggleChecked flips it, so after three
 * calls it is true.
 */
package com.dorrivex.msmm.bean;

import java.io.Serializable;

/**
 * Describe: //TODO 举报的Orderjava bean
 */
public class ReportBean implements Serializable {

    public String id;
    public String name;
    public boolean checked = false;

    public void toggleChecked() {
        this.checked = !this.checked;
    }
}
