/*
 * Generic response envelope: a status code, error details, and data and paging left as raw
 * strings.
 */
package com.dorrivex.msmm.entity;

public class HttpResultEntity {

	public int status;
	public String errorKey;
	public String data;
	public String errorMsg;
	public String pageinfo;
	public String silver_nums;//花豆返回字段
}
