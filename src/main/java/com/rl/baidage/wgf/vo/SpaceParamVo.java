package com.rl.baidage.wgf.vo;

/**
 * A venue with the meeting it is for: a home-page recommendation (an ad when ad_type is 1) or an
 * invitation sent to the venue.
 */
public class SpaceParamVo {
	private int ad_type;
	private String link;
	private String pic;
	private String meeting_name;
	private SpaceItemVo space;

	public int getAd_type() {
		return ad_type;
	}

	public String getLink() {
		return link;
	}

	public String getPic() {
		return pic;
	}

	public String getMeeting_name() {
		return meeting_name;
	}

	public SpaceItemVo getSpace() {
		return space;
	}
}
