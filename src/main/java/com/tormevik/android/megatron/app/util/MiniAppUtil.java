/*
 * Keeps the locally stored mini app list for the current person and enterprise in step with lists
 * from the server and with the user's home screen choices. Both write methods read the person and
 * enterprise ids from PreferUtils, stamp them onto every item and reset its home flag and
 * position, then set home markers by matching app codes before writing through MiniAppInfoDao. A
 * separate MMKV store under one name holds a flag telling whether the list still has to be
 * requested; it reads true until setNeedRequestAppList writes false.
 */
package com.tormevik.android.megatron.app.util;

import com.tormevik.android.common.resource.util.StringUtils;
import android.content.Context;

import com.tormevik.android.common.resource.util.MMKVHelper;
import com.tormevik.android.megatron.app.bean.lacontact.info.DefaultMiniAppStatus;
import com.tormevik.android.megatron.app.bean.lacontact.info.MiniappInfo;
import com.tormevik.android.megatron.app.db.DefaultMiniAppStatusDao;
import com.tormevik.android.megatron.app.db.MiniAppInfoDao;

import java.util.List;

public class MiniAppUtil {
	
	private static final String PREF_NAME = "MiniAppUtil";
	private static final String keyNeedRequestAppList = "KEY_NEED_REQUEST_APP_LIST";
	
	private static final int MAX_INDEX_COUNT = 7;// 默认首页的最大数量
	
	/**
	 * Gives the first seven entries, in list order, home positions 0 to 6; later entries keep the
	 * hidden state at position 0 that bindUserAndEnt set.
	 */
	private static void markDefaultIndexItems(List<MiniappInfo> miniappInfoList){
		for (int i = 0 ; i< miniappInfoList.size() ; i++) {
			if(i < MAX_INDEX_COUNT){
				MiniappInfo info = miniappInfoList.get(i);
				info.setShowIndex(true);
				info.setIndexPosition(i);
			}
		}
	}
	
	/**
	 * 绑定公司、用户
	 */
	private static void bindUserAndEnt(String psnId, String entId, List<MiniappInfo> list) {
		// Runs before any marking, so every item that is not matched afterwards ends up hidden.
		if (list != null && list.size() > 0) {
			for (MiniappInfo miniappInfo : list) {
				miniappInfo.setEntId(entId);
				miniappInfo.setBaseUserId(psnId);
				miniappInfo.setIndexPosition(0);
				miniappInfo.setShowIndex(false);
			}
		}
	}
	
	public static void clear(){
		// Removes every key in this store, so isNeedRequestAppList returns true again.
		MMKVHelper.removeAll(PREF_NAME);
	}
	
	/**
	 * 是否需要请求app接口获取小程序列表
	 */
	public static boolean isNeedRequestAppList() {
		return MMKVHelper.readBoolean(PREF_NAME, keyNeedRequestAppList,true);
	}

	public static void saveOpenMiniAppList(Context context, List<MiniappInfo> miniappList) {
		MiniAppInfoDao miniAppInfoDao = new MiniAppInfoDao(context);

		String psnId = PreferUtils.getPersonID(context);
		String entId = PreferUtils.getEntId(context);

		if (miniappList != null && miniappList.size() > 0) {
			bindUserAndEnt(psnId, entId, miniappList);

			// 判断是否登录后第一次保存，如果不是第一次保存，必须以本地已显示为基准。
			List<MiniappInfo> miniappInfoList = miniAppInfoDao.queryIndexAppByUserAndEnt(psnId, entId);
			// Nothing is on the home screen yet for this person and enterprise, so the server
			// order decides.
			if (miniappInfoList == null || miniappInfoList.size() <= 0) {//第一次展示本地没有存储
				DefaultMiniAppStatusDao defaultMiniAppStatusDao = new DefaultMiniAppStatusDao(context);
				// The default top seven are applied only when the status table allows it; a record
				// with shouldDefault false is then written for this pair.
				boolean isTrue = defaultMiniAppStatusDao.isShouldDefault(psnId, entId);
				if (isTrue) {
					markDefaultIndexItems(miniappList);// 仅第一次的默认首页标志

					DefaultMiniAppStatus defaultMiniAppStatus = new DefaultMiniAppStatus();
					defaultMiniAppStatus.setBaseUserId(psnId);
					defaultMiniAppStatus.setEntId(entId);
					defaultMiniAppStatus.setShouldDefault(false);
					defaultMiniAppStatusDao.create(defaultMiniAppStatus);
				}
			} else {
				// Home order follows the local home list, not the server list: local home codes B,
				// A against server A, B, C give B position 0 and A position 1, and C stays hidden.
				// Local codes the server no longer sends use up no position.
				int index = 0;
				for (MiniappInfo localIndexMiniappInfo :
						miniappInfoList) {
					for (MiniappInfo miniappInfo :
							miniappList) {
						if(StringUtils.isNotEmpty(localIndexMiniappInfo.getCode()) && localIndexMiniappInfo.getCode().equals(miniappInfo.getCode())){// 之前已经展示的小程序，给定显示标记
							miniappInfo.setShowIndex(true);
							miniappInfo.setIndexPosition(index);
							index++;
							break;// 继续循环本地已显示的小程序。
						}
					}
				}
			}
			
			// Old rows go first so the stored list matches the server list exactly; a null or
			// empty server list just clears them.
			miniAppInfoDao.removeAllAppByUserAndEnt(psnId, entId);
			miniAppInfoDao.create(miniappList);
		} else {
			miniAppInfoDao.removeAllAppByUserAndEnt(psnId, entId);
		}
	}


	/**
	 * 标记为不再需要请求app接口获取小程序列表
	 */
	public static void setNeedRequestAppList() {
		// Writes false, so isNeedRequestAppList returns false until clear removes the key.
		MMKVHelper.write(PREF_NAME, keyNeedRequestAppList, false);
	}
	
	/**
	 * 更新本地小程序的首页显示标记
	 *
	 */
	public static void updateIndexMiniAppList(Context context, List<MiniappInfo> miniAppInfoList) {
		MiniAppInfoDao miniAppInfoDao = new MiniAppInfoDao(context);
		
		String psnId = PreferUtils.getPersonID(context);
		String entId = PreferUtils.getEntId(context);
		
		// Only items already stored can be marked; when nothing is stored the call writes nothing.
		List<MiniappInfo> saveMiniAppInfoList = miniAppInfoDao.queryAllAppByUserAndEnt(psnId, entId);
		if(saveMiniAppInfoList != null && saveMiniAppInfoList.size() > 0){
			bindUserAndEnt(psnId, entId, saveMiniAppInfoList);
			
			if(miniAppInfoList != null && miniAppInfoList.size() > 0){
				// Positions follow the order of the given list and count only codes that match a
				// stored item; stored items missing from it stay hidden after the reset above.
				int index = 0;
				for (MiniappInfo miniappInfo : miniAppInfoList) {
					for (MiniappInfo localMiniappInfo : saveMiniAppInfoList) {
						if(StringUtils.isNotEmpty(miniappInfo.getCode()) && miniappInfo.getCode().equals(localMiniappInfo.getCode())){
							localMiniappInfo.setShowIndex(true);
							localMiniappInfo.setIndexPosition(index);
							index++;
							break;
						}
					}
				}
			}
			
			// Updates the stored rows in place with their new flags instead of deleting and
			// recreating them.
			miniAppInfoDao.createOrUpdate(saveMiniAppInfoList);
		}
	}
}
