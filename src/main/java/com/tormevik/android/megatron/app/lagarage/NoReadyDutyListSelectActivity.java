/*
 * Shows the drivers passed in by the caller and lets the user pick one after confirming in a
 * dialog. The list arrives as the serializable "list" extra and is copied into dutyList, which
 * backs the adapter. Tapping a row opens a CheckedConfirmDialog. Confirming returns that
 * ReadyDutyVO under the OBJECT extra with RESULT_OK; cancelling clears the adapter's click index
 * and keeps the screen open.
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
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lagarage.info.ReadyDutyVO;
import com.tormevik.android.megatron.app.lagarage.adapter.NoReadyDutySelectAdapter;
import com.tormevik.android.megatron.app.lagarage.widget.CheckedConfirmDialog;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 非当班人员列表选择页
 */
public class NoReadyDutyListSelectActivity extends CommonActivity {

    private Button backButton;
    private TextView titleView;
    private RecyclerView listView;

    private NoReadyDutySelectAdapter adapter;

    /**
     * Not null after initViews; it is empty when the caller sent no list.
     */
    private List<ReadyDutyVO> dutyList;

    private void findViews() {
        backButton = (Button) findViewById(R.id.btnBarBack);
        titleView = (TextView) findViewById(R.id.tvTitle);
        listView = (RecyclerView) findViewById(R.id.rcyList);
    }

    /**
     * Must run after initViews, because the adapter is created there.
     */
    private void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }

                // When the proxy reports the click as already handled, the activity stays open.
                if (clickProxy.onClickProxy(MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/lagarage/NoReadyDutyListSelectActivity$1",
                        "onClick", new Object[] { v }))) {
                    return;
                }

                finish();
            }
        });

        adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {
                // The row is looked up by position in the adapter's current data list.
                ReadyDutyVO readyDutyVO = adapter.getDataList().get(position);
                showConfirmDialog(readyDutyVO);
            }
        });
    }

    private void showConfirmDialog(final ReadyDutyVO readyDutyVO) {
        final CheckedConfirmDialog confirmDialog = new CheckedConfirmDialog(activity, new CheckedConfirmDialog.CheckedConfirmCallback() {
            @Override
            public void onCancel() {
                // Resets the adapter's click index and redraws the rows, so the cancelled row is
                // shown unselected again.
                adapter.clearClickIndex();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onConfirm() {
                // Returns the chosen entry as a new Intent under the OBJECT key and closes the
                // screen.
                Intent intent = new Intent();
                intent.putExtra("OBJECT", readyDutyVO);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        confirmDialog.setTitle("确认添加为当班司机？");
        confirmDialog.show();
    }

    private void initViews() {
        titleView.setText("添加当班司机");

        dutyList = new ArrayList<>();

        // Unchecked cast, so the caller must put a List of ReadyDutyVO under "list"; a missing
        // extra gives null and leaves the list empty.
        List<ReadyDutyVO> list = (List<ReadyDutyVO>) getIntent().getSerializableExtra("list");
        if (list != null) {
            dutyList.addAll(list);
        }

        adapter = new NoReadyDutySelectAdapter(activity);
        adapter.setDataList(dutyList);
        listView.setLayoutManager(new LinearLayoutManager(activity));
        listView.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_single_list);

        findViews();
        // initViews creates the adapter that bindListeners registers on, so this order must be
        // kept.
        initViews();
        bindListeners();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }
}
