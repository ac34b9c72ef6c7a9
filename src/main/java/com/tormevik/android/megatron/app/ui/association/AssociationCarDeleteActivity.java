/*
 * Lists the cars linked to a business unit in selection mode and deletes the chosen links on the
 * server. The selection lives in the fragment's selectCarMap, keyed by relationId. The search and
 * "selected" screens get that selection as a list. When either returns RESULT_OK, its map replaces
 * the selection wholesale. Each change to the selection is followed by updateCheckedCount,
 * updateConfirmButton and, where needed, drawSelectAll, so the count, button colour and select-all
 * icon stay in step. Confirming sends the comma-joined relationIds in one request and closes the
 * screen on success.
 */
package com.tormevik.android.megatron.app.ui.association;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.tormevik.android.common.resource.bean.OnCommonDialogListener;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.ui.dialog.CommonResourceDialog;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.common.retrofit.util.RetrofitUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.association.AssociationCarListVO;
import com.tormevik.android.megatron.app.bean.association.UpdateAssociationCarEvent;
import com.tormevik.android.megatron.app.bean.flutter.FlutterEventType;
import com.tormevik.android.megatron.app.bean.common.SendFlutterEvent;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.ui.association.fragment.AssociationCarListFragment;
import com.tormevik.android.megatron.app.ui.common.CommonFragmentActivity;
import com.tormevik.android.megatron.app.util.AppMenuNameUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 业务单位与车辆关联删除
 */
public class AssociationCarDeleteActivity extends CommonFragmentActivity {

    /**
     * Shown when the fragment's data list is empty, by the search, selected and select-all taps
     * and by validateSelection.
     */
    private static final String noDataHint = "暂无数据";

    private Button btnBack;
    private TextView tvTitle;
    private LinearLayout lltSearch;
    private TextView tvSearch;
    private LinearLayout lltSelectAll;
    private ImageView imvSelectAll;
    private RecyclerView rcyEntList;
    private LinearLayout lltChecked;
    private TextView tvNum;
    private QMUIRoundButton btnOk;

    private AssociationCarListFragment listFragment;
    /**
     * Mirrors the select-all icon. toggleSelectAll flips it, and drawSelectAll recomputes it from
     * the selection and row counts after any other change.
     */
    private boolean isClickAll = false; // 是否点击了全选按钮

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_association_car_delete);
        // Order matters: initContent creates listFragment, and initListeners calls
        // setOnCheckedListeners on it, so swapping these two calls would hit a null fragment.
        initViews();
        initContent();
        initListeners();
    }

    private void initViews() {
        btnBack = findViewById(R.id.btnBarBack);
        tvTitle = findViewById(R.id.tvTitle);
        lltSearch = findViewById(R.id.lltSearch);
        tvSearch = findViewById(R.id.tvSearch);
        lltSelectAll = findViewById(R.id.lltSelectAll);
        imvSelectAll = findViewById(R.id.imvSelectAll);
        rcyEntList = findViewById(R.id.rcyEntList);
        lltChecked = findViewById(R.id.lltChecked);
        tvNum = findViewById(R.id.tvNum);
        btnOk = findViewById(R.id.btnOk);
    }

    private void initContent() {
        AppMenuNameUtil.drawAppMenuName(activity, "Y33C2C4A4", tvTitle);
        setupFragment();
        // Runs once after the fragment is created, so the button colour and count match the
        // fragment's starting data and selection.
        updateConfirmButton();
        updateCheckedCount();
    }

    private void initListeners() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        lltSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search opens only when the list has rows. The current selection goes out as a
                // list so the search screen can preselect it.
                if(listFragment.getDataList().size() == 0){
                    showMessage(noDataHint);
                }else{
                    AppRouterTool.goToAssociationCarDeleteSearchActivity(activity, generateSelectedCarList(), new ActivityResultCallback() {
                        @Override
                        public void onResultOk(Intent data) {
                            handleSelectResult(data);
                        }
                    });
                }
            }
        });

        lltChecked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selected screen opens only with at least one car chosen. When the list has
                // rows but nothing is selected, the tap does nothing and shows no message.
                if(listFragment.getDataList().size() == 0){
                    showMessage(noDataHint);
                }else if(listFragment.getSelectCarMap().size() == 0){
                    // 当前已选为空时，不进行跳转
                }else{
                    AppRouterTool.goToAssociationCarDeleteSelectedActivity(activity, generateSelectedCarList(), new ActivityResultCallback() {
                        @Override
                        public void onResultOk(Intent data) {
                            handleSelectResult(data);
                        }
                    });
                }
            }
        });

        lltSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listFragment.getDataList().size() == 0){
                    showMessage(noDataHint);
                }else{
                    toggleSelectAll();
                }
            }
        });

        // Fires after a single row is toggled in the fragment. It refreshes the count, the button
        // look and the select-all icon, which may switch to selected when the last row is ticked.
        listFragment.setOnCheckedListeners(new AssociationCarListFragment.OnCheckedListeners() {
            @Override
            public void onChecked(AssociationCarListVO carListVO, int position) {
                updateCheckedCount();
                updateConfirmButton();
                drawSelectAll();
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing true makes validateSelection show its message when it fails. The confirm
                // dialog appears only when there are rows and at least one selection.
                if(validateSelection(true)){
                    showDeleteConfirmDialog();
                }
            }
        });
    }

    private void setupFragment() {
        listFragment = AssociationCarListFragment.newInstanceBySelect(null);
        getSupportFragmentManager().beginTransaction().replace(R.id.lltFragment, listFragment).commit();
        listFragment.refreshListView();
    }

    /**
     * 校验选中数据
     * @param isClick 是否在点击确定时调用
     * @return 校验结果。true：通过
     */
    private boolean validateSelection(boolean isClick){
        // An empty errorMsg means the checks passed. The empty-list check comes first, so "暂无数据"
        // wins over the "select at least one" message.
        String errorMsg = "";
        if(listFragment.getDataList().size() == 0){
            errorMsg = noDataHint;
        }
        if(StringUtils.isEmpty(errorMsg)){
            if(listFragment.getSelectCarMap().isEmpty()){
                errorMsg = "请至少选择一个车辆";
            }
        }

        if(StringUtils.isNotEmpty(errorMsg)){
            if(isClick){
                showMessage(errorMsg);
            }

            return false;
        }else{
            return true;
        }
    }

    /**
     * Only the colours change. The button stays clickable, and a click on the grey state is
     * rejected by validateSelection(true) with a message.
     */
    private void updateConfirmButton(){
        if(validateSelection(false)){
            btnOk.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            btnOk.setTextColor(getResources().getColor(R.color.white));
        }else{
            btnOk.setBackgroundColor(getResources().getColor(R.color.font_color_E8E8E8));
            btnOk.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    /**
     * 更新已选车辆数量
     */
    private void updateCheckedCount(){
        if(listFragment.getSelectCarMap().isEmpty()){
            tvNum.setVisibility(View.GONE);
        }else{
            tvNum.setVisibility(View.VISIBLE);
            // With three cars selected, for example, this shows "3个".
            tvNum.setText(String.format(Locale.getDefault(), "%d个", listFragment.getSelectCarMap().size()));
        }
    }

    /**
     * 切换全选状态
     */
    private void toggleSelectAll() {
        // Selecting all adds every row that has a non-empty relationId to the map, which already
        // holds the current picks; a duplicate key just overwrites its entry. Rows without a
        // relationId cannot be keyed, so they stay unselected, and drawSelectAll may later show
        // not-all-selected. Deselecting clears the whole map.
        boolean setAllSelected = !isClickAll;
        if (setAllSelected){
            imvSelectAll.setImageResource(R.drawable.icon_circle_select_gradient_orange);
            for (AssociationCarListVO vo : listFragment.getDataList()) {
                if(StringUtils.isNotEmpty(vo.getRelationId())){
                    listFragment.getSelectCarMap().put(vo.getRelationId(), vo);
                }
            }
        }else{
            imvSelectAll.setImageResource(R.drawable.icon_circle_unselect_grey);
            listFragment.getSelectCarMap().clear();
        }

        isClickAll=setAllSelected;
        // Redraws the rows so their check marks follow the changed map.
        listFragment.notifyDataSetChanged();

        updateCheckedCount();
        updateConfirmButton();
    }

    /**
     * 显示删除确认对话框
     */
    private void showDeleteConfirmDialog(){
        CommonResourceDialog deleteDialog = new CommonResourceDialog(activity);
        deleteDialog.setDialogContentText("确定要删除已选择车辆？")
                .setOnCommonDialogListener(new OnCommonDialogListener() {
                    @Override
                    public void onClickOK() {
                        deleteSelectedCars();
                    }
                })
                .show();
    }

    private void deleteSelectedCars() {
        // The loading dialog is dismissed in both the success and the failure callback.
        getLoadDialog().show();

        String relationId = null;
        if(!listFragment.getSelectCarMap().isEmpty()){
            // Each key gets a leading comma, and then the first comma is removed. Keys "a" and "b"
            // give ",a,b" and then "a,b". The order follows the map's key set, not the list order.
            // If the map is empty, relationId stays null and is sent as null; the confirm path
            // prevents that through validateSelection.
            List<String> keyList = new ArrayList<>(listFragment.getSelectCarMap().keySet());
            StringBuilder relationIdSB = new StringBuilder();
            for (String key : keyList) {
                relationIdSB.append(",");
                relationIdSB.append(key);
            }

            relationId = relationIdSB.toString().replaceFirst(",","");
        }

        HashMap<String, Object> paramMap=new HashMap<>();
        paramMap.put("relationId", relationId);

        // On success it posts UpdateAssociationCarEvent and a SendFlutterEvent of type
        // FilingDataChange for other listeners, then closes. On failure it shows the server
        // message and keeps the screen and selection as they are.
        RetrofitManager.createUnicronService().removeCarByAssociation(RetrofitUtil.createJsonRequest(paramMap)).enqueue(new MegatronCallback<JsonElement>(activity) {
            @Override
            public void onSuccess(TormevikBase<JsonElement> json) {
                showMessage("删除成功！");
                EventBus.getDefault().post(new UpdateAssociationCarEvent());
                HashMap<String, Object> map = new HashMap<>();
                map.put("type", FlutterEventType.FilingDataChange.getType());
                SendFlutterEvent sendFlutterEvent = new SendFlutterEvent(map);
                EventBus.getDefault().post(sendFlutterEvent);
                getLoadDialog().dismiss();
                finish();
            }

            @Override
            public void onFailure(TormevikBase<JsonElement> json) {
                showMessage(json.getMessage());
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 处理车辆选择结果
     */
    private void handleSelectResult(Intent intent) {
        // The result map is cast without a check. A null extra leaves the selection untouched.
        // Otherwise the map is cleared before putAll, so cars deselected on the other screen are
        // dropped rather than kept.
        Map<String, AssociationCarListVO> selectCarMap = (Map<String, AssociationCarListVO>) intent.getSerializableExtra("OBJECT");
        if(selectCarMap != null){
            listFragment.getSelectCarMap().clear();
            listFragment.getSelectCarMap().putAll(selectCarMap);
            listFragment.notifyDataSetChanged();

            // 更新选择状态显示
            updateCheckedCount();
            updateConfirmButton();
            drawSelectAll();
        }
    }

    /**
     * 绘制全选内容
     */
    public void drawSelectAll(){
        // "All selected" is judged by count only: a non-empty map whose size equals the row count.
        // With 5 rows and 5 selected, the icon turns orange; with 5 rows and 4 selected, it is
        // grey. An empty list with an empty map also stays grey.
        if(!listFragment.getSelectCarMap().isEmpty() && listFragment.getSelectCarMap().size() == listFragment.getDataList().size()){
            imvSelectAll.setImageResource(R.drawable.icon_circle_select_gradient_orange);
            isClickAll = true;
        } else {
            imvSelectAll.setImageResource(R.drawable.icon_circle_unselect_grey);
            isClickAll = false;
        }
    }

    /**
     * 构建已选车辆列表
     */
    public ArrayList<AssociationCarListVO> generateSelectedCarList(){
        // The map's values are copied into a new list, which is the form the search and selected
        // screens read from the "OBJECT" extra.
        return new ArrayList<>(listFragment.getSelectCarMap().values());
    }
}
