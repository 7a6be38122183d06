/*
 * String keys for the chat layer. Because the class extends EaseConstant, callers can reach the
 * library's inherited constants and these added names through one class. Every value is a fixed
 * literal.
 */
package com.dorrivex.msmm.UI.Message.EMChatHelper;

import com.hyphenate.easeui.EaseConstant;

public class Constant extends EaseConstant{
	
	/**robot username*/
	public static final String CHAT_ROBOT = "item_robots";
	
	public static final String NEW_FRIENDS_USERNAME = "item_new_friends";

	public static final String GROUP_USERNAME = "item_groups";

	public static final String CHAT_ROOM = "item_chatroom";

	public static final String ACCOUNT_CONFLICT = "conflict";

	public static final String ACCOUNT_REMOVED = "account_removed";

	public static final String ACTION_GROUP_CHANAGED = "action_group_changed";
	
	public static final String ACTION_CONTACT_CHANAGED = "action_contact_changed";

	/**type的key*/
	public static final String MESSAGE_ATTR_ROBOT_MSGTYPE = "msgtype";
	
}
