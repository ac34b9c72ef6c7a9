package com.tormevik.android.megatron.app.bean.examine;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One suite option, identified by its suiteType (ExamineModuleSuiteViewType), name and remark.
 */
public class ExamineAddSuiteCustomFieldVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private int suiteType;

	private String name;

	private String remark;

	/**
	 * The suites a goods enterprise may add: only the create-order suite.
	 */
	public static List<ExamineAddSuiteCustomFieldVO> generateExamineAddSuiteCustomFieldList() {
		return generateExamineAddSuiteCustomFieldList(true, false);
	}

	/**
	 * The create-order suite is offered to goods enterprises only; repair request and
	 * reimbursement are offered to everyone.
	 */
	public static List<ExamineAddSuiteCustomFieldVO> generateExamineAddSuiteCustomFieldList(boolean isGoodsEnt) {
		return generateExamineAddSuiteCustomFieldList(isGoodsEnt, true);
	}

	private static List<ExamineAddSuiteCustomFieldVO> generateExamineAddSuiteCustomFieldList(boolean createOrder, boolean others) {
		List<ExamineAddSuiteCustomFieldVO> list = new ArrayList<>();
		if (createOrder) {
			list.add(newInstance(ExamineModuleSuiteViewType.TYPE_CREATE_ORDER, "开单套件", "审批通过后可创建订单"));
		}
		if (others) {
			list.add(newInstance(ExamineModuleSuiteViewType.TYPE_REPAIR_REQUEST, "维修申请套件", "车辆维修申请"));
			list.add(newInstance(ExamineModuleSuiteViewType.TYPE_REIMBURSEMENT, "报销套件", "费用报销"));
		}
		return list;
	}

	private static ExamineAddSuiteCustomFieldVO newInstance(int suiteType, String name, String remark) {
		ExamineAddSuiteCustomFieldVO vo = new ExamineAddSuiteCustomFieldVO();
		vo.suiteType = suiteType;
		vo.name = name;
		vo.remark = remark;
		return vo;
	}

	public int getSuiteType() {
		return suiteType;
	}

	public String getName() {
		return name;
	}

	public String getRemark() {
		return remark;
	}
}
