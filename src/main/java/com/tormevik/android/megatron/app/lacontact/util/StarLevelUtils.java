/*
 * Translates between star-level dictionary entries and star counts. getStarLevelIdByStarNum picks
 * a GUID by list position, while getStarNumByGuid finds an entry by GUID and turns its name into a
 * count through getStarNumFromInfo.
 */
package com.tormevik.android.megatron.app.lacontact.util;

import com.tormevik.android.megatron.app.bean.lainfo.infodata.DictInfo;

import java.util.Iterator;
import java.util.List;

/**
 * 星级工具类
 */
public class StarLevelUtils {

	/**
	 * 从DictInfo获取星级
	 */
	private static float getStarNumFromInfo(DictInfo info) {
		float starLevel = 0;
		// Any name other than the five star labels leaves 0.
		switch (info.getName()){
			case "一星":
				starLevel = 1;
				break;
			case "二星":
				starLevel = 2;
				break;
			case "三星":
				starLevel = 3;
				break;
			case "四星":
				starLevel = 4;
				break;
			case "五星":
				starLevel = 5;
				break;
		}
		return starLevel;
	}

	/**
	 * 从list中获取对应星级的id
	 */
	public static String getStarLevelIdByStarNum(List<DictInfo> list, int starNum) {
		String guid = null;
		if(list!=null&&list.size()>0) {
			// Matching is by position: starNum 3 returns the GUID at index 2, so the list must run
			// from one to five stars; other numbers give null.
			switch (starNum) {
				case 1:
					guid = list.get(0).getGUID();
					break;
				case 2:
					guid = list.get(1).getGUID();
					break;
				case 3:
					guid = list.get(2).getGUID();
					break;
				case 4:
					guid = list.get(3).getGUID();
					break;
				case 5:
					guid = list.get(4).getGUID();
					break;
			}
		}
		return guid;
	}

	/**
	 * 从list中按星级id获取星级
	 */
	public static float getStarNumByGuid(List<DictInfo> list, String guid) {
		float starNum = 0;
		// A null list or no GUID match returns 0.
		if(list!=null) {
			for(DictInfo info:list){
				if(info.getGUID().equals(guid)){
					starNum = getStarNumFromInfo(info);
					break;
				}
			}
		}
		return starNum;
	}
}
