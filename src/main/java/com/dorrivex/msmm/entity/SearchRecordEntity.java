/*
 * Holds two lists for searching, hot searches and past search records, where each entry is an id
 * and its context text.
 */
package com.dorrivex.msmm.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchRecordEntity implements Serializable{

    public ArrayList<HotSeach> hot_seach;
    public ArrayList<SeachRecord> seach_record;

    /**
     * The nested entry classes are static, so a JSON parser or caller can create them without an
     * enclosing SearchRecordEntity.
     */
    public static class HotSeach implements Serializable{
        public String id;
        public String context;
    }

    public static class SeachRecord implements Serializable{
        public String id;
        public String context;
    }

}
