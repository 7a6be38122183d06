/*
 * Serializable ranking entry with score, answer contents and mission pictures.
 */
package com.dorrivex.msmm.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class CompareTopEntity implements Serializable {

    public String id;
    public String vid;
    public String introduce;
    public String score;
    public String flower_bean;
    public int status;
    public String ranking;
    public int mis_type;
    public int is_mission;
    public ArrayList<AnswerContent> answer_content;
    public ArrayList<String> mis_pic;
    /**
     * Maps the numeric status to a label: exactly 1 gives 已审核 (reviewed), and any other value,
     * including 0, gives 未审核 (not reviewed).
     */
    public String getStatus() {
        return status == 1 ? "已审核" : "未审核";
    }


}
