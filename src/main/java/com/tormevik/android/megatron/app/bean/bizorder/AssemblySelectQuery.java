/*
 * Holds an order search filter and turns it into two outputs: a readable summary line and a map of
 * request parameters. Each of the three filters is a pair: a nested enum picks the field to
 * search, and a free-text value holds what to search for. A pair counts only when its enum is
 * non-null and not UNKNOWN and its value is non-empty. Start and end times are optional bounds
 * kept as raw strings. Both generate methods apply the same checks to the same fields, except that
 * the map judges each time bound on its own.
 */
package com.tormevik.android.megatron.app.bean.bizorder;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;

public class AssemblySelectQuery implements Serializable{
	//装货地/卸货地
	private OriginatCityEnum originatCityEnum;
	private String originatCityEnumValue;
	//手工单号/货号/托运单号
	private InputNumberEnum inputNumberEnum;
	private String inputNumberEnumValue;
	//发货人/发货单位/发货电话/托运人/托运单位/托运电话/收件人/收件单位/收件电话
	private SendPersonNameEnum sendPersonNameEnum;
	private String sendPersonNameEnumValue;

	//承运时间（开始时间）
	private String startTime;
	//承运时间（结束时间）
	private String endTime;

	public OriginatCityEnum getOriginatCityEnum() {
		return originatCityEnum;
	}

	public void setOriginatCityEnum(OriginatCityEnum originatCityEnum) {
		this.originatCityEnum = originatCityEnum;
	}

	public String getOriginatCityEnumValue() {
		return originatCityEnumValue;
	}

	public void setOriginatCityEnumValue(String originatCityEnumValue) {
		this.originatCityEnumValue = originatCityEnumValue;
	}

	public InputNumberEnum getInputNumberEnum() {
		return inputNumberEnum;
	}

	public void setInputNumberEnum(InputNumberEnum inputNumberEnum) {
		this.inputNumberEnum = inputNumberEnum;
	}

	public String getInputNumberEnumValue() {
		return inputNumberEnumValue;
	}

	public void setInputNumberEnumValue(String inputNumberEnumValue) {
		this.inputNumberEnumValue = inputNumberEnumValue;
	}

	public SendPersonNameEnum getSendPersonNameEnum() {
		return sendPersonNameEnum;
	}

	public void setSendPersonNameEnum(SendPersonNameEnum sendPersonNameEnum) {
		this.sendPersonNameEnum = sendPersonNameEnum;
	}

	public String getSendPersonNameEnumValue() {
		return sendPersonNameEnumValue;
	}

	public void setSendPersonNameEnumValue(String sendPersonNameEnumValue) {
		this.sendPersonNameEnumValue = sendPersonNameEnumValue;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	/**
	 * 生成页面描述
	 */
	public String generateDisplayText() {
		// Segments are appended in a fixed order: location, number, person, then time. For
		// example, ORIGINAT_CITY with value A plus only a start time T gives 装货地: A;承运时间: T之后.
		// When no filter is active the result is an empty string.
		StringBuilder sb = new StringBuilder();
		// UNKNOWN is detected by comparing key strings, and a chosen field whose value is empty is
		// left out altogether.
		if (originatCityEnum != null
			&& !OriginatCityEnum.UNKNOWN.getValue().equals(originatCityEnum.getValue())
			&& !TextUtils.isEmpty(originatCityEnumValue)) {
			// StringBuilder is a CharSequence, so this tests its length; the check keeps a
			// semicolon from leading the first segment.
			if (!TextUtils.isEmpty(sb)) {
				sb.append(";");
			}
			sb.append(originatCityEnum.getStrValue());
			sb.append(": ");
			sb.append(originatCityEnumValue);
		}
		if (inputNumberEnum != null
			&& !InputNumberEnum.UNKNOWN.getValue().equals(inputNumberEnum.getValue())
			&& !TextUtils.isEmpty(inputNumberEnumValue)) {
			if (!TextUtils.isEmpty(sb)) {
				sb.append(";");
			}
			sb.append(inputNumberEnum.getStrValue());
			sb.append(": ");
			sb.append(inputNumberEnumValue);
		}
		if (sendPersonNameEnum != null
			&& !SendPersonNameEnum.UNKNOWN.getValue().equals(sendPersonNameEnum.getValue())
			&& !TextUtils.isEmpty(sendPersonNameEnumValue)) {
			if (!TextUtils.isEmpty(sb)) {
				sb.append(";");
			}
			sb.append(sendPersonNameEnum.getStrValue());
			sb.append(": ");
			sb.append(sendPersonNameEnumValue);
		}
		// One time segment covers both bounds: with both present it reads start~end, with only a
		// start it reads start之后, and with only an end it reads end之前.
		if (!TextUtils.isEmpty(startTime) || !TextUtils.isEmpty(endTime)) {
			if (!TextUtils.isEmpty(sb)) {
				sb.append(";");
			}
			sb.append("承运时间: ");
			if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
				sb.append(startTime);
				sb.append("~");
				sb.append(endTime);
			} else if (!TextUtils.isEmpty(startTime)) {
				sb.append(startTime);
				sb.append("之后");
			} else if (!TextUtils.isEmpty(endTime)) {
				sb.append(endTime);
				sb.append("之前");
			}
		}
		return sb.toString();
	}

	/**
	 * 生成查询参数
	 */
	public HashMap<String, String> generateAssemblySelectQuery() {
		// Keys are the enums' getValue strings, so each pair adds at most one entry. All these
		// keys differ from one another and from startTime and endTime, so no put overwrites
		// another. With nothing set the result is an empty map, not null.
		HashMap<String, String> query = new HashMap<>();
		if (originatCityEnum != null
			&& !OriginatCityEnum.UNKNOWN.getValue().equals(originatCityEnum.getValue())
			&& !TextUtils.isEmpty(originatCityEnumValue)) {
			query.put(originatCityEnum.getValue(), originatCityEnumValue);
		}
		if (inputNumberEnum != null
			&& !InputNumberEnum.UNKNOWN.getValue().equals(inputNumberEnum.getValue())
			&& !TextUtils.isEmpty(inputNumberEnumValue)) {
			query.put(inputNumberEnum.getValue(), inputNumberEnumValue);
		}
		if (sendPersonNameEnum != null
			&& !SendPersonNameEnum.UNKNOWN.getValue().equals(sendPersonNameEnum.getValue())
			&& !TextUtils.isEmpty(sendPersonNameEnumValue)) {
			query.put(sendPersonNameEnum.getValue(), sendPersonNameEnumValue);
		}
		// Unlike the summary, each time bound is added on its own, so a one-sided range sends just
		// one key.
		if (!TextUtils.isEmpty(startTime)) {
			query.put("startTime", startTime);
		}
		if (!TextUtils.isEmpty(endTime)) {
			query.put("endTime", endTime);
		}
		return query;
	}

	/**
	 * The first argument is the request key and the second is the label shown to the user; UNKNOWN
	 * marks no choice and is filtered out by both generate methods.
	 */
	public enum OriginatCityEnum {
		UNKNOWN("unknown", "未知"),
		ORIGINAT_CITY("originatCity", "装货地"),
		DESTINATION_CITY("destinationCity", "卸货地");

		private final String val;
		private final String sval;

		OriginatCityEnum(String val, String sval) {
			this.val = val;
			this.sval = sval;
		}

		public String getValue() {
			return val;
		}

		public String getStrValue() {
			return sval;
		}

		/**
		 * Scans values() by key; a null or unmatched argument returns UNKNOWN instead of throwing,
		 * because equals(null) is false.
		 */
		public static OriginatCityEnum getEnumForId(String paramStr) {
			for (OriginatCityEnum oce: values()) {
				if (oce.getValue().equals(paramStr)) {
					return oce;
				}
			}
			return UNKNOWN;
		}

		/**
		 * Same lookup, but by display label, turning a picked label back into its constant.
		 */
		public static OriginatCityEnum getEnumForString(String str) {
			for (OriginatCityEnum oce: values()) {
				if (oce.getStrValue().equals(str)) {
					return oce;
				}
			}
			return UNKNOWN;
		}
	}

	/**
	 * Picks which number field inputNumberEnumValue is searched under; its lookups fall back to
	 * UNKNOWN the same way.
	 */
	public enum InputNumberEnum {
		UNKNOWN("unknown", "未知"),
		INPUT_NUMBER("inputNumber", "手工单号"),
		GOODS_NUMBER("goodsNumber", "货号"),
		CONSIGN_NUMBER("consignNumber", "托运单号");

		private final String val;
		private final String sval;

		InputNumberEnum(String val, String sval) {
			this.val = val;
			this.sval = sval;
		}

		public String getValue() {
			return val;
		}

		public String getStrValue() {
			return sval;
		}

		public static InputNumberEnum getEnumForId(String paramStr) {
			for (InputNumberEnum ine: values()) {
				if (ine.getValue().equals(paramStr)) {
					return ine;
				}
			}
			return UNKNOWN;
		}

		public static InputNumberEnum getEnumForString(String str) {
			for (InputNumberEnum ine: values()) {
				if (ine.getStrValue().equals(str)) {
					return ine;
				}
			}
			return UNKNOWN;
		}
	}

	/**
	 * Nine sender, consignor and receiver fields plus UNKNOWN; the chosen key becomes the
	 * parameter name for sendPersonNameEnumValue.
	 */
	public enum SendPersonNameEnum {
		UNKNOWN("unknown", "未知"),
		SEND_PERSON_NAME("sendPersonName", "发货人"),
		SEND_ENT_NAME("sendEntName", "发货单位"),
		SEND_PERSON_MOBILE("sendPersonMobile", "发货电话"),
		ENTRUST_ENT_CONTACT("entrustEntContact", "托运人"),
		ENTRUST_ENT_NAME("entrustEntName", "托运单位"),
		ENTRUST_ENT_CALL("entrustEntCall", "托运电话"),
		RECIEVE_PERSON_NAME("recievePersonName", "收件人"),
		RECIEVE_ENT_NAME("recieveEntName", "收件单位"),
		RECIEVE_PERSON_MOBILE("recievePersonMobile", "收件电话");

		private final String val;
		private final String sval;

		SendPersonNameEnum(String val, String sval) {
			this.val = val;
			this.sval = sval;
		}

		public String getValue() {
			return val;
		}

		public String getStrValue() {
			return sval;
		}

		public static SendPersonNameEnum getEnumForId(String paramStr) {
			for (SendPersonNameEnum spne: values()) {
				if (spne.getValue().equals(paramStr)) {
					return spne;
				}
			}
			return UNKNOWN;
		}

		public static SendPersonNameEnum getEnumForString(String str) {
			for (SendPersonNameEnum spne: values()) {
				if (spne.getStrValue().equals(str)) {
					return spne;
				}
			}
			return UNKNOWN;
		}
	}
}
