/*
 * Fetches every dictionary entry type from the remote service and stores a non-empty result
 * through DictDataStorage. One overload runs silently and drops failures. The other can show a
 * loading dialog for the life of the request and reports success, an empty result or failure to an
 * optional listener. Neither overload waits for the request: results arrive later in the enqueued
 * callback.
 */
package com.tormevik.android.megatron.app.util;

import android.content.Context;

import com.tormevik.android.common.resource.ui.LoadingDialog;
import com.tormevik.android.common.retrofit.callback.TormevikCallback;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.DictInfo;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;

import java.util.List;

/**
 * 字典数据工具类
 *
 */
public class DictDataUtils {

	/**
	 * 全部字典数据类型
	 */
	public static final int ALL_DICT_TYPE = 0;

	/**
	 * 获取全部类型的字典数据
	 * @param context context
	 */
	public static void requestAllDictData(Context context){
		// Only the application context is kept for the save step, so this callback holds no
		// reference to the caller's context.
		final Context appContext = context.getApplicationContext();
		RetrofitManager.createUnicronService().getDictData(ALL_DICT_TYPE).enqueue(new TormevikCallback<List<DictInfo>>() {
			@Override
			public void onSuccess(TormevikBase<List<DictInfo>> result) {
				List<DictInfo> dictList = result.getData();
				// A null or empty list is dropped without touching storage, so data saved earlier
				// is not overwritten by an empty answer.
				if(dictList == null || dictList.size() == 0){
					return;
				}
				DictDataStorage.saveDictInfo(dictList, appContext);
			}

			@Override
			public void onFailure(TormevikBase<List<DictInfo>> result) {

			}
		});
	}

	/**
	 * 获取全部类型的字典数据
	 * @param context context
	 * @param callback 回调接口
	 * @param showProgressDialog 是否显示进度条对话框
	 */
	public static void requestAllDictData(Context context,
										  final OnRequestAllDictDataListener callback,
										  final boolean showProgressDialog){
		// The dialog is built even when it will not be shown; onFinish dismisses it only when
		// showProgressDialog is true.
		final LoadingDialog progressDialog = new LoadingDialog(context);
		final Context appContext = context.getApplicationContext();
		if(showProgressDialog){
			progressDialog.show();
		}
		RetrofitManager.createUnicronService().getDictData(ALL_DICT_TYPE).enqueue(new TormevikCallback<List<DictInfo>>() {
			@Override
			public void onSuccess(TormevikBase<List<DictInfo>> result) {
				List<DictInfo> dictList = result.getData();
				// Here the interface call succeeded but returned no entries. The listener hears
				// onGetEmptyData, and nothing is saved.
				if(dictList == null || dictList.size() == 0){
					if(callback != null){
						callback.onGetEmptyData();
					}
					return;
				}

				// Entries are saved before the listener is told, so a listener that reads storage
				// in onSuccess sees the new data.
				DictDataStorage.saveDictInfo(dictList, appContext);

				if(callback != null){
					callback.onSuccess(dictList);
				}
			}

			@Override
			public void onFailure(TormevikBase<List<DictInfo>> result) {
				if(callback != null){
					// Only the message text of the failed response reaches the listener.
					callback.onFailure(result.getMessage());
				}
			}

			@Override
			public void onFinish() {
				if(showProgressDialog){
					progressDialog.dismiss();
				}
			}
		});
	}

	/**
	 * 获取全部字典数据的监听接口
	 *
	 */
	public interface OnRequestAllDictDataListener{

		/**
		 * 成功
		 * @param dictList 字典数据集合
		 */
		void onSuccess(List<DictInfo> dictList);

		/**
		 * 接口成功，但未返回字典数据
		 */
		void onGetEmptyData();

		/**
		 * 接口失败
		 * @param msg 错误信息
		 */
		void onFailure(String msg);
	}
}
