/*
 * Read-only banner item holding only its picture address.
 */
package com.rl.baidage.wgf.vo.item;

/** 首页轮播图的一项 */
public class BannerVo {
	private String pic;

	public String getPic() {
		return pic;
	}
}
