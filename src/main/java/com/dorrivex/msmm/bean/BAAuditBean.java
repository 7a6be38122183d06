/*
 * Holds an audit record with id, phone, remark and status, plus a nested RealInfoBean carrying a
 * user id, realname, idcard and a list of picture paths.
 */
package com.dorrivex.msmm.bean;

import java.io.Serializable;
import java.util.List;

public class BAAuditBean implements Serializable {

    public int id;
    public String phone;
    public String remark;
    public String status;
    public RealInfoBean real_info;

    public static class RealInfoBean implements Serializable {

        public int user_id;
        public String realname;
        public String idcard;
        /**
         * These paths are returned as stored, with no base prefix added.
         */
        public List<String> idcard_pictures;
    }
}
