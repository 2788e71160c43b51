/*
 * Read-only ticket-product order, passed between pages as a Serializable object. It carries the
 * buyer's delivery details, the product name and picture, the gift, quantity, unit and total
 * price, creation and payment times, and shipping data.
 */
package com.rl.baidage.wgf.vo;

import java.io.Serializable;

/**
 * 兑换券产品订单（URL_MEMBER_TICKET_ORDER_LIST 的 items）：status 0 待付款、1 待发货、2 待收货、3 交易成功、4 交易取消
 */
public class OrderListParam implements Serializable {

	/**
	 * Fixed, so serialized copies stay readable while the class changes in compatible ways.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String orderno;
	private String consignee;
	private String mobile;
	private String address;
	private String productUrl;
	private String product_name;
	private String gift;
	/**
	 * A string, not an int: compare it with "0" to "4" as text, for example equals("3") for a
	 * completed deal.
	 */
	private String status;
	private String buycount;
	/**
	 * Unit price beside order_price, which is the total; both are text and need parsing before any
	 * sum.
	 */
	private String price;
	private String order_price;
	private String create_time;
	private String pay_time;
	/** 物流公司与运单号（发货后才有） */
	private String shipping_id;
	private String invoice_no;

	public String getId() {
		return id;
	}

	public String getOrderno() {
		return orderno;
	}

	public String getConsignee() {
		return consignee;
	}

	public String getMobile() {
		return mobile;
	}

	public String getAddress() {
		return address;
	}

	public String getProductUrl() {
		return productUrl;
	}

	public String getProduct_name() {
		return product_name;
	}

	public String getGift() {
		return gift;
	}

	public String getStatus() {
		return status;
	}

	public String getBuycount() {
		return buycount;
	}

	public String getPrice() {
		return price;
	}

	public String getOrder_price() {
		return order_price;
	}

	public String getCreate_time() {
		return create_time;
	}

	public String getPay_time() {
		return pay_time;
	}

	public String getShipping_id() {
		return shipping_id;
	}

	public String getInvoice_no() {
		return invoice_no;
	}
}
