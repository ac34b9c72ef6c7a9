package com.tormevik.android.megatron.app.util;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tormevik.android.common.resource.util.CommonCacheInfoUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The names an enterprise gives its app menus (an enterprise may rename e.g. "公告"). Names are asked
 * from the server by menu code, several codes in one request joined by ",", and the answer holds
 * the names joined by "," in the same order. Answers are kept per enterprise and code until
 * {@link #clear()} (log out, change of enterprise).
 */
public class AppMenuNameUtil {

	/** The type of the menus asked for: the app's menus. */
	private static final String MENU_TYPE_APP = "1";

	private static final Map<String, String> nameCache = new HashMap<>();

	public interface RequestAppMenuNameCallBack {
		/** The names in the order of the codes asked for; empty when the request failed. */
		void onAppMenuName(@NonNull List<String> appMenuNameList);
	}

	public static synchronized void clear() {
		nameCache.clear();
	}

	private static String key(String entId, String code) {
		return entId + "#" + code;
	}

	public static void requestAppMenuName(Context context, String code, RequestAppMenuNameCallBack callBack) {
		requestEntAppMenuName(context, CommonCacheInfoUtil.getEntId(), new String[]{code}, callBack);
	}

	public static void requestAppMenuName(Context context, String[] codes, RequestAppMenuNameCallBack callBack) {
		requestEntAppMenuName(context, CommonCacheInfoUtil.getEntId(), codes, callBack);
	}

	public static void requestEntAppMenuName(Context context, String entId, String code, RequestAppMenuNameCallBack callBack) {
		requestEntAppMenuName(context, entId, new String[]{code}, callBack);
	}

	public static void requestEntAppMenuName(Context context, final String entId, final String[] codes,
											 final RequestAppMenuNameCallBack callBack) {
		List<String> cached = cachedNames(entId, codes);
		if (cached != null) {
			callBack.onAppMenuName(cached);
			return;
		}
		StringBuilder joined = new StringBuilder();
		for (int i = 0; i < codes.length; i++) {
			if (i > 0) joined.append(",");
			joined.append(codes[i]);
		}
		RetrofitManager.createUnicronService()
				.getMenuButtonAliasName(entId, joined.toString(), MENU_TYPE_APP)
				.enqueue(new MegatronCallback<String>(context) {
					@Override
					public void onSuccess(TormevikBase<String> result) {
						List<String> names = new ArrayList<>();
						String data = result.getData();
						if (StringUtils.isNotEmpty(data)) {
							String[] parts = data.split(",", -1);
							for (String part : parts) {
								names.add(part);
							}
							if (parts.length == codes.length) {
								synchronized (AppMenuNameUtil.class) {
									for (int i = 0; i < codes.length; i++) {
										nameCache.put(key(entId, codes[i]), parts[i]);
									}
								}
							}
						}
						callBack.onAppMenuName(names);
					}

					@Override
					public void onFailure(TormevikBase<String> result) {
						callBack.onAppMenuName(new ArrayList<String>());
					}
				});
	}

	/** The cached names of all the codes, or null when one of them is not known yet. */
	private static synchronized List<String> cachedNames(String entId, String[] codes) {
		List<String> names = new ArrayList<>();
		for (String code : codes) {
			String name = nameCache.get(key(entId, code));
			if (name == null) return null;
			names.add(name);
		}
		return names;
	}

	/** Shows the menu's name in the view (e.g. a title); the view keeps its text when none came. */
	public static void drawAppMenuName(Context context, String code, TextView textView) {
		drawAppMenuName(context, new String[]{code}, new TextView[]{textView});
	}

	/** Shows each code's name in the view of the same index. */
	public static void drawAppMenuName(Context context, String[] codes, final TextView[] textViews) {
		requestAppMenuName(context, codes, new RequestAppMenuNameCallBack() {
			@Override
			public void onAppMenuName(@NonNull List<String> appMenuNameList) {
				draw(appMenuNameList, textViews);
			}
		});
	}

	public static void drawEntAppMenuName(Context context, String entId, String code, final TextView textView) {
		requestEntAppMenuName(context, entId, new String[]{code}, new RequestAppMenuNameCallBack() {
			@Override
			public void onAppMenuName(@NonNull List<String> appMenuNameList) {
				draw(appMenuNameList, new TextView[]{textView});
			}
		});
	}

	private static void draw(List<String> names, TextView[] textViews) {
		for (int i = 0; i < textViews.length && i < names.size(); i++) {
			if (textViews[i] != null && StringUtils.isNotEmpty(names.get(i))) {
				textViews[i].setText(names.get(i));
			}
		}
	}
}
