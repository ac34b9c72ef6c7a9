/*
 * Number input module that adds a formula key, an integer-only flag, tips, a unit and a maximum to
 * the fields inherited from BaseModuleVO. The static factory builds a default module whose key is
 * freshly generated.
 */
package com.tormevik.android.megatron.app.bean.examine;

import java.util.UUID;

/**
 *
 *  说明：数字输入框
 */
public class ModuleNumberInputVO extends BaseModuleVO {

	private String numInputKey;   //数字输入框标识，计算公式按它引用
	private int isInteger;        //是否只能输入整数
	private String tips;          //输入提示语
	private String unit;          //单位
	/**
	 * A boxed Double, unlike the primitive int fields, so it can be null. A default instance
	 * leaves it null.
	 */
	private Double max;           //最大值

	/**
	 * Type code 2, with a fresh numInputKey.
	 */
	public static ModuleNumberInputVO generateDefaultInstance() {
		ModuleNumberInputVO vo = new ModuleNumberInputVO();
		vo.setType(ExamineModuleViewType.TYPE_NUMBER_INPUT);
		vo.setTitle("数字输入框");
		vo.setTips("请输入");
		// A new key is generated on every call, so two default instances never share the same
		// numInputKey.
		vo.setNumInputKey(generateDefaultNumInputKey());
		return vo;
	}

	/**
	 * A new key, unique within the template.
	 */
	public static String generateDefaultNumInputKey() {
		// A random UUID has the 36-character form 8-4-4-4-12. Removing its four hyphens leaves 32
		// hexadecimal characters.
		return UUID.randomUUID().toString().replace("-", "");
	}

	public String getNumInputKey() {
		return numInputKey;
	}

	public void setNumInputKey(String numInputKey) {
		this.numInputKey = numInputKey;
	}

	public int getIsInteger() {
		return isInteger;
	}

	public void setIsInteger(int isInteger) {
		this.isInteger = isInteger;
	}

	public String getTips() {
		return tips;
	}

	public void setTips(String tips) {
		this.tips = tips;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public Double getMax() {
		return max;
	}

	public void setMax(Double max) {
		this.max = max;
	}
}
