/*
 * It is Serializable so that a HelpParam holding it can travel as an Intent extra.
 */
package com.rl.baidage.wgf.vo.item;

import java.io.Serializable;

/**
 * 帮助文章的一张图片
 */
public class HelpItemVo implements Serializable {

	private String url;

	public String getUrl() {
		return url;
	}
}
