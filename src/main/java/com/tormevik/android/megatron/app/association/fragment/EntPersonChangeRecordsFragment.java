/*
 * Shows a paged list of the enterprise's own member change records, filtered only by a keyword,
 * with move type and move state always sent as null. It inflates the list layout itself in
 * onCreateView and keeps the root in rootView, which findViewById searches. The base pagination
 * fragment requests each page through onRequestData, and results come back through requestSuccess
 * and requestFinish. Tapping a row opens the enterprise change record details for its remove id.
 */
package com.tormevik.android.megatron.app.association.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.PaginationListFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.association.adapter.EntPersonChangeRecordsAdapter;
import com.tormevik.android.megatron.app.bean.association.AssociationPersonChangeRecordVO;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;

import java.util.List;

import retrofit2.Call;

/**
 * 企业人员变更记录列表fragment
 */
public class EntPersonChangeRecordsFragment extends PaginationListFragment<AssociationPersonChangeRecordVO> implements PaginationListFragment.RequestProxy{

    /**
     * Assigned in onCreateView; findViewById fails with a NullPointerException if called before
     * that.
     */
    private View rootView;

    private EntPersonChangeRecordsAdapter entChangeRecordsAdapter;

    private String keyWord;

    private void bindListeners() {
        entChangeRecordsAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {
                AssociationPersonChangeRecordVO changeRecordVO = entChangeRecordsAdapter.getDataByPosition(position);
                // The remove id of the tapped record is passed to the details screen.
                AppRouterTool.goToEntPersonChangeRecordsDetailsActivity(activity, changeRecordVO.getRemoveId());
            }
        });
    }

    private void initViews() {
        entChangeRecordsAdapter = new EntPersonChangeRecordsAdapter(activity);
        setAdapter(entChangeRecordsAdapter);
        setRequestProxy(this);
    }

    public static EntPersonChangeRecordsFragment newInstance() {
        return new EntPersonChangeRecordsFragment();
    }

    public final <T extends View> T findViewById(int id) {
        // Unchecked cast; a ClassCastException is thrown where the result is assigned if the view
        // type differs from the caller's target.
        return (T) rootView.findViewById(id);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false, so the view is returned and not added to container here.
        rootView = inflater.inflate(R.layout.fragment_pagination_list, container, false);
        findViews();
        // Creates the adapter, which bindListeners on the next line needs.
        initViews();
        bindListeners();
        return rootView;
    }

    @Override
    public void onRequestData(int pageIndex, int pageSize) {
        // Captured for the stale-keyword check in onSuccess.
        final String requestKeyWord = keyWord;
        // The argument order is enterprise id, type, state, keyword, page index, page size, with
        // type and state fixed to null.
        Call<TormevikBase<List<AssociationPersonChangeRecordVO>>> callGetAssociationPersonChangeRecords = RetrofitManager.createUnicronService().getPersonRemoveRecordList(
                PreferUtils.getEntId(),null,null,keyWord,pageIndex,pageSize);
        callGetAssociationPersonChangeRecords.enqueue(new MegatronCallback<List<AssociationPersonChangeRecordVO>>(activity) {
            @Override
            public void onFailure(TormevikBase<List<AssociationPersonChangeRecordVO>> response) {
                showMessage(response.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<List<AssociationPersonChangeRecordVO>> response) {
                // Drops the page only when it was requested with a non-empty keyword that differs
                // from the current one.
                if (StringUtils.isNotEmpty(requestKeyWord) && !requestKeyWord.equals(keyWord)) return;
                requestSuccess(response.getData(), pageIndex);
            }

            @Override
            public void onFinish() {
                // Reports the same page index that was requested.
                requestFinish(pageIndex);
            }
        });
    }

    private void findViews() {

    }

    /**
     * 设置检索关键字
     */
    public void setKeyWord(String keyWord) {
        // Stored only; the next request sends it.
        this.keyWord = keyWord;
    }
}
