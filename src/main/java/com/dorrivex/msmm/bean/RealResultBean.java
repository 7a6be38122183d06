/*
 * Wraps one RealBean holding a remark, result as a String, an int result_code and idcard; idcard
 * is absent from the sample above.
 */
package com.dorrivex.msmm.bean;

import java.io.Serializable;

public class RealResultBean implements Serializable {

    /**
     * real : {"remark":"姓名与身份证号不一致","result":"02","result_code":102}
     */

    public RealBean real;

    public static class RealBean implements Serializable {

        /**
         * remark : 姓名与身份证号不一致
         * result : 02
         * result_code : 102
         */

        public String remark;
        public String result;
        public int result_code;
        public String idcard;
    }
}
