/*
 * Holds one message row behind getters only. add_time stays a string, and newString keeps its flag
 * as text, so it must be compared with equals, not ==.
 */
package com.rl.baidage.wgf.vo.item;

/**
 * 站内消息（URL_MEMBER_GET_MESSAGE 的 data_list），newString 为 "1" 表示未读
 */
public class MessageVo {

	private String msg_id;
	private String title;
	private String content;
	private String add_time;
	private String newString;

	public String getMsg_id() {
		return msg_id;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getAdd_time() {
		return add_time;
	}

	public String getNewString() {
		return newString;
	}
}
