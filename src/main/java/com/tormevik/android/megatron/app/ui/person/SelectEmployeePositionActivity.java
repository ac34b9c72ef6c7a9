/*
 * Shows the enterprise's position groups in a list and lets the user pick positions, returning
 * them under "select_position". Positions passed in under the same key are preloaded into
 * selectedPositionMap, keyed by code, and that map is handed to the adapter before the server list
 * arrives. Confirm sends the map's values back as an ArrayList. The confirm button's look follows
 * validateSelection and is recomputed after the load and after every item click.
 */
package com.tormevik.android.megatron.app.ui.person;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.PositionInfo;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.ui.common.CommonActivity;
import com.tormevik.android.megatron.app.ui.person.adapter.SelectPositionGroupAdapter;
import com.tormevik.android.megatron.app.util.PreferUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 员工岗位选择界面
 *
 */
public class SelectEmployeePositionActivity extends CommonActivity {


    private RecyclerView labelRecyclerView;
    private List<PositionInfo> positionInfoList = new ArrayList<>();
    private SelectPositionGroupAdapter positionAdapter;
    /**
     * One entry per position code; the same map object is given to the adapter in
     * initPositionList.
     */
    private Map<String, PositionInfo.PositionData> selectedPositionMap = new HashMap<>();

    private TextView titleText;
    private Button confirmButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_employee_position);
        // Views must be bound before initData writes to them, and initData creates the adapter
        // that bindListener then attaches a listener to.
        bindViews();
        initData();
        bindListener();
    }

    private void bindViews() {
        labelRecyclerView = (RecyclerView) findViewById(R.id.rcyEmployeePositionLabel);
        titleText = (TextView) findViewById(R.id.tvTitle);
        confirmButton = (Button) findViewById(R.id.btnConfirm);
    }

    private void initData() {
        titleText.setText("选择员工岗位");

        initPositionList();

        // Null when the caller passes nothing; putSelectedPositions accepts that.
        ArrayList<PositionInfo.PositionData> positionList = (ArrayList<PositionInfo.PositionData>) getIntent().getSerializableExtra("select_position");
        putSelectedPositions(positionList);

        loadPositionList();

        updateConfirmButtonState();
    }

    private void bindListener() {
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validateSelection(true)) {
                    Intent intent = new Intent();
                    // 选中的员工岗位
                    intent.putExtra("select_position", new ArrayList<>(selectedPositionMap.values()));
                    setResult(RESULT_OK, intent);
                    activity.finish();
                }
            }
        });

        positionAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // The button state is recomputed after every item tap so that it follows the
                // current contents of the map.
                updateConfirmButtonState();
            }
        });
    }

    private void loadPositionList() {
        getLoadDialog().show();
        RetrofitManager.createUnicronService().positionList(PreferUtils.getEntId(), 0)
                .enqueue(new MegatronCallback<List<PositionInfo>>(activity) {
            @Override
            public void onSuccess(TormevikBase<List<PositionInfo>> tormevikBase) {
                List<PositionInfo> data = tormevikBase.getData();
                appendPositions(data);
                // Recomputed once the list arrives, after the state set from the preloaded
                // selections in initData.
                updateConfirmButtonState();
            }

            @Override
            public void onFinish() {
                SelectEmployeePositionActivity.this.getLoadDialog().dismiss();
            }

            @Override
            public void onFailure(TormevikBase<List<PositionInfo>> tormevikBase) {
                SelectEmployeePositionActivity.this.showMessage(tormevikBase.getMessage());
            }
        });
    }

    /**
     * 将已选中的岗位，存入map中
     */
    private void putSelectedPositions(List<PositionInfo.PositionData> selectedPositions) {
        // A later entry with the same code overwrites an earlier one. Null or empty input leaves
        // the map unchanged.
        if (selectedPositions != null && selectedPositions.size() > 0) {
            for (PositionInfo.PositionData positionData : selectedPositions) {
                selectedPositionMap.put(positionData.getCode(), positionData);
            }
        }
    }

    private void initPositionList() {
        // A fresh list that the adapter receives; appendPositions later adds to it and notifies
        // the adapter.
        positionInfoList = new ArrayList<>();
        positionAdapter = new SelectPositionGroupAdapter(activity);
        positionAdapter.setDataList(positionInfoList);
        positionAdapter.setPositionMap(selectedPositionMap);
        labelRecyclerView.setAdapter(positionAdapter);
        labelRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
    }

    public void btnBarBack_Click(View v) {
        finish();
    }

    private void appendPositions(List<PositionInfo> positions) {
        // Removes, from the received list itself, the groups whose plist ListUtil reports as a
        // null list, then appends the rest and redraws. Nothing changes when ListUtil rejects the
        // whole response.
        if (ListUtil.isNotNullList(positions)) {
            Iterator<PositionInfo> it = positions.listIterator();
            while (it.hasNext()) {
                PositionInfo next = it.next();
                if (ListUtil.isNullList(next.getPlist())) {
                    it.remove();
                }
            }
            positionInfoList.addAll(positions);
            positionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 更新确定按钮的背景色和文字颜色
     */
    private void updateConfirmButtonState() {
        if (validateSelection(false)) {
            confirmButton.setBackgroundResource(R.drawable.btn_bg_orange_radius_25dp);
            confirmButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            confirmButton.setBackgroundResource(R.drawable.btn_bg_disable_radius_25dp);
            confirmButton.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    /**
     * 验证是否可以提交
     *
     * @param showMessage 是否显示错误信息
     */
    private boolean validateSelection(boolean showMessage) {
        // An empty map is the only case that sets a message. Whenever a message is set the method
        // returns false, showing the text only when asked, so the confirm click prompts the user
        // while state refreshes stay silent.
        boolean result = true;
        String message = "";
        if (selectedPositionMap.size() <= 0) {
            result = false;
            message = "请选择员工岗位";
        }

        if (StringUtils.isNotEmpty(message)) {
            if (showMessage) {
                showMessage(message);
            }
            return false;
        }

        return result;
    }

}
