package com.rl.baidage.wgf.vo.item;

import com.rl.baidage.wgf.vo.TeacherItemVo;

/**
 * An invitation sent to a teacher (status 1 waiting, 2 agreed, 3 refused, 4 cancelled).
 */
public class TeacherParamitemVo {
	private String add_time;
	private String meeting_name;
	private int status;
	private TeacherItemVo teacher;

	public String getAdd_time() {
		return add_time;
	}

	public String getMeeting_name() {
		return meeting_name;
	}

	public int getStatus() {
		return status;
	}

	public TeacherItemVo getTeacher() {
		return teacher;
	}
}
