package com.dorrivex.msmm.entity;

/**
 * Holds the verification code as text.
 */
public class VerifyEntity {

	/**
	 * verify : 验证码
	 */

	public String verify;
	
}
