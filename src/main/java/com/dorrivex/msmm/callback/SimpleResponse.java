package com.dorrivex.msmm.callback;

import java.io.Serializable;

/**
 * 用于接口请求成功，但是没有Data数据的时候使用
 *
 》为了统一使用DataBaseResponse注意,字段名必须为 'data'
 */
public class SimpleResponse implements Serializable {
    public String status;
    public String errorMsg;

    /**
     * Copies status and errorMsg into a new DataBaseResponse and leaves data null, so callers can
     * treat data-less replies like full ones.
     */
    public DataBaseResponse toDataResponse() {
        DataBaseResponse dataBaseResponse = new DataBaseResponse();
        dataBaseResponse.errorMsg=errorMsg;
        dataBaseResponse.status=status;
        return dataBaseResponse;
    }
}
