/*
 * Shows a read-only vertical list of order exception entries passed in the "dynamicList" intent
 * extra. onCreate finds the title and RecyclerView, copies the extra into the activity's own list,
 * then gives that list to a BizOrderEventAdapter under a vertical LinearLayoutManager.
 */
package com.tormevik.android.megatron.app.bizorder;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderDynamicVO;
import com.tormevik.android.megatron.app.bizorder.adapter.BizOrderEventAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 运单异常信息列表页面
 **/
public class LABizOrderEventListActivity extends CommonActivity {

	private TextView titleText;
	private RecyclerView eventRecyclerView;
	private BizOrderEventAdapter eventAdapter;
	/**
	 * Owned by the activity and filled once in initData; it stays empty when the extra is absent,
	 * so the list shows nothing.
	 */
	private List<BizOrderDynamicVO> dynamicList=new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_biz_order_event_list);
		initViews();
		initData();
    	initListeners();
	}

	private void initViews() {
		titleText=findViewById(R.id.tevtitle);
		eventRecyclerView=findViewById(R.id.recyclerView);
	}

	private void initData() {
		titleText.setText("异常信息");
		// Unchecked cast: the extra must be a serialized List of BizOrderDynamicVO.
		List<BizOrderDynamicVO> tempEvents= (List<BizOrderDynamicVO>) getIntent().getSerializableExtra("dynamicList");
		if(tempEvents!=null){
			dynamicList.addAll(tempEvents);
		}
		initAdapter();
	}

	private void initAdapter(){
		eventAdapter=new BizOrderEventAdapter(activity);
		eventAdapter.setDataList(dynamicList);
		// This must come before setAdapter, because RecyclerView rejects changing stable ids once
		// the adapter has observers.
		eventAdapter.setHasStableIds(true);
		LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		eventRecyclerView.setLayoutManager(layoutManager);
		eventRecyclerView.setAdapter(eventAdapter);
	}

    /**
     * 返回按钮
     */
    public void btnBarBack_Click(View v) {
        finish();
    }

    private void initListeners() {

	}
}
