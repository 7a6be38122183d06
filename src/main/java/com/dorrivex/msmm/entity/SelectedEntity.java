/*
 * Abstract base that gives subclasses a selected flag, which is false until setSelected changes
 * it.
 */
package com.dorrivex.msmm.entity;

public abstract class SelectedEntity {

    public boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
