/*
 * Read-only invitation row for a venue owner: the meeting's id, picture, name, status and time
 * span, the times the invitation was added and agreed, the store name, the invitation's own status
 * and the nested venue.
 */
package com.rl.baidage.wgf.vo;

/**
 * An invitation a venue owner received for one of his venues (status 1 waiting, 2 agreed).
 */
public class SpaceItemParam {
	private String id;
	private String meeting_id;
	/**
	 * Meeting status, separate from the invitation status below; both are ints and read 0 if never
	 * set.
	 */
	private int meeting_status;
	private String meeting_pic;
	private String meeting_name;
	private String agree_time;
	private String add_time;
	private String meeting_start_time;
	private String meeting_end_time;
	private String store_name;
	private int status;
	/**
	 * The nested venue details reuse SpaceItemVo, the same type that ChoiceSpaceParamVo carries.
	 */
	private SpaceItemVo space;

	public String getId() {
		return id;
	}

	public String getMeeting_id() {
		return meeting_id;
	}

	public int getMeeting_status() {
		return meeting_status;
	}

	public String getMeeting_pic() {
		return meeting_pic;
	}

	public String getMeeting_name() {
		return meeting_name;
	}

	public String getAgree_time() {
		return agree_time;
	}

	public String getAdd_time() {
		return add_time;
	}

	public String getMeeting_start_time() {
		return meeting_start_time;
	}

	public String getMeeting_end_time() {
		return meeting_end_time;
	}

	public String getStore_name() {
		return store_name;
	}

	public int getStatus() {
		return status;
	}

	public SpaceItemVo getSpace() {
		return space;
	}
}
