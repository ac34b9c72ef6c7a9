/*
 * Developer screen for switching the API host kept by HttpHelper. It shows the current host and a
 * list of custom hosts. Tapping a row saves that host at once. Long-pressing a row or the
 * current-host label opens ModHostDialog prefilled with that host, and the title button opens the
 * dialog as last left. Each save goes through saveHttpHost, refreshes the label and clears
 * RetrofitManager's service cache.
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
import com.tormevik.android.megatron.app.http.HttpHelper;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.view.dialog.DialogUtil;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;

/**
 * 开发者设置
 *
 */
public class LADeveloperSetting extends CommonActivity {
    private ListView hostListView;
    private DevSettingAdapter hostAdapter;
    private ArrayList<HostEntity> customHosts;
    private HttpHelper httpHelper;
    private TextView currentHostView;
    /**
     * Created on the first showDialog call and reused afterwards, so text typed earlier stays in
     * it.
     */
    ModHostDialog modHostDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ladeveloper_setting);

        TextView titleTextView = (TextView) findViewById(R.id.tevtitle);
        titleTextView.setText("开发者设置");

        httpHelper = HttpHelper.getInsntance();
        currentHostView = (TextView) findViewById(R.id.tevCurrentHost);
        currentHostView.setText(httpHelper.getHttpHost());
        hostListView = (ListView) findViewById(R.id.listView);
        hostAdapter = new DevSettingAdapter(this);
        // The custom hosts are copied into a list owned by this screen before the adapter is given
        // it.
        customHosts = new ArrayList<HostEntity>();
        customHosts.addAll(httpHelper.getCustomHostList());
        hostAdapter.setDataList(customHosts);
        hostListView.setAdapter(hostAdapter);
        hostListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            private ClickMethodProxy methodProxy;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (methodProxy == null) {
                    methodProxy = new ClickMethodProxy();
                }
                // debounce: ignore repeated clicks
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lalogin/LADeveloperSetting$1",
                        "onItemClick", new Object[]{parent, view, position, id});
                if (methodProxy.onItemClickProxy(param)) {
                    return;
                }
                // The row's host is saved as stored; unlike the dialog, no trailing slash is added
                // here.
                httpHelper.saveHttpHost(LADeveloperSetting.this,
                        hostAdapter.getItem(position).getHost());
                currentHostView.setText(httpHelper.getHttpHost());
                // Cleared after the save, so services built from then on are created again rather
                // than taken from the cache.
                RetrofitManager.clearServiceCache();
                showMessage("修改成功");
            }
        });
        hostListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, final View view, final int position, long id) {
                showDialog(hostAdapter.getItem(position).getHost());
                // Returning true consumes the long press, so it does not also count as a tap that
                // would switch hosts.
                return true;
            }
        });
        currentHostView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                showDialog(currentHostView.getText().toString());
                // Returns false, so the long press is reported as not consumed, unlike the list
                // handler above.
                return false;
            }
        });
        initCustomHostButton();
    }

    private void initCustomHostButton() {
        Button button = (Button) findViewById(R.id.titlerightbtn);
        button.setText("自定义");
        // Clears any icons so the title button shows only its text.
        button.setCompoundDrawables(null, null, null, null);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy methodProxy;

            @Override
            public void onClick(View v) {
                if (methodProxy == null) {
                    methodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lalogin/LADeveloperSetting$4",
                        "onClick", new Object[]{v});
                if (methodProxy.onClickProxy(param)) {
                    return;
                }
                showDialog();
            }
        });
    }

    public void btnBarBack_Click(View v) {
        finish();
    }

    public void onWebHostSettingClick(View v) {
        startActivity(LAWebDeveloperSetting.class);
    }

    /**
     * Both overloads share the one dialog instance.
     */
    public void showDialog(){
        if(modHostDialog  == null){
            modHostDialog = new ModHostDialog(LADeveloperSetting.this);
        }
        modHostDialog.show();
    }

    public void showDialog(String path){
        if(modHostDialog == null){
            modHostDialog = new ModHostDialog(LADeveloperSetting.this);
        }
        modHostDialog.showWithHost(path);
    }

    private class ModHostDialog extends Dialog{
        private Button okButton;
        private Button cancelButton;
        private EditText hostEditText;
        public ModHostDialog(Context context) {
            super(context, R.style.commondialog_style);
            setContentView(R.layout.dialog_mod_host);
            // The dialog is laid out once here; later shows only change the field's text.
            DialogUtil.setDialogPath(this);
            bindViews();
        }

        private void bindViews() {
            okButton = (Button) findViewById(R.id.dialog_btnOK);
            cancelButton = (Button) findViewById(R.id.dialog_btnCancle);
            hostEditText = (EditText) findViewById(R.id.dialog_edt);
            // Set only once at construction; show() does not reset it.
            hostEditText.setText("http://");
            okButton.setOnClickListener(new View.OnClickListener() {
                private ClickMethodProxy methodProxy;

                @Override
                public void onClick(View v) {
                    if (methodProxy == null) {
                        methodProxy = new ClickMethodProxy();
                    }
                    MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lalogin/LADeveloperSetting$ModHostDialog$1",
                            "onClick", new Object[]{v});
                    if (methodProxy.onClickProxy(param)) {
                        return;
                    }
                    String host = hostEditText.getText().toString();
                    if (StringUtils.isEmpty(host)) {
                        showMessage("不能为空");
                    } else {
                        if (host.charAt(host.length() - 1) != '/') {
                            host += "/";
                        }
                        httpHelper.saveHttpHost(LADeveloperSetting.this, host);
                        currentHostView.setText(httpHelper.getHttpHost());
                        RetrofitManager.clearServiceCache();
                        // modHostDialog is this same dialog, since the only place it is created is
                        // showDialog.
                        modHostDialog.dismiss();
                    }
                }
            });
            cancelButton.setOnClickListener(new View.OnClickListener() {
                private ClickMethodProxy methodProxy;

                @Override
                public void onClick(View v) {
                    if (methodProxy == null) {
                        methodProxy = new ClickMethodProxy();
                    }
                    MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lalogin/LADeveloperSetting$ModHostDialog$2",
                            "onClick", new Object[]{v});
                    if (methodProxy.onClickProxy(param)) {
                        return;
                    }
                    modHostDialog.dismiss();
                }
            });
        }

        public void showWithHost(String host){
            hostEditText.setText(host);
            // Puts the cursor at the end so the host can be edited from its tail.
            hostEditText.setSelection(hostEditText.getText().length());
            this.show();
        }
    }
}
