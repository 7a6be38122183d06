package com.dorrivex.msmm.UI.Message.EMChatHelper.domain;

/** 视频实体类 */
public class VideoEntity {
	/** id */
	public int ID;
	/** 长度 */
	public int duration;
	/** 文件路径 */
	public String filePath;
	/** 标题 */
	public String title;
	/** 大小 */
	public int size;
}
