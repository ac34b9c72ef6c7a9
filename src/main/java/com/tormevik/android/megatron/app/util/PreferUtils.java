package com.tormevik.android.megatron.app.util;

import com.tormevik.android.common.resource.util.CommonCacheInfoUtil;

/**
 * Every method only forwards to CommonCacheInfoUtil, so values reflect that cache at call time and
 * nothing is held here.
 */
@Deprecated
public class PreferUtils {

	public static String getPersonId() {
		return CommonCacheInfoUtil.getPersonId();
	}

	public static String getPersonName() {
		return CommonCacheInfoUtil.getPersonName();
	}

	public static String getEntId() {
		return CommonCacheInfoUtil.getEntId();
	}

	public static String getEntName() {
		return CommonCacheInfoUtil.getEntName();
	}

	public static String getEntAccountId() {
		return CommonCacheInfoUtil.getEntAccountId();
	}

	public static String getPersonMobile() {
		return CommonCacheInfoUtil.getPersonMobile();
	}
	
	/**
	 * The target method has a different name, isAssociation.
	 */
	public static boolean isAssociationEnt(){
		return CommonCacheInfoUtil.isAssociation();
	}
	
	public static boolean isSupervisoryOrganization() {
		return CommonCacheInfoUtil.isSupervisoryOrganization();
	}
	
	public static boolean isService() {
		return CommonCacheInfoUtil.isService();
	}

	public static boolean isGoodsEnt() {
		return CommonCacheInfoUtil.isGoodsEnt();
	}

	public static boolean getIsLogin() {
		return CommonCacheInfoUtil.getIsLogin();
	}
}
