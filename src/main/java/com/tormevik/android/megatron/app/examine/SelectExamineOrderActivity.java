/*
 * Shows the examine orders the user can pick from and returns the chosen one. initViews creates
 * the adapter and starts an asynchronous request for the enterprise's examine templates. onSuccess
 * flattens the business entries of every template into one list for the adapter. The loading
 * dialog is shown before the call and dismissed in onFinish. Tapping an item puts that
 * ListDetailVO under "OBJECT" with RESULT_OK and finishes, while the back button finishes with no
 * result; initViews must run before bindListener because the item listener is set on the adapter
 * created there.
 */
package com.tormevik.android.megatron.app.examine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.ExamineTemplateListVO;
import com.tormevik.android.megatron.app.examine.adapter.SelectExamineOrderListAdapter;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

/**
 *	选择审批单界面
 */
public class SelectExamineOrderActivity extends CommonFragmentActivity {

	private Button backButton;
	private TextView titleView;
	private RecyclerView examineRecyclerView;

	private SelectExamineOrderListAdapter adapter;
	
	private void bindListener(){
		backButton.setOnClickListener(new View.OnClickListener() {
			
			private ClickMethodProxy clickProxy;

			@Override
			public void onClick(View v) {
				// 防重复点击
				if (clickProxy == null) {
					// Created on the first click and kept in the listener, so repeated taps are
					// checked against the same proxy; a true return drops the click.
					clickProxy = new ClickMethodProxy();
				}
				if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/SelectExamineOrderActivity$1",
						"onClick", new Object[]{v}))) return;

				// Leaves without calling setResult, so the caller receives no selection.
				finish();
			}
		});
		
		adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
			
			@Override
			public void onItemViewClick(View v, int position) {
				// The position indexes the flattened business list that onSuccess gave the
				// adapter, not the template list.
				ExamineTemplateListVO.ListDetailVO relationObj = adapter.getDataByPosition(position);
				Intent data = new Intent();
				data.putExtra("OBJECT", relationObj);
				setResult(RESULT_OK, data);
				finish();
			}
		});
	}
	
	private void findViews(){
		backButton = (Button) findViewById(R.id.btnBarBack);
		titleView = (TextView) findViewById(R.id.tvTitle);
		examineRecyclerView = (RecyclerView) findViewById(R.id.rcyExamineList);
	}
	
	private void initViews(){
		titleView.setText("选择审批单");
		
		adapter = new SelectExamineOrderListAdapter(activity);
		examineRecyclerView.setAdapter(adapter);
		examineRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
		
		loadExamineTemplates();
	}
	
	private void loadExamineTemplates(){
		// Shown before the request is enqueued; onFinish dismisses it.
		getLoadDialog().show();
		String entId = PreferUtils.getEntId();
		RetrofitManager.createExamineService().getExamineTemplateList(entId, 1).enqueue(new MegatronCallback<List<ExamineTemplateListVO>>(activity) {
			@Override
			public void onSuccess(TormevikBase<List<ExamineTemplateListVO>> response) {				
				List<ExamineTemplateListVO> dataList = response.getData();
				if (ListUtil.isNotNullList(dataList)) {
					// Collects business entries across all templates in response order; for
					// example, templates with 2, 0 and 3 entries give a list of 5.
					List<ExamineTemplateListVO.ListDetailVO> obj = new ArrayList<ExamineTemplateListVO.ListDetailVO>();
					for (int i = 0; i < dataList.size(); i++) {
						ExamineTemplateListVO data = dataList.get(i);
						List<ExamineTemplateListVO.ListDetailVO> business = data.getBusiness();
						if (ListUtil.isNotNullList(business)) {
							obj.addAll(business);
							// The same growing list is set again and redrawn after each template
							// that contributes entries, so the example above updates the adapter
							// twice; if no template has entries, the adapter is never touched.
							adapter.setDataList(obj);
							adapter.notifyDataSetChanged();
						}
					}
				}
			}


			@Override
			public void onFinish() {
				getLoadDialog().dismiss();
			}


			@Override
			public void onFailure(TormevikBase<List<ExamineTemplateListVO>> response) {
				// A failure only shows the server message, and the list keeps whatever it held
				// before.
				showMessage(response.getMessage());
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_examine);
		findViews();
		initViews();
		bindListener();
	}
}
