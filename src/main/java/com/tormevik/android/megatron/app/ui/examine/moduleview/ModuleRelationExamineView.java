/*
 * Shows a list of other approval records linked to the current form. The add icon opens a
 * selection screen with the current picks, and the returned list replaces selectedList in place.
 * Delete taps remove one row and other taps open that record's details. Each change refreshes the
 * adapter and notifies the change listener. addSubmitParams serialises the picks as a JSON list of
 * title and examine id pairs.
 */
package com.tormevik.android.megatron.app.ui.examine.moduleview;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.BaseModuleVO;
import com.tormevik.android.megatron.app.bean.examine.ExamineDetailsListVO;
import com.tormevik.android.megatron.app.bean.examine.ExamineValueDTO;
import com.tormevik.android.megatron.app.bean.examine.ModuleRelationExamineVO;
import com.tormevik.android.megatron.app.bean.examine.RelationExamineDTO;
import com.tormevik.android.megatron.app.ui.common.CommonFragmentActivity;
import com.tormevik.android.megatron.app.ui.examine.adapter.ModuleRelationExamineAdapter;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Title: 关联审批模块视图</p>
 */
public class ModuleRelationExamineView extends BaseModuleView {

	private ModuleRelationExamineVO relationData;
	/**
	 * Created once and only mutated (cleared, filled, or an item removed), never reassigned. It is
	 * the list handed to the adapter and to the selection screen.
	 */
	private ArrayList<ExamineDetailsListVO> selectedList = new ArrayList<>();
	private ModuleRelationExamineAdapter adapter;

	private View requiredView = findViewById(R.id.requiredView);
	private ImageView addView = findViewById(R.id.imvAdd);
	private RecyclerView recyclerView = findViewById(R.id.rcyRelationExamine);
	private TextView titleView = findViewById(R.id.tvTitle);

	public ModuleRelationExamineView(CommonFragmentActivity activity, boolean isNeedEdit) {
		super(activity, isNeedEdit, R.layout.adapter_examine_module_relation_examine);
	}

	private void bindClickListeners() {
		addView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (relationData != null) {
					AppRouterTool.goToSelectRelationExamineActivity(activity, relationData.getRelationType(),
							selectedList, new ActivityResultCallback() {
								@Override
								public void onResultOk(Intent data) {
									// The local variable shadows the field, which is why the field
									// is reached through ModuleRelationExamineView.this. A null or
									// empty result clears the selection.
									ArrayList<ExamineDetailsListVO> selectedList = (ArrayList<ExamineDetailsListVO>)
											data.getSerializableExtra("selectedExamineList");
									ModuleRelationExamineView.this.selectedList.clear();
									if (ListUtil.isNotNullList(selectedList)) {
										ModuleRelationExamineView.this.selectedList.addAll(selectedList);
									}
									adapter.notifyDataSetChanged();
									sendParamsChangedCallback();
								}
							});
				}
			}
		});
		// This needs the adapter, so it must run after initRecyclerView. initData keeps that order
		// by calling updateViews first.
		adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
			@Override
			public void onItemViewClick(View view, int position) {
				if (R.id.imvDelete == view.getId()) {
					selectedList.remove(position);
					adapter.notifyDataSetChanged();
					sendParamsChangedCallback();
				} else {
					// Any tap other than on the delete icon opens the details of the examine id at
					// that position.
					AppRouterTool.goToExamineDetailsActivity(activity, selectedList.get(position).getExamineId());
				}
			}
		});
	}

	private void initRecyclerView() {
		adapter = new ModuleRelationExamineAdapter(activity);
		adapter.setDataList(selectedList);
		recyclerView.setAdapter(adapter);
		recyclerView.setLayoutManager(new LinearLayoutManager(activity));
		recyclerView.setNestedScrollingEnabled(false);
	}

	private void updateViews() {
		requiredView.setVisibility(relationData.getRequired() == 1 ? View.VISIBLE : View.GONE);
		titleView.setText(relationData.getTitle());
		initRecyclerView();
	}

	@Override
	public void addSubmitParams(List<ExamineValueDTO> paramsList) {
		// An entry is always added, even with no selection. In that case its value is left unset
		// instead of being an empty JSON array.
		ExamineValueDTO paramsDTO = new ExamineValueDTO();
		paramsDTO.setType(relationData.getType());
		paramsDTO.setTitle(relationData.getTitle());
		if (ListUtil.isNotNullList(selectedList)) {
			List<RelationExamineDTO> valueList = new ArrayList<RelationExamineDTO>();
			for (ExamineDetailsListVO item : selectedList) {
				RelationExamineDTO describeDTO = new RelationExamineDTO();
				describeDTO.setTitle(item.getTitle());
				describeDTO.setExamineId(item.getExamineId());
				valueList.add(describeDTO);
			}
			paramsDTO.setValue(new Gson().toJson(valueList));
		}
		paramsList.add(paramsDTO);
	}

	@Override
	public String checkParamsAndReturnErrorMsg() {
		// Only a required flag of 1 makes a selection mandatory. When the check passes it returns
		// null directly, without consulting the superclass.
		if (relationData.getRequired() == 1) {
			if (ListUtil.isNullList(selectedList)) {
				return "请选择关联审批单";
			}
		}
		return null;
	}

	@Override
	public void initData(BaseModuleVO baseModuleData, OnParamsChangedListener onParamsChangedListener) {
		super.initData(baseModuleData, onParamsChangedListener);

		if (baseModuleData instanceof ModuleRelationExamineVO) {
			this.relationData = (ModuleRelationExamineVO) baseModuleData;
			updateViews();
			if (isNeedEdit) {
				bindClickListeners();
			}
		}
	}
}
