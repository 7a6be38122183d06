/*
 * Holds an error message and an int status code; unlike most beans here it is not Serializable.
 */
package com.dorrivex.msmm.bean;

public class ErrorBean {
    public String message;
    public int status_code;
}
