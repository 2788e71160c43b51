/*
 * Read-only item used for two kinds of data; an ad_type that is never set reads as 0, and meeting
 * holds the nested meeting object.
 */
package com.rl.baidage.wgf.vo;

/**
 * 会议项：首页推荐位（ad_type、link、pic）或会员的会议记录（meeting_id），meeting 为会议本身
 */
public class MeetingParamVo {

	private int ad_type;
	private String link;
	private String pic;
	private String meeting_id;
	private MeetingVo meeting;

	public int getAd_type() {
		return ad_type;
	}

	public String getLink() {
		return link;
	}

	public String getPic() {
		return pic;
	}

	public String getMeeting_id() {
		return meeting_id;
	}

	public MeetingVo getMeeting() {
		return meeting;
	}
}
