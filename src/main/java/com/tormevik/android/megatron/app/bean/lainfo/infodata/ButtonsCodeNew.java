/*
 * Names button codes as string constants; most values have the form y<number>a<number>, and their
 * leading y<number> matches the EntMenusCodeNew code with the same first name segment, e.g.
 * BUTTON_BAGL_* use y17a… while MENU_BAGL is y17. As interface fields they are implicitly public
 * static final compile-time constants, so code using them must be rebuilt after a value changes.
 * Values are not unique: several pairs share a code, and many names equal BUTTON_DEFAULT's y0000.
 */
package com.tormevik.android.megatron.app.bean.lainfo.infodata;

public interface ButtonsCodeNew {

    //默认
    String BUTTON_DEFAULT = "y0000";

    /**
     * Equal to BUTTON_DEFAULT, so a comparison by value cannot tell the two apart.
     */
    String BUTTON_CP_KT = "y0000";

    String BUTTON_AQM_SZ = "y27a1";

    String BUTTON_AQM_TJ = "y27a2";

    /**
     * The y17a numbers in this block do not repeat but are declared out of order, so check the
     * whole block before choosing a new number.
     */
    String BUTTON_BAGL_RY_RYSQ_TY = "y17a10";

    String BUTTON_BAGL_RY_RYSQ_JJ = "y17a11";

    /** 员工-申请记录-撤销申请 */
    String BUTTON_BAGL_RY_SQJL_CXSQ = "y17a9";

    String BUTTON_BAGL_RY_SQTCXH = "y17a16";

    /** 员工-人员变更 */
    String BUTTON_BAGL_RY_BG = "y17a15";

    /** 员工-人员管理 */
    String BUTTON_BAGL_RY_RYGL = "y17a6";

    String BUTTON_BAGL_RY_JRXH = "y17a5";

    /** 车辆-车辆申请-同意 */
    String BUTTON_BAGL_CL_CLSQ_TY = "y17a13";

    /** 车辆-车辆申请-拒绝 */
    String BUTTON_BAGL_CL_CLSQ_JJ = "y17a14";

    /** 车辆-申请记录-撤销申请 */
    String BUTTON_BAGL_CL_SQJL_CXSQ = "y17a12";

    /** 车辆-车辆管理 */
    String BUTTON_BAGL_CL_CLGL = "y17a18";

    String BUTTON_BAGL_CL_JRXH = "y17a7";

    String BUTTON_BAGL_CL_SQTCXH = "y17a17";


    /** 企业-企业申请-同意 */
    String BUTTON_BAGL_QY_QYSQ_TY = "y17a19";

    /** 企业-企业申请-拒绝 */
    String BUTTON_BAGL_QY_QYSQ_JJ = "y17a20";

    String BUTTON_BAGL_QY_QYGL = "y17a21";

    String BUTTON_BAGL_QY_YQQYBA = "y17a23";

    String BUTTON_BAGL_QY_TJQY = "y17a22";


    String BUTTON_BAGL_JDJG_SQJL_CXSQ = "y17a24";

    String BUTTON_BAGL_JDJG_JRJDJG = "y17a25";

    /**
     * Deprecated, yet it holds the same y12a1 as BUTTON_YDGL_ZCTH below, so comparisons behave the
     * same with either name.
     */
    @Deprecated
    String BUTTON_YDGL_SC = "y12a1";

    String BUTTON_YDGL_QXDD = "y12a2";

    String BUTTON_YDGL_ZDSD = "y12a3";

    String BUTTON_YDGL_QXSD = "y12a5";

    String BUTTON_YDGL_QXTH = "y12a4";

    String BUTTON_YDGL_ZCTH = "y12a1";

    String BUTTON_YDGL_YC = "y12a6";

    String BUTTON_OA_SP_SZ = "y11a1";

    String BUTTON_OA_SP_XQ = "y11a2";

    String BUTTON_CLDT_GD = "y1a1";

    String BUTTON_CLDT_QXGD = "y1a2";

    String BUTTON_CLDT_HF = "y1a3";

    /**
     * The y2a codes run y2a1 to y2a8 in declaration order, none repeated.
     */
    String BUTTON_HBGL_KH_TJ = "y2a1";

    String BUTTON_HBGL_KH_SZHZ = "y2a2";

    String BUTTON_HBGL_KH_QXHZ = "y2a3";

    /** 承运商 - 添加 */
    String BUTTON_HBGL_CYS_TJ = "y2a4";

    String BUTTON_HBGL_CYS_SZHZ = "y2a5";

    String BUTTON_HBGL_CYS_QXHZ = "y2a6";

    String BUTTON_HBGL_XHB_TY = "y2a7";

    /** 服务商 - 添加 */
    String BUTTON_HBGL_FWS_TJ = "y2a8";

    String BUTTON_YLGL_TJ = "y3a1";

    String BUTTON_YLGL_XG = "y3a3";

    String BUTTON_YLGL_SC = "y3a4";

    String BUTTON_YLGL_SPCL = "y3a5";

    String BUTTON_YLGL_SZCDZ = "y3a6";

    String BUTTON_YLGL_TJCD = "y3a7";

    String BUTTON_YLGL_YC = "y3a8";

    /** 数据管理 - 添加 */
    String BUTTON_SJGL_TJ = "y4a1";

    /** 数据管理 - 修改 */
    String BUTTON_SJGL_XG = "y4a2";

    /** 数据管理 - 删除 */
    String BUTTON_SJGL_SC = "y4a3";

    /** 数据管理 - 审批数据 */
    String BUTTON_SJGL_SPSJ = "y4a4";

    /** 数据管理 - 批量删除 */
    String BUTTON_SJGL_PLSC = "y4a5";

    /** 通告管理 - 发布通告 */
    String BUTTON_GG_FBGG = "y5a1";

    /** 通告管理 - 删除 */
    String BUTTON_GG_SC = "y5a2";

    /**
     * Same y6a2 as the deprecated BUTTON_DDGL_JD, so checks written with either name match the
     * same code.
     */
    String BUTTON_DDGL_KSDU = "y6a2";

    /**
     * Same y6a1 as the deprecated BUTTON_DDGL_TH.
     */
    String BUTTON_DDGL_HBDD = "y6a1";

    @Deprecated
    String BUTTON_DDGL_JD = "y6a2";

    @Deprecated
    String BUTTON_DDGL_TH = "y6a1";

    String BUTTON_ZLSB_FP = "y7a1";

    String BUTTON_ZLSB_QBD = "y7a2";

    String BUTTON_ZLSB_JB = "y7a3";

    String BUTTON_ZLSB_BDSB = "y7a4";

    String BUTTON_FHGL_DXD_SC = "y10a1";

    String BUTTON_FHGL_DXD_XG = "y10a2";

    String BUTTON_FHGL_DXD_LJXD = "y10a3";

    String BUTTON_FHGL_DXD_CH = "y10a4";

    String BUTTON_WGGL_XG = "y31a6";

    String BUTTON_WGGL_XZWGD = "y31a1";

    String BUTTON_WGGL_CL = "y31a2";

    String BUTTON_WGGL_QX = "y31a3";

    String BUTTON_WGGL_SH = "y31a4";

    String BUTTON_WGGL_ZG = "y31a5";

    String BUTTON_HYHF_HYLB_TJHY = "y19a1";

    String BUTTON_HYHF_HYLB_HFRR = "y19a2";

    String BUTTON_HYHF_HYLB_SWMF = "y19a3";

    String BUTTON_HYHF_HYLB_BJHY = "y19a4";

    String BUTTON_JXKH_TJYDKH = "y16a1";

    /**
     * The y22a codes are split: a4 to a6 here, a3 and a2 on BUTTON_KHGL_SC and BUTTON_KHGL_BJ
     * below, and a1 on BUTTON_KHGL_XZ.
     */
    String BUTTON_KHGL_XGSZ_BJ = "y22a5";

    String BUTTON_KHGL_XGSZ_SC = "y22a6";

    String BUTTON_KHGL_XGSZ_XZ = "y22a4";

    /**
     * The y23a codes a1 to a7 are spread over two runs, the second after the y22a codes, with a2
     * declared last.
     */
    String BUTTON_HTGL_XZ = "y23a1";

    String BUTTON_HTGL_XG = "y23a3";

    String BUTTON_HTGL_SC = "y23a7";
    /**
     * 删除
     */
    String BUTTON_KHGL_SC = "y22a3";
    /**
     * 修改
     */
    String BUTTON_KHGL_BJ = "y22a2";

    String BUTTON_HTGL_SX = "y23a4";

    String BUTTON_HTGL_QXSX = "y23a5";

    String BUTTON_HTGL_ZZ = "y23a6";

    String BUTTON_HTGL_FZ = "y23a2";

    String BUTTON_KHGL_XZ = "y22a1";

    String BUTTON_DZK_XZ = "y30a1";

    String BUTTON_DZK_BJ = "y30a2";

    String BUTTON_DZK_SC = "y30a3";

    /**
     * This name and each one down to BUTTON_QYZY_BJYSFW hold y0000, equal to BUTTON_DEFAULT and to
     * one another, so no value comparison can tell them apart.
     */
    String BUTTON_DZK_CYDZ_SC = "y0000";

    String BUTTON_DZK_CYDZ_TJCYDZ = "y0000";

    String BUTTON_DZK_CYDZ_XGCYDZ = "y0000";

    String BUTTON_DZK_CYXL_SC = "y0000";

    String BUTTON_DZK_CYXL_TJCYXL = "y0000";

    String BUTTON_DZK_CYXL_XGCYXL = "y0000";

    String BUTTON_QYQB_BGYXZH = "y0000";

    String BUTTON_QYQB_CZ = "y0000";

    String BUTTON_QYQB_TX = "y0000";

    String BUTTON_QYQB_XGSJH = "y0000";

    String BUTTON_QYYG_BJRYXX = "y0000";

    String BUTTON_QYYG_QYYWM = "y0000";

    String BUTTON_QYYG_SC = "y0000";

    String BUTTON_QYYG_TJ = "y0000";

    String BUTTON_QYZY_BGQYKF = "y0000";

    String BUTTON_QYZY_BJCK = "y0000";

    String BUTTON_QYZY_BJJBZL = "y0000";

    String BUTTON_QYZY_BJXL = "y0000";

    String BUTTON_QYZY_BJYSFW = "y0000";

    /**
     * Unlike the names around them, the two SJZP codes carry distinct values, y25a1 and y25a2.
     */
    String BUTTON_SJZP_YSCJL = "y25a1";

    String BUTTON_SJZP_YGMJL = "y25a2";

    /**
     * The seven BUTTON_XLCK_* names all hold y0000 again.
     */
    String BUTTON_XLCK_CKGL_QYCKM = "y0000";

    String BUTTON_XLCK_CKGL_SCCK = "y0000";

    String BUTTON_XLCK_CKGL_TJCK = "y0000";

    String BUTTON_XLCK_CKGL_XGCK = "y0000";

    String BUTTON_XLCK_YWXL_SCXL = "y0000";

    String BUTTON_XLCK_YWXL_TJXL = "y0000";

    String BUTTON_XLCK_YWXL_XGXL = "y0000";

    /**
     * The y29a codes run a1 to a4 in declaration order.
     */
    String BUTTON_XLGL_TJXL = "y29a1";

    String BUTTON_XLGL_TJGJ = "y29a2";

    String BUTTON_XLGL_BJXL = "y29a3";

    String BUTTON_XLGL_SCXL = "y29a4";

    String BUTTON_XQGD_XZXQGD = "y34a1";

    String BUTTON_XQGD_QX = "y34a2";

    /**
     * The four BUTTON_ZJGL_* names also all hold y0000.
     */
    String BUTTON_ZJGL_SC = "y0000";

    String BUTTON_ZJGL_SWDB = "y0000";

    String BUTTON_ZJGL_TJZJSJ = "y0000";

    String BUTTON_ZJGL_YC = "y0000";

}
