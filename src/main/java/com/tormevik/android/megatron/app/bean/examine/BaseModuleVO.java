package com.tormevik.android.megatron.app.bean.examine;

import java.io.Serializable;

/**
 * 审批模板的控件基类：type 是控件类型码（1 文本输入，2 数字输入，3 单选框，4 日期，5 日期区间，6 说明，7 图片，
 * 8 团队成员，9 地点，10 合作伙伴，11 出发地，12 计算公式，13 关联审批单，99 套件）。
 */
public class BaseModuleVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private int type;        //控件类型

	private String title;    //标题

	private int sort;        //排序

	private int required;    //是否必填

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public int getRequired() {
		return required;
	}

	public void setRequired(int required) {
		this.required = required;
	}
}
