/*
 * Lists button permission codes as String constants, grouped by screen under banner comments.
 * Interface fields are implicitly public, static and final, and each one here is a compile-time
 * constant. Code that reads ButtonsCode.X therefore gets the literal copied in when it is
 * compiled, and a changed value takes effect only where that code is recompiled. The interface is
 * marked @Deprecated, so every reference raises a deprecation warning. Codes run from five to
 * seven digits, such as 50112, 504151 and 9089098, so treat them as whole strings, not numbers of
 * fixed width.
 */
package com.tormevik.android.megatron.app.bean.lainfo.infodata;

/**
 * 按钮权限代码
 */
@Deprecated
public interface ButtonsCode {
	
	/*************************************************************
	 * 动态
	 */
	String DT_HF = "50112";
	
	/**
	 * Blocks are not kept in ascending order: this one runs downward through 50112, 50111 and
	 * 50110, and other blocks mix ranges. Before adding a code, search the whole interface for the
	 * value, because the compiler accepts two constants with the same string.
	 */
	String DT_QXGD = "50111";
	
	String DT_GD = "50110";
	
	/*************************************************************
	 * 网点线路
	 */
	/**
	 * 网点线路-线路-添加
	 */
	String WDXL_XL_ADD = "52006";
	/**
	 * 网点线路-线路-修改
	 */
	String WDXL_XL_EDIT = "52007";
	/**
	 * 网点线路-线路-删除
	 */
	String WDXL_XL_DELETE = "52008";
	/**
	 * 网点线路-网点-添加
	 */
	String WDXL_WD_ADD = "51905";
	/**
	 * 网点线路-网点-修改
	 */
	String WDXL_WD_EDIT = "51906";
	/**
	 * 网点线路-网点-删除
	 */
	String WDXL_WD_DELETE = "51907";

	/**
	 * 企业主页-企业设置
	 */
	String QYZY_QYSZ = "52202";

	/**
	 * 应用-应用设置
	 */
	String YY_YYSZ = "52103";
	/**
	 * 应用-停用
	 */
	String YY_TY = "52104";
	/**
	 * 应用-启用
	 */
	String YY_QY = "52105";
	
	/**
	 * 我的-企业主页-基本资料-编辑
	 */
	String WD_QYZY_JBZL_BJ = "51003";
	/**
	 * 我的-企业主页-企业客服-编辑
	 */
	String WD_QYZY_QYKF_BJ = "51004";
	/**
	 * 我的-企业主页-认证-编辑
	 */
	String WD_QYZY_RZ_BJ = "51005";
	/**
	 * 我的-企业主页-主营线路-编辑
	 */
	String WD_QYZY_ZYXL_BJ = "51006";
	/**
	 * 我的-企业主页-网点信息-编辑
	 */
	String WD_QYZY_WDXX_BJ = "51007";
	/**
	 * 我的-企业主页-运输服务-新建
	 */
	String WD_QYZY_YSFW_XJ = "51008";

	/**
	 * 待办-审批设置
	 */
	String DB_SP_SZ = "9089098";

	/*************************************************************
	 * 合作企业
	 */
	/**
	 * 合作企业-添加
	 */
	String HZQY_TJ = "50903";
	/**
	 * 合作企业-设置伙伴标签
	 */
	String HZQY_SZHBZBQ = "50905";
	
	/**
	 * 合作企业-取消合作
	 */
	String HZQY_QXHZ = "50904";
	
	/**
	 * 合作企业-客户-添加
	 */
	String HZQY_KH_TJ = "50912";
	/**
	 * 合作企业-客户-设置合作
	 */
	String HZQY_KH_SZHZ = "50913";
	
	/**
	 * 合作企业-客户-取消合作
	 */
	String HZQY_KH_QXHZ = "50914";
	
	/**
	 * 合作企业-承运商-添加
	 */
	String HZQY_CYS_TJ = "50915";
	/**
	 * 合作企业-承运商-设置合作
	 */
	String HZQY_CYS_SZHZ = "50916";
	
	/**
	 * 合作企业-承运商-取消合作
	 */
	String HZQY_CYS_QXHZ = "50917";

	/*************************************************************
	 * 地址库
	 */
	/**
	 * 地址库-常用地址-添加
	 */
	String DZK_CYDZ_TJCYDZ = "51701";
	/**
	 * 地址库-常用地址-修改
	 */
	String DZK_CYDZ_XG = "51702";
	/**
	 * 地址库-常用地址-删除
	 */
	String DZK_CYDZ_SC = "51703";
	/**
	 * 地址库-常用线路-添加
	 */
	String DZK_CYXL_TJCYXL = "51801";
	/**
	 * 地址库-常用线路-修改
	 */
	String DZK_CYXL_XG = "51802";
	/**
	 * 地址库-常用线路-删除
	 */
	String DZK_CYXL_SC = "51803";
	/**
	 * 地址库-网点-添加
	 */
	String DZK_WD_TJWD = "51905";
	/**
	 * 地址库-网点-修改
	 */
	String DZK_WD_XG = "51906";
	/**
	 * 地址库-网点-删除
	 */
	String DZK_WD_SC = "51907";
	/**
	 * DZK_WD_TJWD, DZK_WD_XG and DZK_WD_SC above hold 51905, 51906 and 51907. These are the same
	 * strings as WDXL_WD_ADD, WDXL_WD_EDIT and WDXL_WD_DELETE, so a check against either name of a
	 * pair tests the same code. Changing one value splits the pair.
	 */
	String DZK_WD_QY_QR = "51909";

	/*************************************************************
	 * 企业员工
	 */
	/**
	 * 企业员工-添加
	 */
	String QYYG_TJ = "51107";
	/**
	 * 企业员工-编辑
	 */
	String QYYG_BJ = "51108";
	/**
	 * 企业员工-删除
	 */
	String QYYG_SC = "51109";
	/**
	 * This code is 51111. The value 51110, between it and QYYG_SC's 51109, is used by no constant
	 * here.
	 */
	String QYYG_QY_QR = "51111";

	/**
	 * CYDD_HZ_SC and CYDD_HZ_XD sit outside any banner section. They take 51601 and 51602, a range
	 * no other constant here shares.
	 */
	String CYDD_HZ_SC = "51601";
	String CYDD_HZ_XD = "51602";
	
	/*************************************************************
	 * 业务管理-整车-派车管理
	 */
	String YWGL_ZC_PCGL_DPC_XG = "50520";
	/**
	 * This dispatch block draws from three separate ranges: 50519 to 50530, 50352 and 50353, and
	 * 50550 plus 50552 to 50554. The numbers alone do not show which block a code belongs to; only
	 * the constant name does.
	 */
	String YWGL_ZC_PCGL_DPC_SC = "50521";
	String YWGL_ZC_PCGL_DPC_PC = "50519";
	String YWGL_ZC_PCGL_DPC_XJ = "50550";
	String YWGL_ZC_PCGL_PCZ_CH = "50352";
	String YWGL_ZC_PCGL_PCZ_CD = "50353";
	String YWGL_ZC_PCGL_DFC_GZCX = "50524";
	String YWGL_ZC_PCGL_DFC_CH = "50523";
	String YWGL_ZC_PCGL_DFC_BJFC = "50522";
	String YWGL_ZC_PCGL_DFC_XG = "50552";
	String YWGL_ZC_PCGL_DFC_XXLR = "50525";
	String YWGL_ZC_PCGL_ZTZ_BJDD = "50526";
	String YWGL_ZC_PCGL_ZTZ_GZCX = "50527";
	String YWGL_ZC_PCGL_ZTZ_XXLR = "50528";
	String YWGL_ZC_PCGL_ZTZ_XG = "50553";
	String YWGL_ZC_PCGL_YDD_GZCX = "50529";
	String YWGL_ZC_PCGL_YDD_XXLR = "50530";
	String YWGL_ZC_PCGL_YDD_XG = "50554";

	/*************************************************************
	 * 业务管理-整车-运单管理
	 */
	String YWGL_ZC_YDGL_KD = "50466";
	String YWGL_ZC_YDGL_PZ = "50467";
	String YWGL_ZC_YDGL_DFC_GZCX = "50474";
	/**
	 * 504151 has six digits, while its neighbours have five. Compared as numbers it sorts after
	 * 50478, but compared as text it sorts before it, because the fourth character '1' comes
	 * before '7'.
	 */
	String YWGL_ZC_YDGL_DFC_XG = "504151";
	String YWGL_ZC_YDGL_DJD_JD = "50345";
	String YWGL_ZC_YDGL_DJD_JJ = "50346";
	String YWGL_ZC_YDGL_DJD_LXHZ = "50347";
	String YWGL_ZC_YDGL_ZYZ_CD = "50348";
	String YWGL_ZC_YDGL_ZYZ_CH = "50349";
	String YWGL_ZC_YDGL_YTH_SC = "50350";
	String YWGL_ZC_YDGL_YTH_LXHZ = "50351";
	String YWGL_ZC_YDGL_DPC_CD = "50469";
	String YWGL_ZC_YDGL_DPC_PC = "50468";
	String YWGL_ZC_YDGL_DPC_SC = "50473";
	String YWGL_ZC_YDGL_DPC_XGCD = "50471";
	String YWGL_ZC_YDGL_DPC_XGYD = "50472";
	String YWGL_ZC_YDGL_DPC_ZY = "50470";
	/**
	 * 504147, together with 504151, 504152 and 504153, forms a six-digit run beside the five-digit
	 * 503xx and 504xx codes in the same block.
	 */
	String YWGL_ZC_YDGL_DPC_XJ = "504147";
	String YWGL_ZC_YDGL_YDD_QS = "50476";
	String YWGL_ZC_YDGL_YDD_GZCX = "50477";
	String YWGL_ZC_YDGL_YDD_XG = "504153";
	String YWGL_ZC_YDGL_ZTZ_GZCX = "50475";
	String YWGL_ZC_YDGL_ZTZ_XG = "504152";
	String YWGL_ZC_YDGL_YQS_GZCX = "50478";

	/*************************************************************
	 * 业务管理-整车-发货管理
	 */
	String YWGL_ZC_FHGL_WXD_XG = "50337";
	String YWGL_ZC_FHGL_WXD_SC = "50338";
	String YWGL_ZC_FHGL_WXD_LJXD = "50339";
	String YWGL_ZC_FHGL_WXD_XJ = "50376";
	String YWGL_ZC_FHGL_THD_XG = "50340";
	String YWGL_ZC_FHGL_THD_SC = "50341";
	String YWGL_ZC_FHGL_THD_LJXD = "50342";
	String YWGL_ZC_FHGL_THD_XJ = "50377";
	String YWGL_ZC_FHGL_DJD_CH = "50343";
	String YWGL_ZC_FHGL_DJD_CD = "50344";
	String YWGL_ZC_FHGL_DFC_GZCX = "50487";
	String YWGL_ZC_FHGL_DFC_CH = "50488";
	String YWGL_ZC_FHGL_DFC_BJFC = "50489";
	String YWGL_ZC_FHGL_ZTZ_GZCX = "50490";
	String YWGL_ZC_FHGL_ZTZ_BJDD = "50491";
	String YWGL_ZC_FHGL_YDD_GZCX = "50492";
	String YWGL_ZC_FHGL_YDD_BJQS = "50493";
	String YWGL_ZC_FHGL_YQS_GZCX = "50494";
	String YWGL_ZC_FHGL_YQS_ZXYD = "50495";

	/*************************************************************
	 * 业务管理-整车-报价管理
	 */
	String YWGL_ZC_BJGL_DBJ_TZSJ = "53023";
	String YWGL_ZC_BJGL_DBJ_BJ = "53024";
	String YWGL_ZC_BJGL_YBJ_XGBJ = "53025";
	String YWGL_ZC_BJGL_YBJ_QXBJ = "53026";

	/*************************************************************
	 * 业务管理-整车-询价管理
	 */
	String YWGL_ZC_XJGL_XJZ_QX = "53027";
	/**
	 * Together with BJGL above (53023 to 53026) and ZC_XJ below (53019 to 53022), these codes
	 * (53027 to 53030) fill every value from 53019 to 53030. There is no free number left in that
	 * run.
	 */
	String YWGL_ZC_XJGL_XJZ_PC = "53028";
	String YWGL_ZC_XJGL_XJZ_XJXJ = "53029";
	String YWGL_ZC_XJGL_YSX_ZCXJ = "53030";

	/*************************************************************
	 * 整车-询价
	 */
	String ZC_XJ_XJZ_QX = "53019";
	String ZC_XJ_XJZ_LJXD = "53020";
	String ZC_XJ_XJZ_XJXJ = "53021";
	String ZC_XJ_YXS_ZCXJ = "53022";

	/*************************************************************
	 * 业务管理-零担-运单管理
	 */
	String YWGL_LD_YDGL_KD = "504109";
	/**
	 * KD and EDIT here are the six-digit 504109 and 504110. The rest of the block uses five-digit
	 * values from 50364 to 50371 and 50479 to 50486.
	 */
	String YWGL_LD_YDGL_EDIT = "504110";
	String YWGL_LD_YDGL_DSL_SL = "50364";
	String YWGL_LD_YDGL_DSL_DSLQX = "50365";
	String YWGL_LD_YDGL_DSL_SLBCY = "50366";
	String YWGL_LD_YDGL_DCY_CY = "50367";
	String YWGL_LD_YDGL_DCY_DCYQX = "50368";
	String YWGL_LD_YDGL_ZYZ_CD = "50369";
	String YWGL_LD_YDGL_ZYZ_CH = "50370";
	String YWGL_LD_YDGL_YTH_SC = "50371";
	String YWGL_LD_YDGL_DPZ_ZY = "50479";
	String YWGL_LD_YDGL_DPZ_XG = "50480";
	String YWGL_LD_YDGL_DPZ_SC = "50481";
	String YWGL_LD_YDGL_DPC_GZCX = "50482";
	String YWGL_LD_YDGL_DFC_GZCX = "50483";
	String YWGL_LD_YDGL_ZTZ_GZCX = "50484";
	String YWGL_LD_YDGL_YDD_GZCX = "50485";
	String YWGL_LD_YDGL_YQS_GZCX = "50486";

	/*************************************************************
	 * 业务管理-零担-发货管理
	 */
	String YWGL_LD_FHGL_WXD_XG = "50354";
	String YWGL_LD_FHGL_WXD_SC = "50355";
	String YWGL_LD_FHGL_WXD_LJXD = "50356";
	String YWGL_LD_FHGL_THD_XG = "50357";
	String YWGL_LD_FHGL_THD_SC = "50358";
	String YWGL_LD_FHGL_THD_LJXD = "50359";
	String YWGL_LD_FHGL_DJD_CH = "50360";
	String YWGL_LD_FHGL_DJD_CD = "50361";
	String YWGL_LD_FHGL_DCY_CH = "50362";
	String YWGL_LD_FHGL_DCY_CD = "50363";
	String YWGL_LD_FHGL_DFC_GZCX = "50496";
	String YWGL_LD_FHGL_ZTZ_GZCX = "50497";
	String YWGL_LD_FHGL_YDD_GZCX = "50498";
	String YWGL_LD_FHGL_YQS_GZCX = "50499";
	/**
	 * 504100 is the only six-digit code in this block; the others run 50354 to 50363 and 50496 to
	 * 50499.
	 */
	String YWGL_LD_FHGL_YQS_ZXYD = "504100";
	
	/*************************************************************
	 * 预警设置
	 */
	/**
	 * 预警设置-新增预警
	 */
	String YJSZ_XZYJ = "53107";
	/**
	 * 预警设置-修改预警
	 */
	String YJSZ_XGYJ = "53109";
	/**
	 * 预警设置-停用预警
	 */
	String YJSZ_TYYJ = "53110";
	/**
	 * 预警设置-启用预警
	 */
	String YJSZ_QYYJ = "53111";
	/**
	 * 预警设置-删除预警
	 */
	String YJSZ_SCYJ = "53112";
	
	/**
	 * 车辆
	 */
	/**
	 * 车辆管理-添加企业车辆按钮
	 */
	String CLGL_TJQYCL = "50707";
	/**
	 * 车辆管理-添加外协车辆按钮
	 */
	String CLGL_TJWXCL = "50708";
	/**
	 * 车辆管理-更新按钮
	 */
	String CLGL_GX = "50710";
	/**
	 * 车辆管理-批量更新按钮
	 */
	String CLGL_PLGX = "50709";
	/**
	 * 车辆管理-修改按钮
	 */
	String CLGL_XG = "50711";

	/**
	 * 车辆管理-删除按钮
	 */
	String CLGL_SC = "50712";

	/**
	 * 车辆管理-审批按钮
	 */
	String CLGL_SP = "50714";

	/**
	 * 司机
	 */
	/**
	 * 司机管理-添加司机按钮
	 */
	String SJGL_TJ = "50804";

	/**
	 * 司机管理-修改按钮
	 */
	String SJGL_XG = "50805";

	/**
	 * 司机管理-删除按钮
	 */
	String SJGL_SC = "50806";

	/**
	 * 司机管理-审批按钮
	 */
	String SJGL_SP = "50807";

	/**
	 * 资金管理
	 */
	String ZJGL_TJZJSJ = "53805";
	/**
	 * The four fund codes take 53805 to 53808 in the order listed.
	 */
	String ZJGL_YC = "53806";
	String ZJGL_SWDB = "53807";
	String ZJGL_SCZJ = "53808";

	/******************************************企业钱包********************* */
	/**
	 * 企业钱包-变更银行账号
	 */
	String QYQB_BGYHZH = "53408";
	/**
	 * 企业钱包-充值
	 */
	String QYQB_CZ = "53404";
	/**
	 * 企业钱包-提现
	 */
	String QYQB_TX = "53405";
	/**
	 * 企业钱包-修改手机号
	 */
	String QYQB_XGSJH = "53406";

	/**
	 * 公告-发布公告
	 */
	String GG_FBGG = "51203";

	/**
	 * 公告-删除
	 */
	String GG_SC = "51204";
}
