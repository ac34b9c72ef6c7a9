/*
 * Gathers app-wide constants: client type, the organisation root id, placeholder display texts,
 * identity codes for business roles, open-ended date labels paired with the values stored in their
 * place, upper limits for fares and form input, timing values and messaging integration
 * identifiers. Every field is a public static final compile-time constant, so classes that read
 * one take in its value directly and need rebuilding after a change.
 */
package com.tormevik.android.megatron.app.bean.constant;

/**
 * Holds only static constants and no state. Date labels such as DATE_SO_FAR are for display, while
 * their paired REAL_TIME strings are the ones the comments mark as the real parameters, so both
 * halves of a pair should change together.
 */
public class LABusinessConstants {
	/**
	 * 终端类型
	 */
	public static final String CLIENT_TYPE = "app";
	/**
	 * 组织结构根节点GUID
	 */
	public static final String PERSON_ORGANIZATION_ROOT_GUID = "0";
	/**
	 * 车均速
	 */
	public static final int CAR_AVERAGE_SPEED_HMH = 65;
	/**
	 * 空的企业账号ID
	 */
	public static final String EMPTY_ENT_ACCOUNT_ID = "empty_ent_account_id";
	/**
	 * 默认样式
	 */
	public static final String TEXT_EMPTY = "--";
	/**
	 * 金额隐藏时的显示文本
	 */
	public static final String MONEY_HIDE_DISPLAY_TEXT = "******";
	/**整个国家的areaNo*/
	public static final String WHOLE_COUNTRY = "100000";
	/**
	 * A lowercase code string in the same style as the identity codes below; changing the text
	 * changes the value every reader sees, while renaming the field does not.
	 */
	public static final String SYSTEM_CODE_LOGISTICS_CLOUD = "logistics_cloud";
	/**
	 * 政府身份
	 */
	public static final String GOVERNMENT_OWNER_CODE = "government";
	/**
	 * 发货人身份
	 */
	public static final String GOODS_OWNER_CODE = "consignor";
	/**
	 * 行业协会身份
	 */
	public static final String ASSOCIATION_OWNER_CODE = "association";
	/**
	 * 车队身份
	 */
	public static final String CARRIER_OWNER_CODE = "carrier";
	/**
	 * 服务商身份
	 */
	public static final String SERVICE_OWNER_CODE = "service";
	/**
	 * 日期-至今
	 */
	public static final String DATE_SO_FAR ="至今";
	/**
	 * 日期-至今 真实参数
	 */
	public static final String DATE_SO_FAR_REAL_TIME ="2999-01";
	/**
	 * 日期-长期
	 */
	public static final String DATE_LONG_TIME ="长期";
	/**
	 * 日期-长期 真实参数
	 */
	public static final String DATE_LONG_TIME_REAL_TIME ="2999-01-01";
	/**最大运费金额值*/
	public static final int GOODS_MAX_FARE = 9999999;
	/**单位运费体积的最大值**/
	public static final double GOODS_MAX_FARE_VOLUME = 999999.9999;
	/**单位运费重量的最大值**/
	public static final double GOODS_MAX_FARE_WEIGHT = 9999999.99999;
	/**流程最大数字输入值*/
	public static final double MAX_EXAMINE_NUMBER_INPUT = 999999999.99;
	/** 流程文本最大输入字数：连续的2000汉字 */
	public static final int MAX_EXAMINE_TEXT_INPUT = 2000;
	/** 流程文本最大输入字数：默认500 */
	public static final int MAX_EXAMINE_TEXT_INPUT_DEFAULT = 500;
	/**流程抄送人最大数量*/
	public static final int MAX_EXAMINE_COPY_PERSON_COUNT = 20;
	/**路线数据请求频率（毫秒）*/
	public static final int LINE_SURVEY_FREQUENCY_MILLISECOND = 5000;
	/**钱包账单月份开始的月份*/
	public static final String PURSE_BILL_START_MONTH = "2015-01";
	/**最大运费值*/
	public static final double MAX_FARE = 9999999.99;
	/**资质审核过期提示天数*/
	public static final int AUDIT_EXPIRED_HINT_TIME_DAY = 30;
	/**无关联企业时的标识*/
	public static final String ASSOCIATION_CAR_NO_ENT = "0";
	/**微信企业号的ID*/
	public static final String WEIXIN_ENT_ID = "YOUR_WEIXIN_ENT_ID";
	/**微信应用的ID*/
	public static final String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";
	/**微信客服的链接*/
	public static final String WEIXIN_SERVICE_URL = "https://work.weixin.qq.com/kfid/YOUR_KF_ID";
}
