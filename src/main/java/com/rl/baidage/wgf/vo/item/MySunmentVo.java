/*
 * Holds one entry of a member's meeting summaries. img_pic and reply are string lists that nothing
 * here initialises, so each stays null unless filled from outside and needs a null check before
 * use.
 */
package com.rl.baidage.wgf.vo.item;

import java.util.List;

/**
 * 我的会议总结（我的总结列表的一项）：会员头像、会议名、时间、内容、图片与回复
 */
public class MySunmentVo {

	private String memberPic;
	private String meetingName;
	private String addtime;
	private String content;
	private List<String> img_pic;
	private List<String> reply;

	public String getMemberPic() {
		return memberPic;
	}

	public String getMeetingName() {
		return meetingName;
	}

	public String getAddtime() {
		return addtime;
	}

	public String getContent() {
		return content;
	}

	public List<String> getImg_pic() {
		return img_pic;
	}

	public List<String> getReply() {
		return reply;
	}
}
