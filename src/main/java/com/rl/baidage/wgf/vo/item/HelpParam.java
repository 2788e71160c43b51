/*
 * This is the Serializable extra "model" that HelpDetailsAct reads, and content holds the
 * article's pictures.
 */
package com.rl.baidage.wgf.vo.item;

import java.io.Serializable;
import java.util.List;

/**
 * 帮助文章：标题和图片内容
 */
public class HelpParam implements Serializable {

	private String title;
	private List<HelpItemVo> content;

	public String getTitle() {
		return title;
	}

	public List<HelpItemVo> getContent() {
		return content;
	}
}
