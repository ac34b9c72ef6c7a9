/*
 * Shows the drivers chosen for removal and asks the user to confirm. The list arrives in the
 * "list" extra, is copied into selectedDrivers and is shown through RemoveDriverConfirmAdapter.
 * The shared title bar is reworked so its left button reads as cancel and its right button as
 * confirm. Confirm returns the list to the caller under "OBJECT" with RESULT_OK. Cancel finishes
 * without setting a result, so the caller sees Android's default RESULT_CANCELED.
 */
package com.tormevik.android.megatron.app.lagarage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.FriendDriverInfo;
import com.tormevik.android.megatron.app.lagarage.adapter.RemoveDriverConfirmAdapter;

import java.util.ArrayList;

/**
 * 司机删除确认
 */
public class RemoveDriverConfirmActivity extends CommonActivity {

    private Button backButton;
    private TextView titleView;
    private RecyclerView driverListView;
    private Button confirmButton;

    /**
     * The same list object is handed to the adapter and returned on confirm.
     */
    private ArrayList<FriendDriverInfo> selectedDrivers;

    private void bindListeners(){
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // ArrayList is Serializable, so putExtra stores the list as a Serializable extra
                // under "OBJECT".
                intent.putExtra("OBJECT", selectedDrivers);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void findViews() {
        backButton = (Button) findViewById(R.id.btnBarBack);
        titleView = (TextView) findViewById(R.id.tvTitle);
        driverListView = (RecyclerView) findViewById(R.id.rcyList);
        confirmButton = (Button) findViewById(R.id.btnTitleRight);
    }

    private void initViews() {
        titleView.setText("删除司机");
        backButton.setText("取消");
        // Clearing the compound drawables strips the bar's default icons so only the text shows;
        // the confirm button gets the same treatment below.
        backButton.setCompoundDrawables(null, null, null, null);
        confirmButton.setVisibility(View.VISIBLE);
        confirmButton.setText("确定");
        confirmButton.setCompoundDrawables(null, null, null, null);

        // Starts as an empty list, so a missing or null "list" extra still gives both the adapter
        // and the returned result a non-null, empty list.
        selectedDrivers = new ArrayList<>();
        ArrayList<FriendDriverInfo> tempList = (ArrayList<FriendDriverInfo>) getIntent().getSerializableExtra("list");
        if(tempList != null){
            selectedDrivers.addAll(tempList);
        }

        CustomAdapter mAdapter = new RemoveDriverConfirmAdapter(activity);
        mAdapter.setDataList(selectedDrivers);
        driverListView.setLayoutManager(new LinearLayoutManager(activity));
        driverListView.setAdapter(mAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_single_list);
        findViews();
        initViews();
        bindListeners();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }
}
