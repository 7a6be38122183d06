/*
 * Plain data holder for one activity, extending SelectedEntity with three string fields.
 */
package com.dorrivex.msmm.entity;

public class ActivityEntity extends SelectedEntity {
    public String id;

    public String name;

    public String description;
}
