/*
 * Read-only record of one meeting comment.
 */
package com.rl.baidage.wgf.vo;

/**
 * 会议评论：会员头像、姓名、时间、内容与图片（逗号分隔的地址）
 */
public class CommentVo {

	private String memberPic;
	private String member_name;
	private String addtime;
	private String content;
	/**
	 * One string holding picture addresses separated by commas; split it on commas to get each
	 * address.
	 */
	private String img_pic;

	public String getMemberPic() {
		return memberPic;
	}

	public String getMember_name() {
		return member_name;
	}

	public String getAddtime() {
		return addtime;
	}

	public String getContent() {
		return content;
	}

	public String getImg_pic() {
		return img_pic;
	}
}
