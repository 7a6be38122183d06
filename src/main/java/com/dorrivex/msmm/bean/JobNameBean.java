/*
 * Pairs an id with a job name; id is a String even though the sample shows a number.
 */
package com.dorrivex.msmm.bean;

import java.io.Serializable;

public class JobNameBean implements Serializable{
    /**
     *  "data": {
     "id": 29,
     "job_name": "测试认证2号"
     }
     */
    public String id;
    public String job_name;
}
