/*
 * Holds one application with its time, an int status and a single MeetingVo in meetings, which is
 * not a list.
 */
package com.rl.baidage.wgf.vo.item;

import com.rl.baidage.wgf.vo.MeetingVo;

/**
 * 讲师申请参加的会议（URL_MEMBER_TEACHERS_APPLY_MEETING 的 items）：status 0 待定，1 成功，2 被拒
 */
public class TeacherVo {

	private String addtime;
	private int status;
	private MeetingVo meetings;

	public String getAddtime() {
		return addtime;
	}

	public int getStatus() {
		return status;
	}

	public MeetingVo getMeetings() {
		return meetings;
	}

}
