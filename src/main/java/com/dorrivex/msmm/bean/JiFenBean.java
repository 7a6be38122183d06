/*
 * Three nested levels: a record with ids and timestamps, a detail with a title and content, and a
 * numbers record under the detail's data field. Every value, scores included, is stored as a
 * String.
 */
package com.dorrivex.msmm.bean;

import java.io.Serializable;

public class JiFenBean implements Serializable{
    public String id;
    public String user_id;
    public String type;
    public String created_at;
    public String updated_at;
    public JiFenDetailBean data;

    public static class JiFenDetailBean implements Serializable{
        public String title;
        public String content;
        /**
         * The two data fields have different types: JiFenDetailBean at the top level and
         * JiFenNumBean one level down.
         */
        public JiFenNumBean data;

        public static class JiFenNumBean implements Serializable{
            public String id;
            public String user_id;
            public String score;
            public String frozen_score;
            public String type;
            public String created_at;
            public String updated_at;
            public String source_model;
            public String source_model_key;
            public String changed_score;
            public String changed_frozen_score;
        }
    }
}
