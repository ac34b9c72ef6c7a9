/*
 * Loads the system build.prop into a Properties object and checks for two groups of keys: the
 * MIUI_* constants first, then the EMUI_/HW_ constants. getSystemInfo returns the values of
 * whichever group matches, and getSystemType maps the same checks onto a SystemType. The methods
 * share no state and each reloads the file on every call. Because the first group is always tested
 * first, a file holding keys from both groups is reported as the first group.
 */
package com.tormevik.android.common.resource.util;

import android.os.Environment;

import com.tormevik.android.common.resource.info.enumdata.SystemType;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

public class SystemTypeTool {

	private static final String MIUI_VERSION_CODE_PROP = "ro.miui.ui.version.code";
	private static final String MIUI_VERSION_NAME_PROP = "ro.miui.ui.version.name";
	private static final String MIUI_STORAGE_PROP = "ro.miui.internal.storage";
	private static final String EMUI_API_LEVEL_PROP = "ro.build.hw_emui_api_level";
	private static final String EMUI_VERSION_PROP = "ro.build.version.emui";
	private static final String HW_SYSTEM_VERSION_PROP = "ro.confg.hw_systemversion";

	// 从build.prop读取MIUI或EMUI的版本属性，以"|"拼接
	public static String getSystemInfo() {
		StringBuilder builder = new StringBuilder();
		try {
			Properties prop = new Properties();

			// Environment.getRootDirectory() is the system partition root, so build.prop is read
			// from there; if the file can't be read, control jumps to the catch and an empty
			// string is returned.
			prop.load(new FileInputStream(new File(Environment.getRootDirectory(), "build.prop")));
			if (prop.getProperty(MIUI_VERSION_CODE_PROP, null) != null
					|| prop.getProperty(MIUI_VERSION_NAME_PROP, null) != null
					|| prop.getProperty(MIUI_STORAGE_PROP, null) != null) {
				// Any one present key selects this group, but all three are appended; an absent
				// one becomes the text null through StringBuilder.append, e.g. "10|null|null".
				builder.append(prop.getProperty(MIUI_VERSION_CODE_PROP, null));
				builder.append("|");
				builder.append(prop.getProperty(MIUI_VERSION_NAME_PROP, null));
				builder.append("|");
				builder.append(prop.getProperty(MIUI_STORAGE_PROP, null));

			} else if (prop.getProperty(EMUI_API_LEVEL_PROP, null) != null
					|| prop.getProperty(EMUI_VERSION_PROP, null) != null
					|| prop.getProperty(HW_SYSTEM_VERSION_PROP, null) != null) {

				builder.append(prop.getProperty(EMUI_API_LEVEL_PROP, null));
				builder.append("|");
				builder.append(prop.getProperty(EMUI_VERSION_PROP, null));
				builder.append("|");
				builder.append(prop.getProperty(HW_SYSTEM_VERSION_PROP, null));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return builder.toString();
	}

	public static SystemType getSystemType() {
		// SysNormal stays the result when neither group matches or the file can't be read.
		SystemType sysType = SystemType.SysNormal;
		try {
			Properties prop = new Properties();
			prop.load(new FileInputStream(new File(Environment.getRootDirectory(), "build.prop")));
			if (prop.getProperty(MIUI_VERSION_CODE_PROP, null) != null
					|| prop.getProperty(MIUI_VERSION_NAME_PROP, null) != null
					|| prop.getProperty(MIUI_STORAGE_PROP, null) != null) {

				sysType = SystemType.SysMiui;
			} else if (prop.getProperty(EMUI_API_LEVEL_PROP, null) != null
					|| prop.getProperty(EMUI_VERSION_PROP, null) != null
					|| prop.getProperty(HW_SYSTEM_VERSION_PROP, null) != null) {
				sysType = SystemType.SysEmui;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sysType;
	}
}
