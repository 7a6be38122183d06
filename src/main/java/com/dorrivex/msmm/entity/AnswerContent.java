/*
 * Gson model of one quiz question with its options, each option carrying a selection flag.
 */
package com.dorrivex.msmm.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 比赛的一道题：题目 content，选项 content1
 */
public class AnswerContent implements Serializable {

    public String id;
    public String content;
    public ArrayList<Options> content1;

    public static class Options implements Serializable {
        public String answer; // 选项序号，如 A
        public String option; // 选项内容
        /**
         * Starts false and changes only through setSelected, so it survives alongside the
         * server-sent answer and option fields.
         */
        private boolean selected;

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
