/*
 * Holds one meeting row of an organiser: picture, name, address, times, area, status and the have_
 * flags. status is the only int. The have_ flags, enrollment and member_gf are strings, so code
 * that tests them must compare text with equals, not numbers. The class exposes getters only and
 * sets nothing itself.
 */
package com.rl.baidage.wgf.vo.item;

/** 主办方发布的会议（ReleaseMeeting0~3Adapter 的一行） */
public class ReleaseMeetingVo {

	private String pic;
	private String name;
	private String address;
	private String addtime;
	private String start_time;
	private String area_name;
	private int status;
	private String have_addr;
	private String have_device;
	private String have_teacher;
	private String enrollment;
	private String member_gf;

	public String getPic() {
		return pic;
	}

	public String getName() {
		return name;
	}

	public String getAddress() {
		return address;
	}

	public String getAddtime() {
		return addtime;
	}

	public String getStart_time() {
		return start_time;
	}

	public String getArea_name() {
		return area_name;
	}

	public int getStatus() {
		return status;
	}

	public String getHave_addr() {
		return have_addr;
	}

	public String getHave_device() {
		return have_device;
	}

	public String getHave_teacher() {
		return have_teacher;
	}

	public String getEnrollment() {
		return enrollment;
	}

	public String getMember_gf() {
		return member_gf;
	}
}
