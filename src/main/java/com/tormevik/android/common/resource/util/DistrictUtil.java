package com.tormevik.android.common.resource.util;

import android.text.TextUtils;

/**
 * Shortens Chinese administrative-division names by stripping a recognised suffix, with separate
 * rules for districts, cities and provinces. Each method returns an empty string for null or empty
 * input. Otherwise it returns the name unchanged or a prefix of it.
 */
public class DistrictUtil {

	/**
	 * 根据传入的行政区划，生成相应缩写
	 */
	public static String generateDistrictShortName(String name) {
		if (TextUtils.isEmpty(name))
			return "";

		if (name.endsWith("族区") || name.endsWith("矿区"))
			return name;

		if (name.endsWith("自治县"))
			return name;

		// Checked after the keep-whole suffixes. A two-character name such as 东区 stays as it is,
		// so stripping never leaves a single character.
		if (name.length() < 3)
			return name;

		if (name.endsWith("市") || name.endsWith("县") || name.endsWith("区") || name.endsWith("新区") || name.endsWith("管理区")
				|| name.endsWith("街道开发区") || name.endsWith("经济开发区")) {
			// Longer suffixes are tested first because all of them end in 区. 浦东新区 loses two
			// characters to give 浦东, where the plain 区 rule would leave 浦东新.
			if (name.endsWith("新区")) {
				name = name.substring(0, name.length() - 2);
			} else if (name.endsWith("管理区")) {
				name = name.substring(0, name.length() - 3);
			} else if (name.endsWith("街道开发区") || name.endsWith("经济开发区")) {
				name = name.substring(0, name.length() - 5);
			} else if (name.endsWith("市") || name.endsWith("县") || name.endsWith("区")) {
				name = name.substring(0, name.length() - 1);
			}
		}
		return name;
	}

	/**
	 * 根据传入的城市，生成相应缩写添加
	 */
	public static String generateCityShortName(String provinceName, String name) {
		if (TextUtils.isEmpty(name))
			return "";

		if (TextUtils.isEmpty(provinceName))
			return name;

		// A name starting with 北京, 天津, 上海 or 重庆 is cut to those two characters before any province
		// rule runs, e.g. 北京市 becomes 北京.
		if (isMunicipality(name))
			return name.substring(0, 2);

		if (provinceName.startsWith("香港") || provinceName.startsWith("新疆") || provinceName.startsWith("澳门")) {
			return name;
		}

		if (name.endsWith("朝鲜族自治州") || name.endsWith("土家族苗族自治州") || name.endsWith("黎族自治县") || name.endsWith("黎族苗族自治县")) {
			if (name.endsWith("朝鲜族自治州")) {
				return name.substring(0, name.length() - 6);
			} else if (name.endsWith("土家族苗族自治州")) {
				return name.substring(0, name.length() - 8);
			} else if (name.endsWith("黎族自治县")) {
				return name.substring(0, name.length() - 5);
			} else if (name.endsWith("黎族苗族自治县")) {
				return name.substring(0, name.length() - 7);
			}
		}

        // Checked before the generic rule, so a name ending in 城区 is not cut down to end in 城.
        if (name.endsWith("城区"))
            return name;

		if (name.endsWith("市") || name.endsWith("区") || name.endsWith("县") || name.endsWith("盟") || name.endsWith("地区")) {
			if (name.endsWith("地区")) {
				name = name.substring(0, name.length() - 2);
			} else if (name.endsWith("市") || name.endsWith("区") || name.endsWith("县") || name.endsWith("盟")) {
				name = name.substring(0, name.length() - 1);
			}
		}
		return name;
	}

	/**
	 * 根据传入的省份，生成相应缩写添加
	 */
	public static String generateProvinceShortName(String name) {
		if (TextUtils.isEmpty(name))
			return "";

		// Matched exactly because its ethnic name has three characters. The name ends in 尔自治区, not
		// 族自治区, so the generic 自治区 rule would leave 新疆维吾尔.
		if ("新疆维吾尔自治区".equals(name))
			return "新疆";

		//把名字里的`特别行政区`去掉
		if (name.endsWith("特别行政区"))
			return name.substring(0, name.length() - 5);

		//把民族名字都去掉
		if (name.endsWith("族自治区")) {
			// Drops the four-character suffix plus the ethnic name's single character before it:
			// 广西壮族自治区 has seven characters and becomes 广西.
			return name.length() >= 5 ? name.substring(0, name.length() - 5) : name;
		} else if (name.endsWith("自治区"))
			return name.substring(0, name.length() - 3);

		//经过上面处理后，还是以`省`或`市`结尾，就把省或市去掉
		if (name.endsWith("省") || name.endsWith("市"))
			return name.substring(0, name.length() - 1);

		return name;
	}

	private static boolean isMunicipality(String name) {
		String[] municipality = new String[]{"北京", "天津", "上海", "重庆"};
		for (String municipalityName : municipality) {
			if (name.startsWith(municipalityName))
				return true;
		}
		return false;
	}

}
