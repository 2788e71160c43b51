/*
 * Read-only shipping-address record: id, region, consignee, street address, mobile number and
 * default flag, all strings with getters only.
 */
package com.rl.baidage.wgf.vo;

import java.io.Serializable;

/**
 * 收货地址（URL_MEMBER_ADDRESS 的 retData），在页面间以 Serializable 传递
 */
public class AddressParam implements Serializable {

	/**
	 * A fixed version id keeps serialized copies readable while the class changes in compatible
	 * ways.
	 */
	private static final long serialVersionUID = 1L;
	private String addr_id;
	private String region_id;
	private String region_name;
	private String consignee;
	private String address;
	private String phone_mob;
	/** 是否默认地址："1" 是，"0" 否 */
	private String is_default;

	public String getAddr_id() {
		return addr_id;
	}

	public String getRegion_id() {
		return region_id;
	}

	public String getRegion_name() {
		return region_name;
	}

	public String getConsignee() {
		return consignee;
	}

	public String getAddress() {
		return address;
	}

	public String getPhone_mob() {
		return phone_mob;
	}

	public String getIs_default() {
		return is_default;
	}
}
