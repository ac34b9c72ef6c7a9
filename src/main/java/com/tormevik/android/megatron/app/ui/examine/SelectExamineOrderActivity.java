/*
 * Shows a single-choice list of approval form entries and hands the tapped one back to the caller.
 * onCreate sets up in a fixed order: findViews, then initView, which builds the adapter and starts
 * the load, then bindViews, which attaches listeners to that adapter. The load fetches templates
 * for the current enterprise and flattens each template's business entries into one list for the
 * adapter. Tapping a row returns that entry under the "OBJECT" extra with RESULT_OK.
 */
package com.tormevik.android.megatron.app.ui.examine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.ExamineTemplateListVO;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.ui.common.CommonFragmentActivity;
import com.tormevik.android.megatron.app.ui.examine.adapter.SelectExamineOrderListAdapter;
import com.tormevik.android.megatron.app.util.PreferUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectExamineOrderActivity extends CommonFragmentActivity {

	private Button btnBack;
	private TextView tvTitle;
	private RecyclerView rcyExamineList;

	private SelectExamineOrderListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_examine);
		// initView must run before bindViews, because bindViews sets a listener on the adapter
		// that initView creates.
		findViews();
		initView();
		bindViews();
	}

	private void findViews() {
		btnBack = findViewById(R.id.btnBarBack);
		tvTitle = findViewById(R.id.tvTitle);
		rcyExamineList = findViewById(R.id.rcyExamineList);
	}

	private void bindViews() {
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Finishing without setResult leaves the default RESULT_CANCELED with no data for
				// the caller.
				finish();
			}
		});

		adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
			@Override
			public void onItemViewClick(View view, int position) {
				ExamineTemplateListVO.ListDetailVO listBaseVo = adapter.getDataByPosition(position);
				Intent intent = new Intent();
				intent.putExtra("OBJECT", listBaseVo);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}

	private void initView() {
		tvTitle.setText("选择审批单");
		adapter = new SelectExamineOrderListAdapter(activity);
		rcyExamineList.setAdapter(adapter);
		rcyExamineList.setLayoutManager(new LinearLayoutManager(activity));

		loadTemplateList();
	}

	/**
	 * 加载审批单列表
	 */
	private void loadTemplateList() {
		// The dialog shown here is dismissed only in onFinish below.
		getLoadDialog().show();
		RetrofitManager.createExamineService().getExamineTemplateList(PreferUtils.getEntId(), 1)
				.enqueue(new MegatronCallback<List<ExamineTemplateListVO>>(activity) {
			@Override
			public void onFailure(TormevikBase<List<ExamineTemplateListVO>> response) {
				showMessage(response.getMessage());
			}

			@Override
			public void onSuccess(TormevikBase<List<ExamineTemplateListVO>> response) {
				List<ExamineTemplateListVO> result = response.getData();
				// A null or empty response leaves the adapter untouched.
				if (ListUtil.isNotNullList(result)) {
					// Entries of every template are appended in template order, so templates
					// holding 2 and 3 entries give 5 rows; a template whose business list is null
					// or empty adds nothing.
					List<ExamineTemplateListVO.ListDetailVO> temp = new ArrayList<>();
					for(ExamineTemplateListVO data:result){
						if(ListUtil.isNotNullList(data.getBusiness())){
							temp.addAll(data.getBusiness());
							adapter.setDataList(temp);
							adapter.notifyDataSetChanged();
						}
					}
				}
			}

			@Override
			public void onFinish() {
				getLoadDialog().dismiss();
			}
		});
	}



}
