/*
 * Names menu codes as string constants: top menus take the form y<number>, and sub-menu names
 * extend a parent name while their values extend its code with c<number>, e.g. MENU_BAGL_RY is
 * y17c4 under MENU_BAGL y17. Values are not unique: many names equal MENU_DEFAULT's y0000, so
 * value checks cannot tell those apart.
 */
package com.tormevik.android.megatron.app.bean.lainfo.infodata;

public interface EntMenusCodeNew
{
    /**
     * 默认
     */
    String MENU_DEFAULT = "y0000";

    String MENU_JSGL = "y37";

    String MENU_BAGL = "y17";

    /**
     * The y17c codes run y17c4 to y17c17 in declaration order, none repeated.
     */
    String MENU_BAGL_RY = "y17c4";

    String MENU_BAGL_CL = "y17c5";

    String MENU_BAGL_JDJG = "y17c6";

    String MENU_BAGL_QY = "y17c7";

    /** 人员 - 申请记录 */
    String MENU_BAGL_RY_SQJL = "y17c8";

    /** 人员 - 人员申请 */
    String MENU_BAGL_RY_RYSQ = "y17c9";

    String MENU_BAGL_RY_YDJL = "y17c10";

    /** 车辆 - 申请记录 */
    String MENU_BAGL_CL_SQJL = "y17c11";

    /** 车辆 - 车辆申请 */
    String MENU_BAGL_CL_CLSQ = "y17c12";

    String MENU_BAGL_CL_YDJL = "y17c13";

    String MENU_BAGL_JDJG_SQJL = "y17c14";

    String MENU_BAGL_JDJG_YDJL = "y17c15";

    /** 企业 - 企业申请 */
    String MENU_BAGL_QY_QYSQ = "y17c16";

    String MENU_BAGL_QY_YDJL = "y17c17";

    String MENU_YDGL = "y12";

    String MENU_CLDT = "y1";

    /** 会员互访 */
    String MENU_HYHF = "y19";

    String MENU_HYHF_HYLB = "y19c1";

    String MENU_HYHF_TZGL = "y19c2";

    String MENU_HYHF_HFBZ = "y19c3";

    String MENU_AQGZ = "y28";

    String MENU_JYGL = "y36";

    /**
     * 企业钱包-菜单code
     */
    String MENU_QYQB = "y0000";

    /**
     * Equals MENU_DEFAULT, as do MENU_QYQB and its other sub-names around it, so a value check
     * cannot tell these apart.
     */
    String MENU_QYQB_TXJL = "y0000";
    /**
     * 企业钱包-充值记录
     */
    String MENU_QYQB_CZJL = "y0000";

    String MENU_QYQB_CJWT = "y0000";

    String MENU_QYQB_ZJLS = "y0000";

    String MENU_FKGD= "y24";
    /**
     * 企业员工
     */
    String MENU_QYYG = "y0000";

    /**
     * MENU_XLCK, its two sub-names and MENU_SMFH below also hold y0000, as does MENU_QYYG above.
     */
    String MENU_XLCK="y0000";
    String MENU_XLCK_CKGL="y0000";
    String MENU_XLCK_YWXL="y0000";

    String MENU_SMFH = "y0000";

    String MENU_XQGD = "y34";

    String MENU_AQJY = "y15";

    String MENU_BX = "y13";

    String MENU_HTGL = "y23";

    String MENU_KHGL = "y22";

    /**
     * Shares the y22 lead of MENU_KHGL, as the BUTTON_KHGL_XGSZ_* codes do.
     */
    String MENU_KHGL_XGSZ = "y22c1";

    String MENU_HBGL = "y2";

    String MENU_HBGL_KH = "y2c1";

    String MENU_HBGL_CYS = "y2c2";

    String MENU_HBGL_XHB = "y2c3";

    String MENU_HBGL_FWS = "y2c4";

    String MENU_PJGL = "y8";

    String MENU_FHGL = "y10";

    /**
     * The y10c codes are declared c1, c3, c4, c2, so declaration order is not code order.
     */
    String MENU_FHGL_DXD = "y10c1";

    String MENU_FHGL_YSZ = "y10c3";

    String MENU_FHGL_YWC = "y10c4";

    String MENU_FHGL_YXD = "y10c2";


    String MENU_LJFH = "y9";

    String MENU_GG = "y5";

    String MENU_SJGL = "y4";

    String MENU_ZLSB = "y7";

    String MENU_DDGL = "y6";

    String MENU_CLBB = "y32";

    String MENU_BBTG = "y33";

    String MENU_YLGL = "y3";

    String MENU_ZNCW = "y14";

    /**
     * MENU_AQBB, MENU_CFDD and the two MENU_DZK sub-names hold y0000, while MENU_DZK itself is
     * y30.
     */
    String MENU_AQBB = "y0000";

    String MENU_AQM = "y27";

    String MENU_AQZS = "y20";

    String MENU_BCRW = "y26";

    String MENU_CFDD = "y0000";

    String MENU_DZK = "y30";

    String MENU_DZK_CYDZ = "y0000";

    String MENU_DZK_CYXL = "y0000";

    String MENU_JSXW = "y18";

    String MENU_JXKH = "y16";

    String MENU_JXKH_DJSZ = "y16c1";

    String MENU_JXKH_SJGL = "y16c2";

    String MENU_OA_SP = "y11";

    String MENU_SJZP = "y25";

    /**
     * The only value here that does not start with y.
     */
    String MENU_SY_MORE = "689527";

    String MENU_WGGL = "y31";

    String MENU_XLGL = "y29";

    String MENU_XXZX = "y38";

    String MENU_YWJL = "y35";

    String MENU_ZHCL = "y21";
}
