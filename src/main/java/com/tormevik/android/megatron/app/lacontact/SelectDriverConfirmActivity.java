/*
 * Shows the drivers passed in through the list extra as a fully checked list, and returns the ones
 * still checked when the user taps the title-bar confirm button. initViews builds checkedDrivers
 * from the extra, sets every entry to checked and hands the list to a DriverCheckedConfirmAdapter.
 * bindListeners wires both buttons. On confirm, collectCheckedDrivers filters by each driver's
 * checked flag at that moment, and the result goes back under the key OBJECT with RESULT_OK.
 */
package com.tormevik.android.megatron.app.lacontact;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.FriendDriverInfo;
import com.tormevik.android.megatron.app.lacontact.adapter.DriverCheckedConfirmAdapter;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

public class SelectDriverConfirmActivity extends CommonActivity {

    private Button btnBarBack;
    private TextView tvTitle;
    private RecyclerView rcyList;
    private Button btnTitleRight;

    /**
     * Holds every driver received, checked or not; the adapter is given this list, and the result
     * is filtered from it.
     */
    private List<FriendDriverInfo> checkedDrivers;  // 当前已选

    private void bindListeners(){
        btnBarBack.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                // 防止重复点击
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/SelectDriverConfirmActivity$1",
                        "onClick", new Object[]{v});
                // A true result drops this click as a repeat, so the screen stays open.
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                finish();
            }
        });

        btnTitleRight.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                // 防止重复点击
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/SelectDriverConfirmActivity$2",
                        "onClick", new Object[]{v});
                // A true result drops this repeated click, so the result is set and the screen
                // finished only once.
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                // Only drivers still checked are returned: three passed in with one unchecked
                // gives a list of two, and none checked gives an empty list, still sent with
                // RESULT_OK.
                ArrayList<FriendDriverInfo> mList = collectCheckedDrivers();
                Intent intent = new Intent();
                intent.putExtra("OBJECT", mList);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void findViews(){
        btnBarBack = findViewById(R.id.btnBarBack);
        tvTitle = findViewById(R.id.tvTitle);
        rcyList = findViewById(R.id.rcyList);
        btnTitleRight = findViewById(R.id.btnTitleRight);
    }

    /**
     * A null list leaves checkedDrivers empty; otherwise every driver is appended after being set
     * checked, so a driver that appears twice in the input appears twice here.
     */
    private void addCheckedDrivers(List<FriendDriverInfo> driverList) {
        if (driverList != null) {
            // 传回来的数据需要重新设为选中状态
            for (FriendDriverInfo driver : driverList) {
                driver.setChecked(true);
            }
            checkedDrivers.addAll(driverList);
        }
    }

    /**
     * Builds a new list on each call, so the result is separate from checkedDrivers and a later
     * confirm filters again from scratch.
     */
    private ArrayList<FriendDriverInfo> collectCheckedDrivers() {
        ArrayList<FriendDriverInfo> checkedList = new ArrayList<>();
        for (FriendDriverInfo drver : checkedDrivers) {
            if (drver.isChecked()) {
                checkedList.add(drver);
            }
        }
        return  checkedList;
    }

    private void initViews() {
        tvTitle.setText("当前已选");
        // The title bar shows only the right-hand button, labelled 确定, with back hidden.
        btnBarBack.setVisibility(View.GONE);
        btnTitleRight.setVisibility(View.VISIBLE);
        btnTitleRight.setText("确定");
        // Removes the button's compound drawables so it shows its text alone.
        btnTitleRight.setCompoundDrawables(null,null,null,null);

        // Created before addCheckedDrivers and the adapter use it; getSerializableExtra returns
        // null when the list extra is absent, and addCheckedDrivers treats that as no drivers.
        checkedDrivers = new ArrayList<>();
        ArrayList<FriendDriverInfo> intentList = (ArrayList<FriendDriverInfo>) getIntent().getSerializableExtra("list");
        addCheckedDrivers(intentList);

        CustomAdapter adapter = new DriverCheckedConfirmAdapter(activity);
        adapter.setDataList(checkedDrivers);
        rcyList.setLayoutManager(new LinearLayoutManager(activity));
        rcyList.setAdapter(adapter);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_single_list);
        // findViews must run first, because initViews and bindListeners both use the views it
        // finds.
        findViews();
        initViews();
        bindListeners();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }
}
