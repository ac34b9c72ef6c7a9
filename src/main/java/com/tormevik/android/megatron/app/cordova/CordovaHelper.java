/*
 * Holds, as one process-wide instance, the base address that H5 pages are loaded from, and builds
 * full page URLs from it. init sets the host to the bundled asset folder, and saveHttpHost
 * replaces it in memory and in private SharedPreferences. getTotalUrl prefixes relative paths with
 * the current host. getCustomHostList lazily builds a fixed list of selectable hosts.
 */
package com.tormevik.android.megatron.app.cordova;

import android.content.Context;
import android.content.SharedPreferences;

import com.tormevik.android.common.resource.develop.HostEntity;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

/**
 * 负责处理H5相关的Helper
 */
public class CordovaHelper
{
	/**
	 * 测试服务器的地址
	 */
	public static final String HTTP_HOST_TEST  = "http://mp.test2.example/";

	/**
	 * 正式服务器的主机地址
	 */
	public static final String HTTP_HOST_RELEASE = "http://mp.example/";
	
	/**
	 * SharedPreferences的名字
	 */
	private static final String PREF_NAME = "CordovaHelper";
	
	/**
	 * 主机地址的键名
	 */
	private static final String HTTP_HOST_KEY = "HTTP_HOST";
	
	/**
	 * 当前主机的地址
	 */
	private String httpHost;
	
	/**
	 * Created eagerly when the class loads; the private constructor leaves getInsntance as the
	 * only access.
	 */
	private static CordovaHelper instance = new CordovaHelper();
	
	/**
	 * Public and built lazily by getCustomHostList, so it is null until that method is first
	 * called.
	 */
	public ArrayList<HostEntity> customHostList;

	private CordovaHelper()
	{
	}
	
	/**
	 * 加载主机地址
	 */
	private void loadHttpHost(Context context)
	{
		SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		// A null default marks a host that was never saved.
		httpHost = preferences.getString(HTTP_HOST_KEY, null);
		
		if (httpHost == null)
		{
			httpHost = "file:///android_asset/";
		}
	}
	
	public static CordovaHelper getInsntance()
	{
		return instance;
	}
	
	public ArrayList<HostEntity> getCustomHostList()
	{
		// Built once; later calls return the same list object, so changes made by callers persist.
		if(customHostList == null){
			customHostList = new ArrayList<HostEntity>();
			customHostList.add(new HostEntity("http://mp.test2.example/", "测试", "服务器"));
			customHostList.add(new HostEntity("http://mp.test5.example/", "自测", "服务器"));
			customHostList.add(new HostEntity("file:///android_asset/", "本地", "服务器"));
			customHostList.add(new HostEntity("http://office.example:47105/", "张三", "BOSS"));
			customHostList.add(new HostEntity("http://office.example:47114/", "李四", "精英"));
			customHostList.add(new HostEntity("http://office.example:47125/", "赵六", "精英"));
			customHostList.add(new HostEntity("http://office.example:47109/", "钱七", "排头兵"));
			customHostList.add(new HostEntity("http://office.example:47110/", "孙八", "排头兵"));
			customHostList.add(new HostEntity("http://office.example:47146/", "周九", "排头兵"));
		}

		return customHostList;
	}
	
	/**
	 * 获取当前使用的主机地址
	 */
	public String getHttpHost()
	{
		return httpHost;
	}
	
	public String getTotalUrl(Context context, String url)
	{
		StringBuilder stringBuilder = new StringBuilder();
		
		if(!url.startsWith("http") && !url.startsWith("https") && !url.startsWith("file")){// 说明传入的是一个相对地址
			String host = CordovaHelper.getInsntance().getHttpHost();
			stringBuilder.append(host);
		}
		
		stringBuilder.append(url);
		// "page/a.html" becomes "page/a.html?", while "page/a.html?id=1" keeps its single "?".
		if (!url.contains("?"))
		{
			stringBuilder.append("?");
		}
		String totalUrl = stringBuilder.toString();
		Logger.i("cordova url:"+totalUrl);
		return totalUrl;
	}
	
	public void init(Context context)
	{
		// Sets the in-memory host to the asset folder on every call without reading any value
		// stored by saveHttpHost.
		this.httpHost = "file:///android_asset/";
	}
	
	/**
	 * 保存主机地址
	 */
	public void saveHttpHost(Context context, String httpHost)
	{
		// The field is updated first, so getTotalUrl uses the new host at once; commit then writes
		// it synchronously.
		this.httpHost = httpHost;
		SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(HTTP_HOST_KEY, httpHost);
		editor.commit();
	}
	
}
