/*
 * Shows a paged list of ledger detail records for the current enterprise, 30 per page, searchable
 * by member name and filterable by member type, rule, state and free flag. onRequestData builds a
 * fresh request DTO for each page from the keyword and any filters stored by refreshDTOParams, and
 * the callback hands results to the base pagination fragment. On the first page a
 * LedgerDetailsListActivity host receives the server's total for its title. Tapping a row opens
 * that record's details by ledger id.
 */
package com.tormevik.android.megatron.app.association.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.PaginationListFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.association.LedgerDetailsListActivity;
import com.tormevik.android.megatron.app.association.adapter.LedgerDetailsListAdapter;
import com.tormevik.android.megatron.app.bean.association.LedgerDetailsListDTO;
import com.tormevik.android.megatron.app.bean.association.LedgerDetailsVO;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;

import java.util.List;

/**
 * 台账明细列表
 */
public class LedgerDetailsListFragment extends PaginationListFragment<LedgerDetailsVO> implements PaginationListFragment.RequestProxy {
	private LedgerDetailsListAdapter adapter;
	private String keyWord;
	/**
	 * Filter set from refreshDTOParams; null means no filters, and only its member type, rule,
	 * state and free fields are used because each request rebuilds the rest.
	 */
	private LedgerDetailsListDTO dtoParams;

	private void bindListeners(){
		adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
			@Override
			public void onItemViewClick(View v, int position) {
				// Reads the base fragment's data list by position and passes only the ledger id
				// on.
				LedgerDetailsVO vo = getDataList().get(position);
				AppRouterTool.goToLedgerDetailsActivity(activity, vo.getLedgerId());
			}
		});
	}

	private void initViews(){
		Bundle bundle = getArguments();
		boolean isHaveMargin = false;
		if(bundle != null){
			// Missing arguments or a missing key default to no margin, e.g. a fragment created
			// without newInstance.
			isHaveMargin = bundle.getBoolean("isHaveMargin", false);
		}
		// Fixed at 30 rows per page before the adapter and request proxy are set.
		setPageSize(30);
		adapter = new LedgerDetailsListAdapter(activity,isHaveMargin);
		setAdapter(adapter);
		setRequestProxy(this);
	}

	private void loadLedgerList(final int pageIndex, int pageSize){
		final String searchKeyword = keyWord;
		LedgerDetailsListDTO dto = new LedgerDetailsListDTO();
		dto.setPageIndex(pageIndex);
		dto.setPageSize(pageSize);
		dto.setEntId(PreferUtils.getEntId());
		// The search keyword is sent as the member name filter.
		dto.setMemberName(searchKeyword);

		if(dtoParams != null){
			dto.setMemberType(dtoParams.getMemberType());
			dto.setRuleId(dtoParams.getRuleId());
			dto.setState(dtoParams.getState());
			dto.setIsFree(dtoParams.getIsFree());
		}

		RetrofitManager.createUnicronService().ledgerList(dto)
				.enqueue(new MegatronCallback<List<LedgerDetailsVO>>(activity) {
			@Override
			public void onSuccess(TormevikBase<List<LedgerDetailsVO>> tormevikBase) {
				// Same stale check as a keyword search: a non-empty keyword that no longer matches
				// keyWord drops the response, skipping both the title update and requestSuccess.
				if (StringUtils.isNotEmpty(searchKeyword)) {
					if (!searchKeyword.equals(keyWord)) {
						return;
					}
				}

				// Only page 1 updates the title count, and only when the host is a
				// LedgerDetailsListActivity; other hosts get no title update.
				if (pageIndex == 1) {
					if (activity instanceof LedgerDetailsListActivity) {
						((LedgerDetailsListActivity) activity).refreshTitle(tormevikBase.getTotal());
					}
				}
				// 执行至此，必定为成功请求的数据，不为旧的数据源
				requestSuccess(tormevikBase.getData(), pageIndex);
			}

			@Override
			public void onFailure(TormevikBase<List<LedgerDetailsVO>> tormevikBase) {
				showMessage(tormevikBase.getMessage());
			}

			@Override
			public void onFinish() {
				requestFinish(pageIndex);
			}
		});
	}

	public static LedgerDetailsListFragment newInstance(boolean isHaveMargin) {
		LedgerDetailsListFragment fragment = new LedgerDetailsListFragment();
		Bundle args = new Bundle();
		args.putBoolean("isHaveMargin", isHaveMargin);
		fragment.setArguments(args);
		return fragment;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		setLayoutId(R.layout.fragment_pagination_list);
		View rootView = super.onCreateView(inflater, container, savedInstanceState);
		initViews();
		bindListeners();
		return rootView;
	}

	@Override
	public void onRequestData(final int pageIndex, final int pageSize) {
		loadLedgerList(pageIndex, pageSize);
	}

	public void refreshDTOParams(LedgerDetailsListDTO dto) {
		// Replaces the whole filter set rather than merging it, then asks the base fragment to
		// reload the list.
		this.dtoParams = dto;
		refreshListView();
	}

	public void setKeyWord(String keyWord) {
		// Only stores the keyword; it starts no request.
		this.keyWord = keyWord;
	}

}
