/*
 * Shows the enterprise audit records it is handed, with a button that opens the join-or-create
 * screen. setArguments captures the list stored under "entAuditVOs", so arguments must be set
 * before the view is built. onCreateView then inflates the layout, finds the views and binds the
 * list to an AuditEntAdapter.
 */
package com.tormevik.android.megatron.app.lalogin.regist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lalogin.info.EntAuditVO;
import com.tormevik.android.megatron.app.lalogin.adapter.AuditEntAdapter;
import com.tormevik.android.megatron.app.laresource.navigator.LaResourceNavigator;

import java.util.List;

/**
 * 审核的fragemnt<br>
 * 
 */
public class LAAuditFragment extends CommonFragment {

	/** 审核列表的listview */
	private ListView		auditListView;
	/** 加入或者创建按钮 */
	private Button			joinOrCreateButton;
	/** 审核列表的list */
	private List<EntAuditVO> auditList;
	/** 适配器 */
	private AuditEntAdapter adapter;

	/**
	 * 初始化适配器<br>
	 */
	private void setupAdapter() {
		// 设置加入或创建按钮的点击事件
		joinOrCreateButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LaResourceNavigator.openJoinOrCreate(getActivity());
			}
		});

		// A new adapter is built each time the view is created, and it is fed the list captured in
		// setArguments.
		adapter = new AuditEntAdapter(getActivity());
		adapter.setDataList(auditList);
		auditListView.setAdapter(adapter);
	}

	/**
	 * findview的方法<br>
	 * 
	 * @param rootView
	 */
	private void findViews(View rootView) {
		joinOrCreateButton = (Button) rootView.findViewById(R.id.btnJoinOrCreate);
		auditListView = (ListView) rootView.findViewById(R.id.lvAudit);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View rootView = inflater.inflate(R.layout.fragment_audit, null);
		findViews(rootView);
		// Must run after findViews, because it uses both views.
		setupAdapter();
		return rootView;
	}

	@Override
	public void setArguments(Bundle args) {
		super.setArguments(args);
		// The key must match the one the hosting activities put into the bundle. The cast is
		// unchecked, and a null args bundle would throw here.
		auditList = (List<EntAuditVO>) args.getSerializable("entAuditVOs");
	}

}
