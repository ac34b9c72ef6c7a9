/*
 * Picks the index fragment from PreferUtils.isSupervisoryOrganization: a supervisory-organization
 * user gets AssociationManageIndexFragment and anyone else gets EntManageIndexFragment. The status
 * and navigation bars are also styled.
 */
package com.tormevik.android.megatron.app.association;

import android.os.Bundle;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.association.fragment.AssociationManageIndexFragment;
import com.tormevik.android.megatron.app.association.fragment.EntManageIndexFragment;
import com.tormevik.android.megatron.app.util.PreferUtils;

/**
 * 行业协会管理首页
 *
 */
public class AssociationManageIndexActivity extends CommonFragmentActivity {

	private void initViews() {
		CommonFragment fragment;
		boolean isManageUnitUser = PreferUtils.isSupervisoryOrganization();
		if(isManageUnitUser){
			fragment = AssociationManageIndexFragment.newInstance();
		}else{
			fragment = EntManageIndexFragment.newInstance();
		}
		// Uses add rather than replace, so anything already in lltFragment is left in place.
		getSupportFragmentManager().beginTransaction()
				.add(R.id.lltFragment, fragment).commit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Receives the saved state before super.onCreate, which is the call where a
		// FragmentActivity restores earlier fragments. initViews then adds a new fragment on every
		// creation.
		clearFragmentsAfterRecover(savedInstanceState);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_association_manage_index);
		initViews();
	}

	@Override
	protected void setImmersionBar() {
		// Keeps the base bar setup, then applies a transparent status bar and a white navigation
		// bar for this screen.
		super.setImmersionBar();
		ImmersionBarUtil.setTransparentStatusBarWhiteNavigationBar(activity);
	}
}
