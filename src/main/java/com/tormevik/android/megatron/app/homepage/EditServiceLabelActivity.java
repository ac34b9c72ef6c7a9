/*
 * Edits a company's list of service labels shown as a four-column grid. Each entry has a type:
 * types 1 and 2 can be selected, type 2 counts as custom, and tapping any other type opens a
 * dialog for adding a custom label. The grid data (labelList) starts from ServiceLabelUtil's
 * defaults. Custom labels from the server are inserted before its last entry, and the server's
 * saved selection goes into selectedLabels. Every custom add or delete first uploads the full
 * custom list and changes the grid only on success. Saving uploads the chosen names and finishes
 * with a refresh result.
 */
package com.tormevik.android.megatron.app.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.homepage.ServiceLabelInfo;
import com.tormevik.android.megatron.app.homepage.adapter.EditServiceLabelAdapter;
import com.tormevik.android.megatron.app.homepage.util.ServiceLabelUtil;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 编辑企业优势服务
 */
public class EditServiceLabelActivity extends CommonActivity {

    private static final int maxCustomLabels = 10;// 自定义标签的最大数量
    private static final int maxSelectedLabels = 10;// 可选标签的最大数量

    private TextView titleView;
    private RecyclerView labelRecyclerView;
    private Button saveButton;

    private EditServiceLabelAdapter adapter;
    /**
     * Backing list of the grid; click positions index straight into it, so it must stay in the
     * same order as the adapter's items.
     */
    private List<ServiceLabelInfo> labelList = new ArrayList<>();
    /**
     * Names of chosen labels; a set, so a name counts once toward maxSelectedLabels.
     */
    private Set<String> selectedLabels = new HashSet<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_service_label);
        findViews();
        initViews();
        bindListener();
    }

    private void findViews() {
        titleView = this.findViewById(R.id.tvTitle);
        labelRecyclerView = this.findViewById(R.id.rcyServiceLabel);
        saveButton = this.findViewById(R.id.btnSave);
    }

    private void initViews() {
        // The adapter must exist before the loads below start, because their callbacks refresh it
        // and add to labelList.
        initAdapter();
        titleView.setText("编辑优势服务");

        // The two requests run at the same time; only this one shows the loading dialog.
        loadServiceLabels();
        loadCustomLabels();
    }

    private void bindListener() {
        adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {
                // The clicked entry is looked up by adapter position in labelList, and the tapped
                // child view's id picks the action.
                ServiceLabelInfo item = labelList.get(position);
                if (v.getId() == R.id.rltItemView) {
                    toggleLabel(item, position);
                } else if (v.getId() == R.id.imvDelete) {
                    deleteCustomLabel(item, position);
                }
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                // 防抖处理
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/homepage/EditServiceLabelActivity$2",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                saveSelectedLabels();
            }
        });
    }

    /**
     * 将自定义标签加入到数据源
     *
     * @param labelInfo 标签名称
     */
    private void addCustomLabel(String labelInfo) {
        // The label goes just before the current last entry, so that entry stays last; with 5
        // entries the new one lands at index 4. The list must not be empty, or the index -1
        // throws.
        labelList.add(labelList.size() - 1, ServiceLabelUtil.generateCustomServiceLabel(labelInfo));
        adapter.notifyDataSetChanged();
    }

    /**
     * 将自定义标签批量加入到数据源
     *
     * @param labelList 自定义标签列表
     */
    private void addCustomLabels(List<String> labelList) {
        // Like addCustomLabel, this keeps the last entry at the end; with 5 entries and 3 loaded
        // names, the names occupy indexes 4 to 6.
        this.labelList.addAll(this.labelList.size() - 1, ServiceLabelUtil.generateCustomServiceLabelList(labelList));
        adapter.notifyDataSetChanged();
    }

    /**
     * 将标签从数据源中移除
     *
     * @param labelInfo 标签信息
     * @param position  标签位置
     */
    private void removeLabel(ServiceLabelInfo labelInfo, int position) {
        // Removal goes by object equality, not by position; position is only used to notify the
        // adapter.
        labelList.remove(labelInfo);
        adapter.notifyItemRemoved(position);
        adapter.notifyDataSetChanged();
    }

    private void initAdapter() {
        labelList.addAll(ServiceLabelUtil.generateDefaultServiceLabelList());
        adapter = new EditServiceLabelAdapter(activity);
        adapter.setDataList(labelList);
        adapter.setSelectedServiceLabelSet(selectedLabels);
        // RecyclerView refuses to change stable-id mode once observers are registered, so this has
        // to come before setAdapter.
        adapter.setHasStableIds(true);
        labelRecyclerView.setAdapter(adapter);

        labelRecyclerView.setLayoutManager(new GridLayoutManager(activity, 4));

        // The 4 dp spacing is converted to pixels for the current screen density.
        labelRecyclerView.addItemDecoration(new CustomAdapter.SpaceItemDecoration(DensityUtils.dip2px(activity, 4)));
        labelRecyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * 是否已达到自定义标签的最大数量
     *
     * @return 是否达到上限
     */
    private boolean hasReachedCustomLimit() {
        int customLabelCount = 0;
        for (ServiceLabelInfo serviceLabelInfo : labelList) {
            // Only type 2 entries count; with 10 of them the limit of 10 is reached and no further
            // add dialog opens.
            if (serviceLabelInfo.getServiceLabelType() == 2) {
                customLabelCount++;
            }
        }
        return customLabelCount >= maxCustomLabels;
    }

    /**
     * 保存自定义标签
     *
     * @param serviceLabel 标签
     */
    private void saveCustomLabel(String serviceLabel) {
        // The server takes the whole custom list at once, so the current custom names plus the new
        // one are sent as a JSON array.
        List<String> originList = ServiceLabelUtil.getCustomServiceLabelList(labelList);
        originList.add(serviceLabel);
        String labelListStr = new Gson().toJson(originList);

        getLoadDialog().show();
        RetrofitManager.createUnicronService().setCustomServiceLabel(PreferUtils.getEntId(activity), labelListStr)
                .enqueue(new MegatronCallback<Void>(activity) {
            @Override
            public void onSuccess(TormevikBase<Void> tormevikBase) {
                showMessage("添加成功");
                // The grid changes only after the server accepts, so a failed request leaves the
                // local list as it was.
                addCustomLabel(serviceLabel);
            }

            @Override
            public void onFailure(TormevikBase<Void> tormevikBase) {
                showMessage(tormevikBase.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 加载自定义优势服务
     */
    private void loadCustomLabels() {
        // No loading dialog is shown here; an empty or null response leaves the grid unchanged.
        RetrofitManager.createUnicronService().getCustomServiceLabel(PreferUtils.getEntId(activity))
                .enqueue(new MegatronCallback<List<String>>(activity) {
            @Override
            public void onSuccess(TormevikBase<List<String>> tormevikBase) {
                List<String> customServiceLabelList = tormevikBase.getData();
                if (customServiceLabelList != null && customServiceLabelList.size() > 0) {
                    addCustomLabels(customServiceLabelList);
                }
            }

            @Override
            public void onFailure(TormevikBase<List<String>> tormevikBase) {
                showMessage(tormevikBase.getMessage());
            }
        });
    }

    /**
     * 删除自定义标签
     *
     * @param labelInfo 标签信息
     * @param position  标签位置
     */
    private void deleteCustomLabel(ServiceLabelInfo labelInfo, int position) {
        List<String> originList = ServiceLabelUtil.getCustomServiceLabelList(labelList);
        // List.remove(Object) drops only the first entry with this name before the remaining list
        // is uploaded.
        originList.remove(labelInfo.getName());
        String labelListStr = new Gson().toJson(originList);

        getLoadDialog().show();
        RetrofitManager.createUnicronService().setCustomServiceLabel(PreferUtils.getEntId(activity), labelListStr)
                .enqueue(new MegatronCallback<Void>(activity) {
            @Override
            public void onSuccess(TormevikBase<Void> tormevikBase) {
                showMessage("删除成功");
                // The position was captured at click time and is used after the request returns.
                removeLabel(labelInfo, position);
            }

            @Override
            public void onFailure(TormevikBase<Void> tormevikBase) {
                showMessage(tormevikBase.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 加载企业优势服务
     */
    private void loadServiceLabels() {
        getLoadDialog().show();
        RetrofitManager.createUnicronService().getServiceLabel(PreferUtils.getEntId(activity))
                .enqueue(new MegatronCallback<List<String>>(activity) {
            @Override
            public void onSuccess(TormevikBase<List<String>> tormevikBase) {
                List<String> serviceLabelList = tormevikBase.getData();
                if (serviceLabelList != null && serviceLabelList.size() > 0) {
                    // Server names are added to the selection without checking them against
                    // maxSelectedLabels.
                    selectedLabels.addAll(serviceLabelList);
                }

                // Refreshes the grid even when the server returned no selection.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(TormevikBase<List<String>> tormevikBase) {
                showMessage(tormevikBase.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 保存当前选中的标签
     */
    private void saveSelectedLabels() {
        // With nothing selected, null is sent instead of a JSON array.
        String labelListStr = null;
        if (selectedLabels.size() > 0) {
            List<String> newList = new ArrayList<>();
            // The output follows the grid's order, not the order of selection, and drops selected
            // names that no longer appear in the grid. For example, selection {B, A} with grid [A,
            // B, C] sends ["A","B"].
            for (int i = 0; i < labelList.size(); i++) {
                String label = labelList.get(i).getName();
                if (StringUtils.isNotEmpty(label) && selectedLabels.contains(label)) {
                    newList.add(label);
                }
            }
            labelListStr = new Gson().toJson(newList);
        }

        getLoadDialog().show();
        RetrofitManager.createUnicronService().setServiceLabel(PreferUtils.getEntId(activity), labelListStr)
                .enqueue(new MegatronCallback<Void>(activity) {
            @Override
            public void onSuccess(TormevikBase<Void> tormevikBase) {
                showMessage("保存成功");
                Intent intent = new Intent();
                intent.putExtra("isRefresh", true);
                // Lets the caller know through "isRefresh" that the labels changed before this
                // screen closes.
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFailure(TormevikBase<Void> tormevikBase) {
                showMessage(tormevikBase.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 切换标签的选中状态
     *
     * @param labelInfo 标签信息
     * @param position  标签位置
     */
    private void toggleLabel(ServiceLabelInfo labelInfo, int position) {
        int labelType = labelInfo.getServiceLabelType();
        String label = labelInfo.getName();
        // Deselecting always works; selecting an eleventh label is refused with a message and
        // leaves the grid as it is.
        if (labelType == 1 || labelType == 2) {
            if (selectedLabels.contains(label)) {
                selectedLabels.remove(label);
            } else {
                if (selectedLabels.size() < maxSelectedLabels) {
                    selectedLabels.add(label);
                } else {
                    showMessage(String.format("最多选择%d个标签", maxSelectedLabels));
                    return ;
                }
            }
            adapter.notifyDataSetChanged();
        } else {
            // Entries of any other type open the add dialog only while fewer than maxCustomLabels
            // custom entries exist.
            if (hasReachedCustomLimit()) {
                showMessage(String.format("最多添加%d个自定义标签", maxCustomLabels));
            } else {
                showAddCustomLabelDialog();
            }
        }
    }

    /**
     * 弹出添加自定义标签的对话框
     */
    private void showAddCustomLabelDialog() {
        final CommonDialog dialog = new CommonDialog(activity);
        dialog.setTitle("添加服务标签");
        LayoutInflater inflater = LayoutInflater.from(activity);
        View dialogView = inflater.inflate(R.layout.layout_add_custom_service_label_dialog, null);
        final EditText editText = dialogView.findViewById(R.id.edtServiceLabel);
        dialog.setDialogContentView(dialogView);
        // The dialog's own buttons are removed and replaced by the two custom buttons below, each
        // with its own repeat-click guard.
        dialog.removeCancelBtn();
        dialog.removeOkBtn();

        Button btnCancel = new Button(activity);
        btnCancel.setText("取消");
        btnCancel.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                // 防抖处理
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/homepage/EditServiceLabelActivity$3",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                dialog.dismiss();
            }
        });
        dialog.addBtn(btnCancel, false);

        Button btnConfirm = new Button(this);
        btnConfirm.setText(getResources().getString(R.string.confirm));
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                // 防抖处理
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/homepage/EditServiceLabelActivity$4",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // The input is trimmed first, so whitespace-only input counts as empty and a
                // padded name is checked for duplicates without its spaces.
                String editTextStr = editText.getText().toString().trim();
                if (StringUtils.isEmpty(editTextStr)) {
                    showMessage("请输入自定义标签");
                } else {
                    if (ServiceLabelUtil.isExistLabelInServiceLabelList(editTextStr, labelList)) {
                        showMessage("已存在该标签");
                    } else {
                        saveCustomLabel(editTextStr);
                        // The dialog closes as soon as the request is sent; a server failure only
                        // shows a message, and the typed text is lost.
                        dialog.dismiss();
                    }
                }

            }
        });
        dialog.addBtn(btnConfirm);
        dialog.show();
    }

    public void btnBarBack_Click(View v) {
        // Closes without setting a result, so the caller gets no "isRefresh" flag.
        finish();
    }
}
