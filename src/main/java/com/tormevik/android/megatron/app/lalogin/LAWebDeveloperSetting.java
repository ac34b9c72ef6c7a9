/*
 * Lets a developer pick or type the web host that CordovaHelper stores and reports. The screen
 * shows the current host, a list of custom hosts from the helper, and a title-bar button. Tapping
 * a list row saves that row's host, while long-pressing a row or the current-host label, or
 * tapping the button, opens one shared edit dialog. Every save goes through
 * cordovaHelper.saveHttpHost, and the label is then reread with getHttpHost, so it shows what the
 * helper holds rather than what was typed. Each click listener runs a ClickMethodProxy check first
 * and drops the click when that check returns true.
 */
package com.tormevik.android.megatron.app.lalogin;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.develop.DevSettingAdapter;
import com.tormevik.android.common.resource.develop.HostEntity;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.cordova.CordovaHelper;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.view.dialog.DialogUtil;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;

public class LAWebDeveloperSetting extends CommonActivity {

	private ListView listView;
	private TextView currentHostView;
	private DevSettingAdapter adapter;
	private ArrayList<HostEntity> hostList;
	private CordovaHelper cordovaHelper;

	/**
	 * Turns the title-bar right button into the entry point for typing a new host: its text is
	 * replaced, its drawables are removed so only the text shows, and it is made visible.
	 */
	private void initRightButton() {
		Button btnRight = (Button) findViewById(R.id.titlerightbtn);
		btnRight.setText("自定义");
		btnRight.setCompoundDrawables(null, null, null, null);
		btnRight.setVisibility(View.VISIBLE);
		btnRight.setOnClickListener(new View.OnClickListener() {
			// Created lazily on the first click and kept by this listener, so repeated clicks are
			// checked against the same proxy.
			private ClickMethodProxy clickProxy;

			@Override
			public void onClick(View v) {
				if (clickProxy == null) {
					clickProxy = new ClickMethodProxy();
				}
				// debounce repeated clicks
				MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lalogin/LAWebDeveloperSetting$4",
						"onClick", new Object[]{v});
				if (clickProxy.onClickProxy(param)) {
					return;
				}
				// Opens the dialog without a preset host, so its field keeps whatever text the
				// reused dialog last held.
				showDialog();
			}
		});
	}

	public void btnBarBack_Click(View view) {
		this.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lawebdeveloper_setting);

		TextView tevtitle = (TextView) findViewById(R.id.tevtitle);
		tevtitle.setText("WebHost设置");

		// cordovaHelper must be set before any listener below can run, since each of them reads or
		// writes the host through it.
		cordovaHelper = CordovaHelper.getInsntance();

		currentHostView = (TextView) findViewById(R.id.tevCurrentHost);
		currentHostView.setText(cordovaHelper.getHttpHost());
		
		listView = (ListView) findViewById(R.id.listView);
		adapter = new DevSettingAdapter(LAWebDeveloperSetting.this);
		// addAll copies the helper's entries into a list owned by this screen, so later changes to
		// the helper's own list do not reach the adapter.
		hostList = new ArrayList<HostEntity>();
		hostList.addAll(cordovaHelper.getCustomHostList());
		adapter.setDataList(hostList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			private ClickMethodProxy clickProxy;

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (clickProxy == null) {
					clickProxy = new ClickMethodProxy();
				}
				MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lalogin/LAWebDeveloperSetting$1",
						"onItemClick", new Object[]{parent, view, position, id});
				if (clickProxy.onItemClickProxy(param)) {
					return;
				}
				// Saves the host of the tapped row, then rereads the stored value from the helper
				// for the label instead of using the row's text directly.
				cordovaHelper.saveHttpHost(LAWebDeveloperSetting.this, adapter.getItem(position).getHost());
				currentHostView.setText(cordovaHelper.getHttpHost());
				showMessage("修改成功");
			}
		});
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// Returning true consumes the long press, so no item click fires for the same
				// touch.
				showDialog(adapter.getItem(position).getHost());
				return true;
			}
		});
		
		currentHostView.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				showDialog(currentHostView.getText().toString());
				// Returning false leaves the long press unconsumed, so the view's normal
				// long-click handling also proceeds.
				return false;
			}
		});

		initRightButton();
	}

	/**
	 * Built on first use by either showDialog overload and reused afterwards, so its edit field
	 * keeps its last text between openings.
	 */
	ModHostDialog modHostDialog;

	public void showDialog() {
		if (modHostDialog == null) {
			modHostDialog = new ModHostDialog(this);
		}
		modHostDialog.show();
	}

	public void showDialog(String host) {
		if (modHostDialog == null) {
			modHostDialog = new ModHostDialog(this);
		}
		modHostDialog.showWithHost(host);
	}

	private class ModHostDialog extends Dialog {

		private Button okButton;
		private Button cancelButton;
		private EditText hostEdit;

		public ModHostDialog(Context context) {
			super(context, R.style.commondialog_style);
			setContentView(R.layout.dialog_mod_host);
			DialogUtil.setDialogPath(this);
			initViews();
		}

		private void initViews() {

			okButton = (Button) findViewById(R.id.dialog_btnOK);
			cancelButton = (Button) findViewById(R.id.dialog_btnCancle);
			hostEdit = (EditText) findViewById(R.id.dialog_edt);
			// Prefills the field once at construction; because the dialog is reused, this prefix
			// shows only until other text is typed or set by showWithHost.
			hostEdit.setText("http://");

			okButton.setOnClickListener(new View.OnClickListener() {
				private ClickMethodProxy clickProxy;

				@Override
				public void onClick(View v) {
					if (clickProxy == null) {
						clickProxy = new ClickMethodProxy();
					}
					MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lalogin/LAWebDeveloperSetting$ModHostDialog$1",
							"onClick", new Object[]{v});
					if (clickProxy.onClickProxy(param)) {
						return;
					}
					String string = hostEdit.getText().toString();
					if (StringUtils.isEmpty(string)) {
						showMessage("不能为空");
					} else {
						if (string.charAt(string.length() - 1) != '/') {
							string += "/";
						}
						cordovaHelper.saveHttpHost(LAWebDeveloperSetting.this, string);
						currentHostView.setText(cordovaHelper.getHttpHost());
						// The dialog closes only after a non-empty value is saved; an empty field
						// leaves it open and shows a message instead.
						modHostDialog.dismiss();
					}
				}
			});
			cancelButton.setOnClickListener(new View.OnClickListener() {
				private ClickMethodProxy clickProxy;

				@Override
				public void onClick(View v) {
					if (clickProxy == null) {
						clickProxy = new ClickMethodProxy();
					}
					MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lalogin/LAWebDeveloperSetting$ModHostDialog$2",
							"onClick", new Object[]{v});
					if (clickProxy.onClickProxy(param)) {
						return;
					}
					modHostDialog.dismiss();
				}
			});
		}

		/**
		 * Replaces the field with the given host and moves the cursor to its end before showing,
		 * unlike the plain show() path, which keeps the previous text.
		 */
		public void showWithHost(String host) {
			hostEdit.setText(host);
			hostEdit.setSelection(hostEdit.getText().length());
			super.show();
		}

	}



}
