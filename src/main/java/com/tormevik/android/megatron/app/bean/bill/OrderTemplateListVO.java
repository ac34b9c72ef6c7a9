/*
 * Read-only summary row of an order template with its id, goods lines and route points. It uses
 * the same list element types as the template detail.
 */
package com.tormevik.android.megatron.app.bean.bill;

import java.io.Serializable;
import java.util.List;

public class OrderTemplateListVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<GoodsInfoVO> goodsList;

	private List<PassingPointVO> passingPointList;

	private String templateId;

	public List<GoodsInfoVO> getGoodsList() {
		return goodsList;
	}

	public List<PassingPointVO> getPassingPointList() {
		return passingPointList;
	}

	public String getTemplateId() {
		return templateId;
	}
}
