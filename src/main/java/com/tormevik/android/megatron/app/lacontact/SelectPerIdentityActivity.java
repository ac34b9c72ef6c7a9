/*
 * Lets the user choose one or more person identities from PerIdentityType, minus UNKNOWN, in a
 * four-column grid and returns them as one comma-separated string. Preselected values arrive in
 * the same form under "perIdentityValue" and are parsed into selectedValues, the set each tap
 * toggles and the adapter is given. The OK button is restyled after every change and returns the
 * joined values under the same key only when at least one is selected.
 */
package com.tormevik.android.megatron.app.lacontact;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.PerIdentityType;
import com.tormevik.android.megatron.app.lacontact.adapter.SelectPerIdentityAdapter;
import com.tormevik.android.common.resource.util.StringUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 选择人员身份页面
 *
 */
public class SelectPerIdentityActivity extends CommonActivity {

    private TextView titleView;
    private RecyclerView identityRecyclerView;
    private Button okButton;

    private SelectPerIdentityAdapter identityAdapter;
    private List<PerIdentityType> identityTypes = new ArrayList<>();
    /**
     * The same set object is handed to the adapter in setupRecyclerView; as a HashSet it keeps
     * each value once, so repeated input values collapse.
     */
    private Set<String> selectedValues = new HashSet<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_per_identity);

        findViews();
        initViews();
        // bindListener uses identityAdapter, which setupRecyclerView creates inside initViews, so
        // this call must stay after initViews.
        bindListener();
    }

    private void findViews() {
        titleView = (TextView) findViewById(R.id.tvTitle);
        identityRecyclerView = (RecyclerView) findViewById(R.id.rcyPerIdentity);
        okButton = (Button) findViewById(R.id.btnOk);
    }

    private void bindListener() {
        identityAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {
                // Positions index identityTypes, the list given to the adapter, so the tapped row
                // and the type line up.
                PerIdentityType type = identityTypes.get(position);

                if (selectedValues.contains(type.getValue())) {
                    selectedValues.remove(type.getValue());
                } else {
                    selectedValues.add(type.getValue());
                }
                // Redraws the grid and restyles the button after each toggle so both reflect
                // selectedValues.
                identityAdapter.notifyDataSetChanged();
                updateOkButton();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing true shows the prompt when nothing is selected and keeps the page open.
                if (validateSelection(true)) {
                    returnResult();
                }
            }
        });
    }

    private void initViews() {
        String value = getIntent().getStringExtra("perIdentityValue");
        // Parsing happens before the types are loaded; a value with no matching type stays in the
        // set, but joinSelectedValues never writes it out.
        parseSelectedValues(value);

        titleView.setText("选择人员身份");
        loadIdentityTypes();
        setupRecyclerView();
        updateOkButton();
    }

    /**
     * 验证是否通过
     *
     * @param showMessage 是否显示错误信息
     * @return 是否通过
     */
    private boolean validateSelection(boolean showMessage) {
        String message = null;
        // An empty selection is the only failing case, so any single selected identity passes.
        if (selectedValues.size() == 0) {
            message = "请选择人员身份";
        }

        if (StringUtils.isNotEmpty(message)) {
            if (showMessage) {
                showMessage(message);
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * 更新确定按钮样式
     */
    private void updateOkButton() {
        if (validateSelection(false)) {
            okButton.setBackgroundResource(R.drawable.btn_bg_yellow_style);
            okButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            okButton.setBackgroundResource(R.drawable.btn_bg_disable);
            okButton.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    /**
     * 拼接所选值
     *
     * @return 以逗号分隔的所选值
     */
    private String joinSelectedValues() {
        StringBuilder sb = new StringBuilder();
        // Output follows identityTypes order, not tap order: if "y" was picked before "x" and x
        // comes first in the enum, the builder holds ",x,y" and removing the first comma gives
        // "x,y"; no selection gives "".
        for (PerIdentityType type : identityTypes) {
            if (selectedValues.contains(type.getValue())) {
                sb.append(",");
                sb.append(type.getValue());
            }
        }
        return sb.toString().replaceFirst(",", "");
    }

    /**
     * 加载身份列表（过滤掉未定义）
     */
    private void loadIdentityTypes() {
        for (PerIdentityType type : PerIdentityType.values()) {
            // UNKNOWN is left out so it can never be selected or returned.
            if (PerIdentityType.UNKNOWN != type) {
                identityTypes.add(type);
            }
        }
    }

    /**
     * 配置RecyclerView
     */
    private void setupRecyclerView() {
        identityAdapter = new SelectPerIdentityAdapter(activity);
        identityAdapter.setDataList(identityTypes);
        identityAdapter.setSelectedPerIdentitySet(selectedValues);
        identityRecyclerView.setAdapter(identityAdapter);
        // Four items per row; the decoration adds a gap of 10 dp converted to pixels.
        identityRecyclerView.setLayoutManager(new GridLayoutManager(activity, 4, GridLayoutManager.VERTICAL, false));
        identityRecyclerView.addItemDecoration(
                new CustomAdapter.SpaceItemDecoration(DensityUtils.dip2px(activity, 10)));
    }

    /**
     * 解析已选的身份
     *
     * @param value 已选值
     */
    private void parseSelectedValues(String value) {
        // Null or empty input leaves nothing preselected; empty pieces are skipped, so "a,,b" adds
        // only a and b.
        if (StringUtils.isEmpty(value)) return;

        String[] values = value.split(",");
        for (String oneValue : values) {
            if (StringUtils.isNotEmpty(oneValue)) {
                selectedValues.add(oneValue);
            }
        }
    }

    /**
     * 返回结果并结束页面
     */
    private void returnResult() {
        Intent data = new Intent();
        data.putExtra("perIdentityValue", joinSelectedValues());
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * 点击返回事件
     *
     * @param view 返回按钮
     */
    public void btnBarBack_Click(View view) {
        // Finishing without setResult leaves the caller with RESULT_CANCELED.
        finish();
    }

    /**
     * 设置系统状态栏和导航栏样式
     */
    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }
}
