/*
 * Defines string codes for the kinds of to-do and application items. They are plain static
 * constants with no lookup or validation.
 */
package com.tormevik.android.megatron.app.bean.lamain;

/**
 * 待办和申请类型常量类
 *
 */
public class UpcomingType {

	/**
	 * Codes mix lower case, such as xjgd, with upper case, such as OASP and XCLSQ. Compare them
	 * exactly as written, because a case-sensitive equals against "oasp" does not match OASP.
	 */
	public static final String XJGD = "xjgd";
	public static final String XQGD = "xqgd";
	public static final String XXK = "xxk";
	public static final String JSZDQ = "jszdq";
	public static final String SCZFPZ = "sczfpz";
	public static final String QYBASQ = "qybasq";
	public static final String RYBASQ = "rybasq";
	public static final String GXRZ = "gxrz";
	public static final String CXRZ = "cxrz";
	public static final String YGLZSP = "yglzsp";
	public static final String CLBASQ = "clbasq";
	public static final String QDBJFA = "qdbjfa";
	public static final String WGCL = "wgcl";
	public static final String SCBD = "scbd";
	public static final String WGSH = "wgsh";
	public static final String WGZG = "wgzg";
	public static final String CLNJ = "clnj"; //车辆年检
	public static final String CLBY = "clby"; //车辆保养
	public static final String OASP = "OASP"; //OA审批
	public static final String MRYX = "mryx"; //每日一学
	public static final String TJCLBASQ = "tjclbasq";
	public static final String XCLSQ = "XCLSQ";//新车辆申请
	public static final String XYGSP = "XYGSP";
	public static final String JXKH = "JXKH";//绩效考核
	public static final String XSJSQ = "XSJSQ";
	public static final String CLXB = "clxb"; // 车辆续保
	/**
	 * A new code must not repeat an existing string. Otherwise two kinds could not be told apart
	 * by equals.
	 */
	public static final String HZQYSP = "HZQYSP";
}
