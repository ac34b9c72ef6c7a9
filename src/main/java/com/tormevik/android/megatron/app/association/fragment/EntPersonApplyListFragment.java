/*
 * Shows a paged list of application records for the enterprise's members, and tapping a row opens
 * the enterprise-side application details. Each page load reaches requestApplyRecords through
 * onRequestData and sends the enterprise id from preferences. It also sends a status from the
 * arguments and a type and keyword set by the host, with UNKNOWN values mapped to null. Results
 * return to the pagination base through requestSuccess and requestFinish. The two newInstance
 * overloads differ only in whether a status argument is stored.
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
import com.tormevik.android.megatron.app.association.adapter.EntPersonApplyListAdapter;
import com.tormevik.android.megatron.app.bean.association.AssociationApplyStatus;
import com.tormevik.android.megatron.app.bean.association.AssociationApplyType;
import com.tormevik.android.megatron.app.bean.association.AssociationPersonApplyRecordVO;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;

import java.util.List;

import retrofit2.Call;

/**
 * 企业人员协会申请记录列表fragment
 */
public class EntPersonApplyListFragment extends PaginationListFragment<AssociationPersonApplyRecordVO> implements PaginationListFragment.RequestProxy {

    private EntPersonApplyListAdapter entApplyListAdapter;

    /**
     * Starts at UNKNOWN, so an instance from the no-argument newInstance, which has no arguments
     * bundle, requests with a null status.
     */
    private int applyStatus = AssociationApplyStatus.UNKNOWN.getValue();
    /**
     * Set only through refreshApplyTypeData; until then it holds the int default of 0.
     */
    private int applyType;//申请类型

    /**
     * Current search text, compared in onSuccess with the value captured at send time.
     */
    private String keyWord;

    private void bindListeners() {
        entApplyListAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {
                // The tapped record's apply id is passed to the details screen.
                AssociationPersonApplyRecordVO applyRecordVO = entApplyListAdapter.getDataByPosition(position);

                AppRouterTool.goToEntPersonApplyDetailsActivity(activity, applyRecordVO.getApplyId());
            }
        });
    }

    private void initViews() {
        Bundle bundle = getArguments();

        if (bundle != null){
            // A bundle without this key falls back to UNKNOWN, the same value as the field's
            // initializer.
            applyStatus = bundle.getInt("applyStatus", AssociationApplyStatus.UNKNOWN.getValue());
        }

        entApplyListAdapter = new EntPersonApplyListAdapter(activity);
        setAdapter(entApplyListAdapter);
        // Makes the base class route page loads to onRequestData; bindListeners needs the adapter
        // created above.
        setRequestProxy(this);
    }

    private void requestApplyRecords(final int pageIndex, int pageSize) {
        // Captured so a result can be matched against the keyword it was requested with.
        final String requestKeyWord = keyWord;

        // An UNKNOWN status or type is sent as null rather than as its number.
        Integer requestApplyStatus = applyStatus == AssociationApplyStatus.UNKNOWN.getValue() ? null : applyStatus;
        Integer requestApplyType = applyType == AssociationApplyType.UNKNOWN.getValue() ? null : applyType;

        // The fourth argument is always null, and the keyword field sent equals requestKeyWord
        // here.
        Call<TormevikBase<List<AssociationPersonApplyRecordVO>>> call = RetrofitManager.createUnicronService().getAssociationPersonApplyRecord(PreferUtils.getEntId(), pageIndex, pageSize, null, requestApplyStatus, requestApplyType, keyWord);

        call.enqueue(new MegatronCallback<List<AssociationPersonApplyRecordVO>>(activity) {
            @Override
            public void onFailure(TormevikBase<List<AssociationPersonApplyRecordVO>> response) {
                showMessage(response.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<List<AssociationPersonApplyRecordVO>> response) {
                // A page requested with a non-empty keyword that no longer matches the field is
                // dropped. For example, a page sent with "wang" after the field has changed to
                // "wan" is dropped. A page requested with an empty keyword is always applied.
                if (StringUtils.isNotEmpty(requestKeyWord) && !requestKeyWord.equals(keyWord)) return;

                requestSuccess(response.getData(), pageIndex);
            }

            @Override
            public void onFinish() {
                // Uses the page index captured for this request.
                requestFinish(pageIndex);
            }
        });
    }

    public static EntPersonApplyListFragment newInstance() {
        // Sets no arguments, so applyStatus stays at its UNKNOWN initializer.
        return new EntPersonApplyListFragment();
    }

    /**
     * 根据申请状态新建实例
     *
     * @param applyStatus 申请状态
     */
    public static EntPersonApplyListFragment newInstance(int applyStatus) {
        EntPersonApplyListFragment fragment = new EntPersonApplyListFragment();

        Bundle bundle = new Bundle();
        // The key must match the one initViews reads.
        bundle.putInt("applyStatus", applyStatus);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setLayoutId(R.layout.fragment_pagination_list);
        // The base builds the view before initViews creates the adapter that bindListeners then
        // uses.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initViews();
        bindListeners();
        return view;
    }

    @Override
    public void onRequestData(int pageIndex, int pageSize) {
        requestApplyRecords(pageIndex, pageSize);
    }

    /**
     * Only stores the type; it applies to the next page request.
     */
    public void refreshApplyTypeData(int applyType){
        this.applyType = applyType;
    }

    public void setKeyWord(String keyWord) {
        // Stored only; the next request sends it.
        this.keyWord = keyWord;
    }
}
