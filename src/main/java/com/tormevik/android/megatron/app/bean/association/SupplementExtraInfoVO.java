/*
 * Describes one supplementary form field: its name, int type, required and rules codes, an option
 * list, and a value. value is the only field with a setter, so it is the only one code can change
 * after the object is received.
 */
package com.tormevik.android.megatron.app.bean.association;

import java.util.List;

import java.io.Serializable;

public class SupplementExtraInfoVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;

	private int type;

	private String value;

	/**
	 * required and rules are ints rather than booleans, so an absent value reads as 0.
	 */
	private int required;

	private int rules;

	private List<SupplementExtraInfoVO.OptionList> optionList;

	public String getName() {
		return name;
	}

	public int getType() {
		return type;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public int getRequired() {
		return required;
	}

	public int getRules() {
		return rules;
	}

	public List<SupplementExtraInfoVO.OptionList> getOptionList() {
		return optionList;
	}

	/**
	 * Nested option holding only a name. It is serializable on its own so the enclosing list can
	 * be serialized with it.
	 */
	public static class OptionList implements Serializable {

		private static final long serialVersionUID = 1L;

	

		private String name;

		public String getName() {
			return name;
		}
}
}
