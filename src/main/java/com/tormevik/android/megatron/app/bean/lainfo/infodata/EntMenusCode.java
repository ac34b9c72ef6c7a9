/*
 * Lists menu codes as String constants. As interface fields, each is public, static and final, and
 * each is copied into using code at compile time. The interface is marked @Deprecated. Most child
 * menus append a two-digit suffix to their parent's code, such as 1100, then 110001, then
 * 11000101. This is only a naming pattern: nothing here builds or checks it, and several codes
 * break it, so look codes up by exact value rather than by prefix.
 */
package com.tormevik.android.megatron.app.bean.lainfo.infodata;

/**
 * 企业菜单代码
 */
@Deprecated
public interface EntMenusCode {
	/** 网点线路 */
	String MENU_WDXL = "300101";
	
	/** 网点线路 -> 网点 */
	String MENU_WDXL_WD = "30010102";
	
	/** 网点线路 -> 线路 */
	String MENU_WDXL_XL = "30010101";
	

	String MENU_WLWD = "1400";
	
	String MENU_RWD_PCGL = "1500";
	
	/** 车辆动态 */
	String MENU_CLDT = "100";
	
	/** 车辆管理 */
	String MENU_CLGL = "200";

	/** 司机管理 */
	String MENU_SJGL = "300";
	
	/** 企业员工 */
	String MENU_QYYG = "400";
	
	String MENU_ZDGL = "99999";
	
	/** 公告 */
	String MENU_GG = "700";
	
	/** 合作伙伴 */
	String MENU_HZHB = "500";
	/** 合作伙伴 -> 承运商 */
	String MENU_HZHB_CYS = "50002";
	/** 合作伙伴 -> 客户 */
	String MENU_HZHB_KH = "50001";
	String MENU_HZHB_XHB = "50003";
	
	/** 地址库 */
	String MENU_DZK = "600";
	/** 地址库 -> 网点 */
	String MENU_DZK_WD = "60001";
	/** 地址库 -> 常用地址 */
	String MENU_DZK_CYDZ = "60002";
	/** 地址库 -> 常用线路 */
	String MENU_DZK_CYXL = "60003";
	
	String MENU_ZTC = "800";
	
	/** 应用 */
	String MENU_YY = "1600";
	
	/** 企业主页 */
	String MENU_QYZY = "1700";
	
	/******************************************派车管理********************* */
	String MENU_PCGL = "900";
	/**
	 * Each dispatch tab is 900 plus a two-digit suffix from 01 to 06, giving 90001 to 90006.
	 */
	String MENU_PCGL_QB = "90001";
	String MENU_PCGL_DPC = "90002";
	String MENU_PCGL_PCZ = "90003";
	String MENU_PCGL_DFC = "90004";
	String MENU_PCGL_ZTZ = "90005";
	String MENU_PCGL_YDD = "90006";
	
	String MENU_DDGL = "1000";
	String MENU_DHGL = "1200";
	
	/******************************************运单管理********************* */
	String MENU_YDGL = "1100";
	/**
	 * LD is listed before ZC, but the codes put ZC at 110001 and LD at 110002. Line order carries
	 * no meaning.
	 */
	String MENU_YDGL_LD = "110002";
	String MENU_YDGL_ZC = "110001";
	
	/**
	 * The third level repeats the rule: 110001 plus 01 gives 11000101 for MENU_YDGL_ZC_QB.
	 */
	String MENU_YDGL_ZC_QB = "11000101";
	String MENU_YDGL_ZC_DJD = "11000102";
	String MENU_YDGL_ZC_DPC = "11000103";
	String MENU_YDGL_ZC_ZYZ = "11000104";
	String MENU_YDGL_ZC_DFC = "11000105";
	String MENU_YDGL_ZC_ZTZ = "11000106";
	String MENU_YDGL_ZC_YDD = "11000107";
	String MENU_YDGL_ZC_YQS = "11000108";
	String MENU_YDGL_ZC_YTH = "11000109";
	
	String MENU_YDGL_LD_QB = "11000201";
	String MENU_YDGL_LD_DSL = "11000202";
	String MENU_YDGL_LD_DCY = "11000203";
	String MENU_YDGL_LD_DPZ = "11000204";
	String MENU_YDGL_LD_ZYZ = "11000205";
	String MENU_YDGL_LD_DPC = "11000206";
	String MENU_YDGL_LD_DFC = "11000207";
	String MENU_YDGL_LD_ZTZ = "11000208";
	String MENU_YDGL_LD_YDD = "11000209";
	String MENU_YDGL_LD_YQS = "11000210";
	String MENU_YDGL_LD_YTH = "11000211";
	
	/******************************************发货管理********************* */
	String MENU_FHGL = "1300";
	String MENU_FHGL_ZC = "130001";
	String MENU_FHGL_LD = "130002";
	
	String MENU_FHGL_ZC_QB = "13000101";
	String MENU_FHGL_ZC_WXD = "13000102";
	String MENU_FHGL_ZC_THD = "13000103";
	String MENU_FHGL_ZC_DJD = "13000104";
	String MENU_FHGL_ZC_DFC = "13000105";
	String MENU_FHGL_ZC_ZTZ = "13000106";
	String MENU_FHGL_ZC_YDD = "13000107";
	String MENU_FHGL_ZC_YQS = "13000108";
	
	String MENU_FHGL_LD_QB = "13000201";
	String MENU_FHGL_LD_WXD = "13000202";
	String MENU_FHGL_LD_THD = "13000203";
	String MENU_FHGL_LD_DJD = "13000204";
	String MENU_FHGL_LD_DCY = "13000205";
	String MENU_FHGL_LD_DFC = "13000206";
	String MENU_FHGL_LD_ZTZ = "13000207";
	String MENU_FHGL_LD_YDD = "13000208";
	String MENU_FHGL_LD_YQS = "13000209";
	
	/** 发货管理 -> 询价管理 */
	String MENU_FHGL_XJGL = "2400";
	/**
	 * Although named under FHGL, these codes extend MENU_FHGL_XJGL's 2400, not MENU_FHGL's 1300.
	 * By code, they sit in a separate tree.
	 */
	String MENU_FHGL_XJ_QB = "240001";
	String MENU_FHGL_XJ_XJZ = "240002";
	String MENU_FHGL_XJ_YZB = "240003";
	String MENU_FHGL_XJ_YSX = "240004";
	
	/** 扫码发货 */
	String MENU_SMFH = "1800";
	String MENU_SMFH_ZC = "180001";
	String MENU_SMFH_LD = "180002";
	
	String MENU_LJFH = "1900";
	String MENU_LJFH_ZC = "190001";
	String MENU_LJFH_LD = "190002";
	
	String MENU_CFDD = "2000";
	
	/** 开单 */
	String MENU_KD = "2100";
	String MENU_KD_ZC = "210001";
	String MENU_KD_LD = "210002";
	
	/** 审批 */
	String MENU_SP = "2300";
	
	/******************************************业务管理-报价管理********************* */
	String MENU_YWGL_BJGL = "2500";
	String MENU_YWGL_BJGL_QB = "250001";
	String MENU_YWGL_BJGL_DBJ = "250002";
	String MENU_YWGL_BJGL_YBJ = "250003";
	String MENU_YWGL_BJGL_YZB = "250004";
	String MENU_YWGL_BJGL_WZB = "250005";
	String MENU_YWGL_BJGL_YSX = "250006";
	
	/******************************************业务管理-询价管理********************* */
	String MENU_YWGL_XJGL = "2600";
	String MENU_YWGL_XJGL_QB = "260001";
	String MENU_YWGL_XJGL_XJZ = "260002";
	String MENU_YWGL_XJGL_YZB = "260003";
	String MENU_YWGL_XJGL_YSX = "260004";
	
	/** 预警设置 */
	String MENU_YJSZ = "2800";
	
	/** 资金管理 */
	String MENU_ZJGL = "538";
	
	/******************************************企业钱包********************* */
	String MENU_QYQB = "9";
	/**
	 * 901 is 9 plus 01. MENU_PCGL's 900 and its children 90001 to 90006 also begin with 9, so a
	 * string prefix test could not separate wallet entries from dispatch entries.
	 */
	String MENU_QYQB_ZJLS = "901";
	String MENU_QYQB_QZJL = "902";
	String MENU_QYQB_TXJL = "903";
	String MENU_QYQB_CJWT = "904";
	
	/** 待办 */
	String MENU_DB = "100000011";
	/** 待办 -> 审批 */
	String MENU_DB_SP = "100000089";
	
	/**
	 * MENU_PJGL's 24 is also the start of 2400 and the 2400xx inquiry codes. This is another case
	 * where a prefix match would cross unrelated menus.
	 */
	String MENU_AQBB = "22";
	String MENU_PJGL = "24";
	String MENU_AQJY = "25";
	
	/** 首页 -> 更多 */
	String MENU_SY_MORE = "689527";

}
