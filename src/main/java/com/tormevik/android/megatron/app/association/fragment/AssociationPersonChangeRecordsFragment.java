/*
 * Shows a paged list of association member change records for the current enterprise, filtered by
 * a move type, move state and keyword that the host sets through setFilterVO and setKeyWord.
 * Unlike the other lists here, it inflates the list layout itself in onCreateView instead of using
 * setLayoutId and the base onCreateView, and keeps that root in rootView for findViewById. The
 * base requests each page through onRequestData, and results return through requestSuccess and
 * requestFinish. Tapping a row opens the change record details for its remove id.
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
import com.tormevik.android.megatron.app.association.adapter.AssociationPersonChangeRecordsAdapter;
import com.tormevik.android.megatron.app.bean.association.AssociationMoveStatus;
import com.tormevik.android.megatron.app.bean.association.AssociationPersonChangeRecordType;
import com.tormevik.android.megatron.app.bean.association.AssociationPersonChangeRecordVO;
import com.tormevik.android.megatron.app.bean.find.PersonMoveFilterVO;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;

import java.util.List;

import retrofit2.Call;

/**
 * 协会人员变更记录列表fragment
 */
public class AssociationPersonChangeRecordsFragment extends PaginationListFragment<AssociationPersonChangeRecordVO> implements PaginationListFragment.RequestProxy{

    /**
     * Assigned only in onCreateView. findViewById dereferences it, so calling that before the view
     * exists throws a NullPointerException.
     */
    private View rootView;

    private AssociationPersonChangeRecordsAdapter changeRecordsAdapter;

    private String keyWord;
    /**
     * When null, both move type and move state are sent as null.
     */
    private PersonMoveFilterVO filterVO;// 筛选条件

    private void bindListeners() {
        changeRecordsAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {
                AssociationPersonChangeRecordVO changeRecordVO = changeRecordsAdapter.getDataByPosition(position);
                // The tapped record's remove id is passed to the details screen.
                AppRouterTool.goToAssociationPersonChangeRecordsDetailsActivity(activity, changeRecordVO.getRemoveId());
            }
        });
    }

    private void initViews() {
        changeRecordsAdapter = new AssociationPersonChangeRecordsAdapter(activity);
        setAdapter(changeRecordsAdapter);
        setRequestProxy(this);
    }

    public static AssociationPersonChangeRecordsFragment newInstance() {
        return new AssociationPersonChangeRecordsFragment();
    }

    public final <T extends View> T findViewById(int id) {
        // Unchecked cast. If the view with this id is not of the caller's target type, a
        // ClassCastException is thrown where the result is assigned.
        return (T) rootView.findViewById(id);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With attachToRoot false, the returned view is not added to container here.
        rootView = inflater.inflate(R.layout.fragment_pagination_list, container, false);
        // bindListeners uses the adapter created in initViews, so initViews must come first.
        initViews();
        bindListeners();
        return rootView;
    }

    @Override
    public void onRequestData(int pageIndex, int pageSize) {
        // Captured so onSuccess can detect a keyword change during the call.
        final String requestKeyWord = keyWord;
        Integer requestMoveType = null;
        Integer requestMoveState = null;
        if(filterVO != null){
            // A filter value equal to the UNKNOWN constant is sent as null, and any other value is
            // sent unchanged. Type and state are checked independently.
            requestMoveType = filterVO.getMoveType() == AssociationPersonChangeRecordType.UNKNOWN.getValue() ? null : filterVO.getMoveType();
            requestMoveState = filterVO.getMoveState() == AssociationMoveStatus.UNKNOWN.getValue() ? null : filterVO.getMoveState();
        }

        // Arguments go in this order: enterprise id, type, state, keyword, page index, page size.
        Call<TormevikBase<List<AssociationPersonChangeRecordVO>>> callGetAssociationPersonChangeRecords = RetrofitManager.createUnicronService().getPersonRemoveRecordList(
                PreferUtils.getEntId(),requestMoveType,requestMoveState,keyWord,pageIndex,pageSize);
        callGetAssociationPersonChangeRecords.enqueue(new MegatronCallback<List<AssociationPersonChangeRecordVO>>(activity) {
            @Override
            public void onFailure(TormevikBase<List<AssociationPersonChangeRecordVO>> response) {
                showMessage(response.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<List<AssociationPersonChangeRecordVO>> response) {
                // Ignores the page if it was requested with a non-empty keyword that differs from
                // the current one; pages requested with an empty keyword are always applied.
                if (StringUtils.isNotEmpty(requestKeyWord) && !requestKeyWord.equals(keyWord)) return;
                requestSuccess(response.getData(), pageIndex);
            }

            @Override
            public void onFinish() {
                // Reports the page index this request was for.
                requestFinish(pageIndex);
            }
        });
    }



    /**
     * 设置筛选
     */
    public void setFilterVO(PersonMoveFilterVO filterVO) {
       // Stored only; it takes effect on the next onRequestData.
       this.filterVO = filterVO;
    }
    /**
     * 设置检索关键字
     */
    public void setKeyWord(String keyWord) {
        // Stored only; the next request sends it.
        this.keyWord = keyWord;
    }
}
