package com.tormevik.android.megatron.app.util;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

/**
 * View helpers of the older screens.
 */
public class ViewUtil {

	/** A one-line search input: no emoji, the keyboard's action key searches. */
	public static void initSearchView(EditText searchView) {
		searchView.setSingleLine(true);
		searchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		EditTextUtils.emojiFilter(searchView);
	}
}
