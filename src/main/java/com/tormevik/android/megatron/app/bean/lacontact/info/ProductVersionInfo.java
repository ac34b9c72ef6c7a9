/*
 * Read-only serializable summary of a product and one of its versions: ids, names, logo and
 * description. All six fields are strings with getters only, so each stays null unless it is set
 * by deserialization or reflection.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

import java.io.Serializable;

public class ProductVersionInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String productId;

	private String productName;

	private String versionId;

	private String productLogo;

	private String productDescribe;

	private String versionName;

	public String getProductId() {
		return productId;
	}

	public String getProductName() {
		return productName;
	}

	public String getVersionId() {
		return versionId;
	}

	public String getProductLogo() {
		return productLogo;
	}

	public String getProductDescribe() {
		return productDescribe;
	}

	public String getVersionName() {
		return versionName;
	}
}
