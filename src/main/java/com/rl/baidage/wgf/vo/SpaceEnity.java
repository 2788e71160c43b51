package com.rl.baidage.wgf.vo;

/**
 * One picture of a venue.
 */
public class SpaceEnity {
	private String url;

	public String getUrl() {
		return url;
	}
}
