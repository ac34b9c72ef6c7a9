/*
 * Serializable type with no fields, so its instances carry no data.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

import java.io.Serializable;

public class SiteManageVo implements Serializable {

	private static final long serialVersionUID = 1L;

}
