/*
 * Shows the personnel already picked on another screen and lets the user drop entries after
 * confirming each one. onCreate wires the views, builds an adapter over the selectedPersonnel list
 * and binds EntPersonnelService. The list is filled only once the binder arrives. Confirming a
 * removal takes the person out of the local list, clears their checked flag and posts an
 * EntPersonnelListSelectedEvent on the default EventBus so subscribers elsewhere can update their
 * own state. The service binding is released in onDestroy.
 */
package com.tormevik.android.megatron.app.lacontact;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntPersonnelListSelectedEvent;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntPersonnelVo;
import com.tormevik.android.megatron.app.lacontact.adapter.MyFirmManAdapter;
import com.tormevik.android.megatron.app.lacontact.service.EntPersonnelService;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.tormevik.android.megatron.app.view.dialog.DialogUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 已选择的企业人员列表界面
 *
 */
public class LASelectedFirmManActivity extends CommonActivity {

    private TextView titleView;
    private ListView selectedListView;
    private MyFirmManAdapter adapter;
    /**
     * The adapter is built over this same list instance, so rows change only by mutating this list
     * and then calling notifyDataSetChanged; reassigning the field would leave the adapter showing
     * the old list.
     */
    private ArrayList<EntPersonnelVo> selectedPersonnel = new ArrayList<>();
    private EntPersonnelService personnelService;

    /**
     * Must run after initViews, because that is where adapter is created; called earlier, adapter
     * would still be null.
     */
    private void bindListener() {
        adapter.setOnImvDeleteClickListener(new MyFirmManAdapter.OnImvDeleteClickListener() {
            @Override
            public void onOnImvDeleteClick(final EntPersonnelVo personnel) {
                confirmRemove(personnel);
            }
        });
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            EntPersonnelService.ServiceBinder binder = (EntPersonnelService.ServiceBinder) service;
            personnelService = binder.getService();
            // personnelService is assigned only here, so loading has to wait for this callback
            // rather than happen in onCreate.
            loadSelectedPersonnel();
        }
    };

    /**
     * 加载已选择人员列表
     */
    private void loadSelectedPersonnel() {
        // Entries are appended to the list the adapter already holds, then the adapter is told to
        // redraw.
        ArrayList<EntPersonnelVo> entPersonnelVos = personnelService.getParam()
                .getEntPersonnelVos();
        selectedPersonnel.addAll(entPersonnelVos);

        adapter.notifyDataSetChanged();
    }

    private void findViews() {
        titleView = (TextView) findViewById(R.id.tvTitle);
        selectedListView = (ListView) findViewById(R.id.lvSelectedMan);
    }

    /**
     * 绑定人员service
     */
    private void bindPersonnelService() {
        Intent bindIntent = new Intent(this, EntPersonnelService.class);
        bindService(bindIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * 确认取消此人
     * @param personnel 人员VO
     */
    private void confirmRemove(final EntPersonnelVo personnel) {
        final CommonDialog commonDialog = new CommonDialog(aty);
        commonDialog.setOkBtnListener(new CommonDialog.OnOkClickListener() {
            @Override
            public void onClick() {
                // Removes the same object the adapter handed to the delete listener, so the
                // matching row disappears on the following notify.
                selectedPersonnel.remove(personnel);
                adapter.notifyDataSetChanged();
                //重置为未选中状态
                personnel.setIsChecked(false);
                // The event is built after the checked flag is reset, so listeners receive the
                // person already marked as not selected.
                EntPersonnelListSelectedEvent event = new EntPersonnelListSelectedEvent(personnel);
                EventBus.getDefault().post(event);
            }
        });
        commonDialog.setContentText("确认删除" + personnel.getPersonName() + "?");
        commonDialog.show();
        DialogUtil.setDialogPath(commonDialog);
    }

    private void initViews() {
        titleView.setText("已选择人员");
        // The adapter gets the selectedPersonnel list itself, which loadSelectedPersonnel and
        // confirmRemove later mutate.
        adapter = new MyFirmManAdapter(this, selectedPersonnel, false, false, true);
        selectedListView.setAdapter(adapter);
        // Binding starts only after the adapter is set on the list view, so onServiceConnected can
        // safely notify it.
        bindPersonnelService();
    }

    public void btnBarBack_Click(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selected_firm_man);

        findViews();
        initViews();
        bindListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the binding made in bindPersonnelService; it needs the same serviceConnection
        // instance that was passed to bindService.
        unbindService(serviceConnection);
    }
}
