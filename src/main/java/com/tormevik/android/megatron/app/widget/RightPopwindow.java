/*
 * Builds the title bar's drop-down menu as a one-row list in a focusable popup 140 dp wide, and
 * turns a scan result into an action. Choosing the scan row closes the menu and, on a BaseUI
 * screen, starts the scanner through IndexScanLoginUtil. handleScanResult reads the scanned text
 * from the Intent's "result" extra, opening http and https texts in a viewer and showing a toast
 * for anything else.
 */
package com.tormevik.android.megatron.app.widget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.tormevik.android.common.resource.ui.BaseUI;
import com.tormevik.android.common.resource.util.ToastUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.adapter.PopuAdapter;
import com.tormevik.android.megatron.app.lamain.util.IndexScanLoginUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The menu under the title bar's right button of the older main screens ("扫一扫"), and the
 * handling of a scan those screens asked for themselves.
 */
public class RightPopwindow extends PopupWindow {

	private RightPopwindow(View contentView, int width) {
		// The true argument makes the popup focusable; with a background set, a touch outside or
		// the back key closes it.
		super(contentView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setOutsideTouchable(true);
	}

	/** Shows the menu under the anchor. */
	public static void showRightPopwindow(View anchor, final Activity activity) {
		// Each row is a map with a "name" text and an "img" drawable id, handed to PopuAdapter.
		ArrayList<HashMap> items = new ArrayList<>();
		HashMap<String, Object> scan = new HashMap<>();
		scan.put("name", "扫一扫");
		scan.put("img", R.drawable.icon_title_bar_scan);
		items.add(scan);

		ListView listView = new ListView(activity);
		listView.setBackgroundColor(Color.WHITE);
		listView.setAdapter(new PopuAdapter(activity, items));
		int width = (int) (140 * activity.getResources().getDisplayMetrics().density);
		final RightPopwindow popupWindow = new RightPopwindow(listView, width);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				popupWindow.dismiss();
				// Position 0 is the only row, the scan row; on a screen that isn't a BaseUI the
				// tap only closes the menu.
				if (position == 0 && activity instanceof BaseUI) {
					IndexScanLoginUtil.gotoQRScanComprehensive((BaseUI) activity);
				}
			}
		});
		popupWindow.showAsDropDown(anchor);
	}

	/** A scanned code (extra "result"): a web address opens, anything else can't be used. */
	public static void handleScanResult(Intent data, Activity activity) {
		String result = data == null ? null : data.getStringExtra("result");
		if (!TextUtils.isEmpty(result) && (result.startsWith("http://") || result.startsWith("https://"))) {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(result)));
		} else {
			ToastUtil.tosatMessage(activity, "无法识别");
		}
	}
}
