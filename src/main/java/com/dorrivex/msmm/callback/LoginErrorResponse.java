/*
 * A login reply whose data is a list of the empty LoginError type, so only status, errorMsg and
 * errorKey carry information.
 */
package com.dorrivex.msmm.callback;

import java.io.Serializable;
import java.util.List;

/**
 * 通用的返回格式
 *
 */
public class LoginErrorResponse implements Serializable {

        public String status; // 1登录成功 0用户不存在 -1密码错误
        public String now_page;
        public String total_page;
        public List<LoginError> data;
        public String errorMsg; //": "用户名不存在",
        public String errorKey; //": "admin.publicapi.login.login.codeerror",

        public class LoginError{
        }
}
