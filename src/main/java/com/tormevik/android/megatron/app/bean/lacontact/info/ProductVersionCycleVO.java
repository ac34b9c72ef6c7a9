/*
 * Read-only serializable price option for one billing cycle, pairing prices with discount and
 * display fields.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

import java.io.Serializable;

public class ProductVersionCycleVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private int discount;

	/**
	 * Prices are boxed Double, so an absent price reads null, and unboxing it into a double throws
	 * NullPointerException; the int fields read 0 instead.
	 */
	private Double discountPrice;

	private Double basePrice;

	private int cycle;

	private String priceSuffix;

	private int recommend;

	private String discountPercent;

	public int getDiscount() {
		return discount;
	}

	public Double getDiscountPrice() {
		return discountPrice;
	}

	public Double getBasePrice() {
		return basePrice;
	}

	public int getCycle() {
		return cycle;
	}

	public String getPriceSuffix() {
		return priceSuffix;
	}

	public int getRecommend() {
		return recommend;
	}

	public String getDiscountPercent() {
		return discountPercent;
	}
}
