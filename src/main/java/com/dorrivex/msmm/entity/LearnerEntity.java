/*
 * Learner record extending SelectedEntity. Its only constructor requires id and nickname and
 * leaves isadd and sellerid null.
 */
package com.dorrivex.msmm.entity;

public class LearnerEntity extends SelectedEntity {

    public String id;
    public String nickname;
    public String isadd;
    public String sellerid;
    public LearnerEntity(String id, String nickname) {
        this.id = id;
        this.nickname = nickname;
    }
}
