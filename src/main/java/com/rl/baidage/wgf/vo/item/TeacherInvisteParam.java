/*
 * Holds one invitation with its meeting's id, picture, name, description, start time and store
 * name. Two separate ids are kept, id and meeting_id.
 */
package com.rl.baidage.wgf.vo.item;

/**
 * 讲师收到的邀请（URL_MEMBER_INCITES_LIST 的 items 的一项）；status 1 待同意、2 已同意，meeting_status 为会议状态
 */
public class TeacherInvisteParam {

	private String id;
	private String meeting_id;
	private String meeting_status;
	private String meeting_pic;
	private String meeting_name;
	private String desc;
	private String meeting_start_time;
	private String add_time;
	private String store_name;
	/**
	 * status is an int, while meeting_status is a String, so the two are compared differently: by
	 * number for one, by equals on text for the other.
	 */
	private int status;

	public String getId() {
		return id;
	}

	public String getMeeting_id() {
		return meeting_id;
	}

	public String getMeeting_status() {
		return meeting_status;
	}

	public String getMeeting_pic() {
		return meeting_pic;
	}

	public String getMeeting_name() {
		return meeting_name;
	}

	public String getDesc() {
		return desc;
	}

	public String getMeeting_start_time() {
		return meeting_start_time;
	}

	public String getAdd_time() {
		return add_time;
	}

	public String getStore_name() {
		return store_name;
	}

	public int getStatus() {
		return status;
	}
}
