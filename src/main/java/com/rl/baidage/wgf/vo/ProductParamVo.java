/*
 * Read-only product record: id, pic, name, price and gift describe a ticket-earning product, while
 * url is filled when the same type is used for a detail image.
 */
package com.rl.baidage.wgf.vo;

/**
 * 赚兑换券的产品（URL_EXCH_PRODUCT_LIST 的 items，types=3）：价格与赠送的工分兑换券
 */
public class ProductParamVo {

	private String id;
	private String pic;
	private String name;
	private String price;
	private String gift;
	/** 会议详情图片（desc_img 的一项） */
	private String url;

	public String getId() {
		return id;
	}

	public String getPic() {
		return pic;
	}

	public String getName() {
		return name;
	}

	public String getPrice() {
		return price;
	}

	public String getGift() {
		return gift;
	}

	public String getUrl() {
		return url;
	}
}
