/*
 * Robot chat user whose username is lowercased before EaseUser receives it.
 */
package com.dorrivex.msmm.UI.Message.EMChatHelper.domain;

import com.hyphenate.easeui.domain.EaseUser;

public class RobotUser extends EaseUser {

	public RobotUser(String username) {
		super(username.toLowerCase());// 用户名统一转为小写
	}
}
