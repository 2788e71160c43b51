/*
 * Read-only product record for work-point exchanges, with amounts, periods and stock held as
 * strings. JifenPointVo extends it without changes, so any field added here appears in both
 * product kinds.
 */
package com.rl.baidage.wgf.vo;

/**
 * 兑换现金的产品（URL_EXCH_PRODUCT_LIST 的 items，types=1）：所需工分与工分兑换券、分期与每期金额、库存
 */
public class MoneyPointVo {

	private String id;
	private String pic;
	private String workpoint;
	private String workpoint_ticket;
	private String periods;
	private String per_money;
	private String stock;

	public String getId() {
		return id;
	}

	public String getPic() {
		return pic;
	}

	public String getWorkpoint() {
		return workpoint;
	}

	public String getWorkpoint_ticket() {
		return workpoint_ticket;
	}

	public String getPeriods() {
		return periods;
	}

	public String getPer_money() {
		return per_money;
	}

	public String getStock() {
		return stock;
	}
}
