/*
 * Carries one selected enterprise-category dictionary GUID, with a getter, a setter and a quoted
 * toString.
 */
package com.tormevik.android.megatron.app.bean.cordova;

/**
 * 选择企业类型
 * 
 *
 */
public class SelectEntCategoryDTO {
	
	/**
	 * 企业类型 'guid'
	 */
	private String entCategoryDictGuid;

	public String getEntCategoryDictGuid() {
		return entCategoryDictGuid;
	}

	public void setEntCategoryDictGuid(String entCategoryDictGuid) {
		this.entCategoryDictGuid = entCategoryDictGuid;
	}

	/**
	 * A null GUID prints as 'null' inside the quotes.
	 */
	@Override
	public String toString() {
		return "SelectEntCategoryDTO{" +
				"entCategoryDictGuid='" + entCategoryDictGuid + '\'' +
				'}';
	}
}
