/*
 * Read-only link between a venue's application and a meeting: its own id, the meeting id, the time
 * it was added and the nested meeting.
 */
package com.rl.baidage.wgf.vo;

/**
 * 场地申请参加的会议（URL_MEMBER_SPACES_MEETING 的 items）；meetings 可为 null
 */
public class PersonMeetingSpaceVo {

	private String id;
	private String meeting_id;
	private String addtime;
	/**
	 * Check this for null before reading it; meeting_id is still available when it is null.
	 */
	private MeetingVo meetings;

	public String getId() {
		return id;
	}

	public String getMeeting_id() {
		return meeting_id;
	}

	public String getAddtime() {
		return addtime;
	}

	public MeetingVo getMeetings() {
		return meetings;
	}

}
