/*
 * Lets the user mark one trajectory from the intent's "OBJECT" list as the fixed route, then
 * returns the whole list. Tapping a row sets fixed to 1 on entries that share its trajectoryId and
 * to 0 on the rest; tapping the trajectory icon opens a preview instead. The confirm button's
 * colours follow isSelectionValid, and confirming puts the list back as the "OBJECT" extra with
 * RESULT_OK. initView must run before bindListeners, because the adapter exists only for a
 * non-empty list and the item listener is attached only when it does.
 */
package com.tormevik.android.megatron.app.ui.linemanage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.resource.util.ToastUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.linemanage.LineTrajectoryListVO;
import com.tormevik.android.megatron.app.ui.common.CommonFragmentActivity;
import com.tormevik.android.megatron.app.ui.linemanage.adapter.SelectFixedTrajectoryAdapter;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择固定轨迹页面
 */
public class SelectFixedTrajectoryActivity extends CommonFragmentActivity {

    private Button backButton;
    private TextView titleView;
    private LinearLayout listContainer;
    private RecyclerView trajectoryRecyclerView;
    private LinearLayout blankContainer;
    private LinearLayout bottomBar;
    private QMUIRoundButton confirmButton;

    private SelectFixedTrajectoryAdapter adapter;
    /**
     * Handed to the adapter and changed in place by row taps; confirm sends this same list back.
     */
    private List<LineTrajectoryListVO> trajectoryList = new ArrayList<>();

    private void initView() {
        titleView.setText("选择固定路线");

        // A null or empty extra leaves trajectoryList empty, and updateListView then shows the
        // blank state.
        ArrayList<LineTrajectoryListVO> list = (ArrayList<LineTrajectoryListVO>) getIntent()
                .getSerializableExtra("OBJECT");
        if (ListUtil.isNotNullList(list)) {
            trajectoryList.addAll(list);
        }
        updateListView();
    }

    private void bindListeners() {
        // 返回
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 列表item点击
        if (adapter != null) {
            adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
                @Override
                public void onItemViewClick(View v, int position) {
                    // position is used as an index into trajectoryList, which relies on the
                    // adapter rows keeping the order of the list passed to setDataList.
                    LineTrajectoryListVO item = trajectoryList.get(position);
                    if (v.getId() == R.id.imvTrajectoryIcon) {
                        AppRouterTool.goToLineTrajectoryPreviewActivity(activity, item);
                    } else {
                        for (LineTrajectoryListVO entity : trajectoryList) {
                            // Matching is by trajectoryId. For example, with ids A, B and C,
                            // tapping B gives fixed values 0, 1 and 0, and any entries that share
                            // B's id would all be set to 1.
                            if (StringUtils.equals(item.getTrajectoryId(), entity.getTrajectoryId())) {
                                entity.setFixed(1);
                            } else {
                                entity.setFixed(0);
                            }
                        }
                        adapter.notifyDataSetChanged();
                        updateConfirmButton();
                    }
                }
            });
        }
        // 确定
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing true makes a missing selection show a toast instead of closing the
                // screen.
                boolean valid = isSelectionValid(true);
                if (valid) {
                    Intent intent = new Intent();
                    // The cast holds because the field is created as an ArrayList, which the
                    // Serializable extra needs.
                    intent.putExtra("OBJECT", (ArrayList<LineTrajectoryListVO>) trajectoryList);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    /**
     * 校验是否已选择固定路线
     *
     * @param tip 是否提示错误
     * @return 是否有效
     */
    private boolean isSelectionValid(boolean tip) {
        // verifyStr stays null for an empty list, so an empty list counts as valid. A non-empty
        // list with no entry whose fixed is 1 gets the "select a fixed route" message and fails.
        String verifyStr = null;

        if (ListUtil.isNotNullList(trajectoryList)) {
            boolean verifyError = true;
            for (LineTrajectoryListVO item : trajectoryList) {
                if (item.getFixed() == 1) {
                    verifyError = false;
                    break;
                }
            }
            verifyStr = verifyError ? "请选择固定路线" : verifyStr;
        }

        if (StringUtils.isNotEmpty(verifyStr)) {
            if (tip) {
                ToastUtil.showCustomShortToast(activity, verifyStr);
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * Only the colours change here; the button is not disabled, and the click handler checks
     * validity again.
     */
    private void updateConfirmButton() {
        if (isSelectionValid(false)) {
            confirmButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            confirmButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            confirmButton.setBackgroundColor(getResources().getColor(R.color.color_F0F0F0));
            confirmButton.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    private void updateListView() {
        if (ListUtil.isNotNullList(trajectoryList)) {
            listContainer.setVisibility(View.VISIBLE);
            blankContainer.setVisibility(View.GONE);
            bottomBar.setVisibility(View.VISIBLE);

            // The adapter is created only in this non-empty branch. When the list is empty it
            // stays null, and bindListeners then attaches no item listener.
            adapter = new SelectFixedTrajectoryAdapter(activity);
            adapter.setDataList(trajectoryList);
            trajectoryRecyclerView.setAdapter(adapter);
            trajectoryRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
            trajectoryRecyclerView.setNestedScrollingEnabled(false);
            updateConfirmButton();
        } else {
            listContainer.setVisibility(View.GONE);
            blankContainer.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.GONE);
        }
    }

    private void findViews() {
        backButton = (Button) findViewById(R.id.btnBarBack);
        titleView = (TextView) findViewById(R.id.tvTitle);
        listContainer = (LinearLayout) findViewById(R.id.lltTrajectoryList);
        trajectoryRecyclerView = (RecyclerView) findViewById(R.id.rcyTrajectoryList);
        blankContainer = (LinearLayout) findViewById(R.id.lltBlankContent);
        bottomBar = (LinearLayout) findViewById(R.id.lltBottom);
        confirmButton = (QMUIRoundButton) findViewById(R.id.btnOk);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_fixed_trajectory);

        findViews();
        initView();
        bindListeners();
    }
}
