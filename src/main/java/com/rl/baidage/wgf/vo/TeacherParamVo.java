package com.rl.baidage.wgf.vo;

/**
 * A recommended teacher on the home page: an ad (ad_type 1, link) or a teacher.
 */
public class TeacherParamVo {
	private int ad_type;
	private String link;
	private String pic;
	private TeacherItemVo teacher;

	public int getAd_type() {
		return ad_type;
	}

	public String getLink() {
		return link;
	}

	public String getPic() {
		return pic;
	}

	public TeacherItemVo getTeacher() {
		return teacher;
	}
}
