/*
 * Lets the user attach a list of existing approval forms to the current one, shows them in a
 * RecyclerView, and submits them as one JSON value. initData stores the config and builds the
 * adapter over the shared selection list. In edit mode it then wires the add button and item
 * clicks. The add button opens a selection screen seeded with the current list and replaces the
 * list's contents with the result. Item clicks either delete an entry or open its details. Every
 * change is followed by notifyDataSetChanged and a params-changed callback.
 */
package com.tormevik.android.megatron.app.examine.moduleview;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.BaseModuleVO;
import com.tormevik.android.megatron.app.bean.examine.ExamineDetailsListVO;
import com.tormevik.android.megatron.app.bean.examine.ExamineValueDTO;
import com.tormevik.android.megatron.app.bean.examine.ModuleRelationExamineVO;
import com.tormevik.android.megatron.app.bean.examine.RelationExamineDTO;
import com.tormevik.android.megatron.app.examine.adapter.ModuleRelationExamineAdapter;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 关联审批单模块
 */
public class ModuleRelationExamineView extends BaseModuleView {

    /**
     * The one selection list: handed to the adapter and to the selection screen, and only changed
     * in place (clear, addAll, remove), never reassigned.
     */
    private ArrayList<ExamineDetailsListVO> selectedExamineList = new ArrayList<>();

    private ModuleRelationExamineVO examineModule;
    private View requiredView;
    private ImageView addView;
    private RecyclerView recyclerView;
    private TextView titleView;
    private ModuleRelationExamineAdapter relationAdapter;

    /**
     * Only finds views; the adapter and listeners are created later in initData.
     */
    public ModuleRelationExamineView(CommonFragmentActivity activity, boolean isEdit) {
        super(activity, isEdit,R.layout.adapter_examine_module_relation_examine);
        requiredView = findViewById(R.id.requiredView);
        addView = findViewById(R.id.imvAdd);
        recyclerView = findViewById(R.id.rcyRelationExamine);
        titleView = findViewById(R.id.tvTitle);
    }

    /**
     * Uses relationAdapter, so it must run after initRecyclerView. initData keeps that order by
     * calling applyModuleData first.
     */
    private void setClickListeners() {
        addView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/moduleview/ModuleRelationExamineView$1",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // With no config there is no relation type to pass, so the click does nothing.
                if(examineModule != null){
                    AppRouterTool.goToSelectRelationExamineActivity(activity, examineModule.getRelationType(), selectedExamineList, new ActivityResultCallback() {
                        @Override
                        public void onResultOk(Intent data) {
                            // The local list shadows the field, so the field is reached through
                            // ModuleRelationExamineView.this.
                            ArrayList<ExamineDetailsListVO> selectedExamineList = (ArrayList<ExamineDetailsListVO>) data.getSerializableExtra("selectedExamineList");
                            // Clearing before addAll makes the result replace the selection. A
                            // null or empty result leaves nothing selected.
                            ModuleRelationExamineView.this.selectedExamineList.clear();
                            if(ListUtil.isNotNullList(selectedExamineList)){
                                ModuleRelationExamineView.this.selectedExamineList.addAll(selectedExamineList);
                            }
                            // The adapter needs to be told after any in-place change before it
                            // redraws.
                            relationAdapter.notifyDataSetChanged();
                            sendParamsChangedCallback();
                        }
                    });
                }
            }
        });
        relationAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {
                // A tap on the delete icon removes that row; a tap anywhere else opens that item's
                // approval details by its examineId.
                if(R.id.imvDelete == v.getId()){
                    selectedExamineList.remove(position);
                    relationAdapter.notifyDataSetChanged();
                    sendParamsChangedCallback();
                }else{
                    AppRouterTool.goToExamineDetailsActivity(activity, selectedExamineList.get(position).getExamineId());
                }
            }
        });
    }

    private void initRecyclerView() {
        relationAdapter = new ModuleRelationExamineAdapter(activity);
        // The adapter gets the field's list, which the click handlers then change in place.
        relationAdapter.setDataList(selectedExamineList);

        recyclerView.setAdapter(relationAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Nested scrolling is turned off so the list does not run its own scrolling inside the
        // form.
        recyclerView.setNestedScrollingEnabled(false);
    }

    private void applyModuleData() {
        int requiredViewVisibility = examineModule.getRequired() == 1 ? View.VISIBLE : View.GONE;
        requiredView.setVisibility(requiredViewVisibility);

        titleView.setText(examineModule.getTitle());
        // Builds the adapter here, so the list shows even when not in edit mode.
        initRecyclerView();
    }

    @Override
    public void addSubmitParams(List<ExamineValueDTO> paramDtoList) {
        // One entry is always added. With no selection its value is never set.
        ExamineValueDTO examineValueDTO = new ExamineValueDTO();
        examineValueDTO.setType(examineModule.getType());
        examineValueDTO.setTitle(examineModule.getTitle());
        if(ListUtil.isNotNullList(selectedExamineList)){
            Gson gson = new Gson();
            List<RelationExamineDTO> dtoList = new ArrayList<>();
            for(ExamineDetailsListVO vo : selectedExamineList){
                RelationExamineDTO dto = new RelationExamineDTO();
                dto.setTitle(vo.getTitle());
                dto.setExamineId(vo.getExamineId());
                dtoList.add(dto);
            }
            // The value is a JSON array of title and examineId pairs; two selected forms give a
            // two-element array.
            examineValueDTO.setValue(gson.toJson(dtoList));
        }
        paramDtoList.add(examineValueDTO);
    }

    @Override
    public String checkParamsAndReturnErrorMsg() {
        // Fails only for a required module with an empty selection.
        if(examineModule.getRequired() == 1 && ListUtil.isNullList(selectedExamineList)){
            return "请选择关联审批单";
        }
        // null means valid; unlike the address module, the base class check is not called here.
        return null;
    }

    @Override
    public void initData(BaseModuleVO moduleVO, OnParamsChangedListener listener) {
        super.initData(moduleVO, listener);

        // A config of another type leaves examineModule null and builds no adapter.
        if(moduleVO instanceof ModuleRelationExamineVO){
            examineModule = (ModuleRelationExamineVO) moduleVO;
            applyModuleData();
            // Listeners are attached only in edit mode, after the adapter exists.
            if(isNeedEdit){
                setClickListeners();
            }
        }
    }
}
