/*
 * Holds the contact card of one member: photo, real name, mobile and email, all strings, read only
 * through getters.
 */
package com.rl.baidage.wgf.vo.item;

/**
 * 组织者推荐的会员（URL_MEMBER_GETBIND_USER_INFOS type 1 的 retData.data_list 的一项）
 */
public class OranizersMemberVo {

	private String photo;
	private String real_name;
	private String phone_mob;
	private String email;

	public String getPhoto() {
		return photo;
	}

	public String getReal_name() {
		return real_name;
	}

	public String getPhone_mob() {
		return phone_mob;
	}

	public String getEmail() {
		return email;
	}
}
