/*
 * Screen for choosing one fixed route from a list passed in under the OBJECT extra. The list is
 * copied into trajectoryList and shown through SelectFixedTrajectoryAdapter. Tapping a row sets
 * that route's fixed flag to 1 and every other route's flag to 0, while tapping the route icon
 * opens a preview instead. After each change the OK button is recoloured through
 * validateSelection. On a valid confirm the whole list, with its flags, is returned as OBJECT with
 * RESULT_OK.
 */
package com.tormevik.android.megatron.app.lagarage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.resource.util.ToastUtil;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lagarage.info.LineTrajectoryListVO;
import com.tormevik.android.megatron.app.lagarage.adapter.SelectFixedTrajectoryAdapter;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.common.resource.util.StringUtils;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择固定路线界面
 *
 */
public class SelectFixedTrajectoryActivity extends CommonFragmentActivity {

    private Button backButton;
    private TextView titleView;
    private LinearLayout trajectoryListLayout;
    private RecyclerView trajectoryRecyclerView;
    private LinearLayout blankLayout;
    private LinearLayout bottomLayout;
    private QMUIRoundButton okButton;

    private SelectFixedTrajectoryAdapter adapter;
    /**
     * Single list shared by the adapter, the row handler and the result, so flag changes made in
     * place are exactly what gets returned.
     */
    private List<LineTrajectoryListVO> trajectoryList = new ArrayList<>();


    private void findViews() {
        backButton = findViewById(R.id.btnBarBack);
        titleView = findViewById(R.id.tvTitle);
        trajectoryListLayout = findViewById(R.id.lltTrajectoryList);
        trajectoryRecyclerView = findViewById(R.id.rcyTrajectoryList);
        blankLayout = findViewById(R.id.lltBlankContent);
        bottomLayout = findViewById(R.id.lltBottom);
        okButton = findViewById(R.id.btnOk);
    }

    private void bindListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                // 防止重复点击
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/SelectFixedTrajectoryActivity$1",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                finish();
            }
        });

        // adapter exists only when refreshViews found a non-empty list, so with no routes no row
        // listener is bound.
        if (adapter != null) {
            adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
                @Override
                public void onItemViewClick(View view, int position) {
                    // position indexes trajectoryList directly, which holds because the adapter
                    // was given this same list.
                    LineTrajectoryListVO trajectoryListVO = trajectoryList.get(position);
                    if (view.getId() == R.id.imvTrajectoryIcon) {
                        AppRouterTool.goToLineTrajectoryPreviewActivity(activity, trajectoryListVO);
                    } else {
                        // 只能选择一个路线
                        for (LineTrajectoryListVO item : trajectoryList) {
                            // Compares by trajectory id. For example, tapping the second of three
                            // routes leaves the flags 0,1,0, and any other route sharing that id
                            // would also get 1.
                            if (StringUtils.equals(trajectoryListVO.getTrajectoryId(), item.getTrajectoryId())) {
                                item.setFixed(1);
                            } else {
                                item.setFixed(0);
                            }
                        }
                        // Redraws every row, since any of them may have just lost its mark.
                        adapter.notifyDataSetChanged();
                        updateOkButton();
                    }
                }
            });
        }

        okButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                // 防止重复点击
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/SelectFixedTrajectoryActivity$3",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // Passing true makes validation show a toast when nothing is selected.
                if (validateSelection(true)) {
                    Intent intent = new Intent();
                    // The cast holds because the field is created as an ArrayList; the full list
                    // is sent, not only the chosen item.
                    intent.putExtra("OBJECT", (ArrayList<LineTrajectoryListVO>) trajectoryList);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    /**
     * 验证选择结果是否合理
     */
    private boolean validateSelection(boolean isHandClick){
        // Returns false only when the list has entries and none has fixed equal to 1; a null or
        // empty list produces no message and passes. isHandClick decides whether a failure is
        // toasted or only reported for button styling.
        String errorMessage = null;

        if (ListUtil.isNotNullList(trajectoryList)) {
            boolean isSelected = false;
            for (LineTrajectoryListVO trajectoryListVO : trajectoryList) {
                if (trajectoryListVO.getFixed() == 1) {
                    isSelected = true;
                    break;
                }
            }

            if (!isSelected) {
                errorMessage = "请选择固定路线";
            }
        }

        if (StringUtils.isNotEmpty(errorMessage)) {
            if (isHandClick) {
                ToastUtil.tosatMessage(activity, errorMessage);
            }

            return false;
        }

        return true;
    }

    private void initView() {
        titleView.setText("选择固定路线");

        // 初始化传入的数据列表
        ArrayList<LineTrajectoryListVO> list = (ArrayList<LineTrajectoryListVO>) getIntent().getSerializableExtra("OBJECT");
        // A missing or empty extra leaves trajectoryList empty, which refreshViews turns into the
        // blank state.
        if (ListUtil.isNotNullList(list)) {
            trajectoryList.addAll(list);
        }

        refreshViews();
    }

    /**
     * 更新确认按钮状态
     */
    private void updateOkButton() {
        // Uses the silent check (false) so recolouring never toasts. A valid choice gets the
        // primary colour and anything else a grey look, but the button stays clickable and
        // re-validates on tap.
        if (validateSelection(false)) {
            okButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            okButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            okButton.setBackgroundColor(getResources().getColor(R.color.color_F0F0F0));
            okButton.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    private void refreshViews() {
        if (ListUtil.isNotNullList(trajectoryList)) {
            trajectoryListLayout.setVisibility(View.VISIBLE);
            blankLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.VISIBLE);

            // A new adapter is built on each call, always over the same trajectoryList.
            adapter = new SelectFixedTrajectoryAdapter(activity);
            adapter.setDataList(trajectoryList);
            trajectoryRecyclerView.setAdapter(adapter);
            trajectoryRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
            trajectoryRecyclerView.setNestedScrollingEnabled(false);
            // Sets the initial button look, for example grey when no passed-in route already has
            // fixed equal to 1.
            updateOkButton();
        } else {
            // With no routes the bottom bar, and with it the OK button, is hidden.
            trajectoryListLayout.setVisibility(View.GONE);
            blankLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_fixed_trajectory);

        findViews();
        // initView must precede bindListener because the row listener is attached only if
        // refreshViews has already created the adapter.
        initView();
        bindListener();
    }
}
