/*
 * Shows a bottom dialog in which the user picks whether a waypoint is a loading point (1) or an
 * unloading point (2). The caller's type preselects the matching radio button and sets the title.
 * The confirm button reports the choice to an optional listener and closes the dialog only when
 * one option is checked. Clicks on the confirm button first pass through a debounce proxy.
 */
package com.tormevik.android.megatron.app.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.tormevik.android.megatron.app.view.dialog.DialogUtil;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 点属性弹出框
 */
public class PointAttrDialogUtil {
	/**
	 * 点属性弹出框
	 *
	 * @param context 上下文
	 * @param type 类型已选. 0: 无. 1:装货 2:卸货
	 * @param listener 监听
	 */
	public static void showPointAttrDialog(Context context, int type, OnSelectPointAttr listener) {
		CommonDialog dialog = new CommonDialog(context);
		LinearLayout v = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_select_waypoint_type, null);

		TextView tvTitle = v.findViewById(R.id.tvTitle);
		RadioButton loadingPoint = v.findViewById(R.id.rbLoadingPoint);
		RadioButton unLoadingPoint = v.findViewById(R.id.rbUnLoadingPoint);
		Button btnEnter = v.findViewById(R.id.btnEnter);

		// The title is the only place where type 0 differs from an existing choice; any other
		// value, not only 1 or 2, gets the editing title.
		if (type == 0) {
			tvTitle.setText("您要添加的是？");
		} else {
			tvTitle.setText("您可修改调整");
		}

		// Any checked-state change, even an uncheck, makes the confirm button orange. Nothing sets
		// it back.
		loadingPoint.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				btnEnter.setBackgroundResource(R.drawable.btn_bg_orange_radius_22dp);
			}
		});

		unLoadingPoint.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				btnEnter.setBackgroundResource(R.drawable.btn_bg_orange_radius_22dp);
			}
		});

		// These listeners are attached before the preselection, so a preselected type already
		// shows the orange confirm button. Type 0 leaves both unchecked.
		if (type == 1) {
			loadingPoint.setChecked(true);
		} else if (type == 2) {
			unLoadingPoint.setChecked(true);
		}

		btnEnter.setOnClickListener(new View.OnClickListener() {

			private ClickMethodProxy clickProxy;

			@Override
			public void onClick(View view) {
				// The proxy is created on the first click and reused for the life of this
				// listener.
				if (clickProxy == null) {
					clickProxy = new ClickMethodProxy();
				}
				final MethodHookParam param = MethodHookParam.newInstance(
						"com/tormevik/android/megatron/app/util/PointAttrDialogUtil$3",
						"onClick",
						new Object[]{view});
				// When the proxy reports true the click is swallowed, so rapid repeat taps do not
				// select twice.
				if (clickProxy.onClickProxy(param)) {
					return;
				}
				// With neither option checked a click does nothing and the dialog stays open.
				if (loadingPoint.isChecked()) {
					if (listener != null) {
						listener.onSelect(1);
					}
					dialog.dismiss();
				} else if (unLoadingPoint.isChecked()) {
					if (listener != null) {
						listener.onSelect(2);
					}
					dialog.dismiss();
				}
			}
		});

		dialog.setBtnLayoutVisible(View.GONE);
		dialog.setDialogBackgroundResource(R.drawable.bg_ent_qrcode);
		dialog.setDialogContentView(v);
		// The dialog spans the screen width minus 24 dp and sits at the bottom.
		DialogUtil.setBottomDialog(dialog, DensityUtils.getScreenW(context) - DensityUtils.dip2px(context, 24), 0);
		dialog.show();
	}

	public interface OnSelectPointAttr {
		void onSelect(int type);
	}
}
