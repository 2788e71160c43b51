/*
 * Read-only record of one meeting sign-up as shown in the organiser's list. Every value except
 * status is kept as a string, including the people counts and work points.
 */
package com.rl.baidage.wgf.vo;

/**
 * 组织者的一次会议报名（我的会议）：会议信息、报名时间、审批状态（0 待审批，1 已成功，2 审核未过）、推荐与参会人数、可获工分
 */
public class AtizerParam {

	private String meeting_id;
	private String meeting_pic;
	private String meeting_name;
	private String meeting_addr;
	private String meeting_time;
	private String addtime;
	/**
	 * Work points offered, as text; parse it before doing any arithmetic.
	 */
	private String get_work_point;
	private String sign_people;
	private String attend_people;
	/**
	 * If the field is never set it stays 0, which the class comment calls the pending state.
	 */
	private int status;

	public String getMeeting_id() {
		return meeting_id;
	}

	public String getMeeting_pic() {
		return meeting_pic;
	}

	public String getMeeting_name() {
		return meeting_name;
	}

	public String getMeeting_addr() {
		return meeting_addr;
	}

	public String getMeeting_time() {
		return meeting_time;
	}

	public String getAddtime() {
		return addtime;
	}

	public String getGet_work_point() {
		return get_work_point;
	}

	public String getSign_people() {
		return sign_people;
	}

	public String getAttend_people() {
		return attend_people;
	}

	public int getStatus() {
		return status;
	}
}
