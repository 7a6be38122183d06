/*
 * A login result that pairs the user entity with the session token string.
 */
package com.dorrivex.msmm.bean;

import com.dorrivex.msmm.entity.UserEntity;

import java.io.Serializable;

/**
 * Function:  用户登录
 */

public class UserBean implements Serializable {

    public UserEntity info;
    public String token;

}
