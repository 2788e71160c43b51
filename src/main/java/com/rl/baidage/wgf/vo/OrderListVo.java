/*
 * Read-only exchange-order row; status and protype are ints, so a value that is never set stays 0.
 */
package com.rl.baidage.wgf.vo;

/**
 * 工分兑换订单（URL_MEMBER_EXCH_ORDERS 的 items）：protype 1 现金、2 积分；status 0 待付、1 进行中、2 已完成
 */
public class OrderListVo {

	private int status;
	private int protype;
	private String money;
	/**
	 * Current instalment and total number of periods, as text, for showing progress such as 2/6.
	 */
	private String current_periods;
	private String periods;
	private String addtime;
	private String orderno;

	public int getStatus() {
		return status;
	}

	public int getProtype() {
		return protype;
	}

	public String getMoney() {
		return money;
	}

	public String getCurrent_periods() {
		return current_periods;
	}

	public String getPeriods() {
		return periods;
	}

	public String getAddtime() {
		return addtime;
	}

	public String getOrderno() {
		return orderno;
	}
}
