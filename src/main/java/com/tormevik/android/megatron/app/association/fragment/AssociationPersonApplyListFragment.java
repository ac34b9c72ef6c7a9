/*
 * Shows a paged list of association member application records for the current enterprise, and
 * tapping a row opens that application's details. The pagination base calls onRequestData for each
 * page. That call builds a query from four inputs: the status read from the arguments, the type
 * and keyword the host sets through the two setters, and the enterprise id from preferences.
 * Results go back to the base through requestSuccess, and each call ends with requestFinish for
 * its page. newInstance stores the status in the arguments, and initViews reads it back when the
 * view is built.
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
import com.tormevik.android.megatron.app.association.adapter.AssociationPersonApplyListAdapter;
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
 * 协会人员申请记录列表fragment
 */
public class AssociationPersonApplyListFragment extends PaginationListFragment<AssociationPersonApplyRecordVO> implements PaginationListFragment.RequestProxy {

    private AssociationPersonApplyListAdapter applyListAdapter;

    /**
     * Set from the arguments in initViews; with no arguments bundle it keeps the int default of 0.
     */
    private int applyStatus;//申请状态
    /**
     * Set only through refreshApplyTypeData and read when the next page request is built.
     */
    private int applyType;//申请类型

    /**
     * Current search text, compared in onSuccess with the value captured when the request was
     * sent.
     */
    private String keyWord;//筛选关键字

    private void bindListeners() {
        applyListAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {
                // The apply id of the tapped record is what the details screen is opened with.
                AssociationPersonApplyRecordVO applyRecordVO = applyListAdapter.getDataByPosition(position);

                AppRouterTool.goToAssociationPersonApplyDetailsActivity(activity, applyRecordVO.getApplyId());
            }
        });
    }

    private void initViews() {
        Bundle bundle = getArguments();

        if (bundle != null){
            // A bundle without this key falls back to UNKNOWN, which requestApplyRecords turns
            // into a null status.
            applyStatus = bundle.getInt("applyStatus", AssociationApplyStatus.UNKNOWN.getValue());
        }

        // bindListeners sets a listener on this adapter, so initViews must run before it.
        applyListAdapter = new AssociationPersonApplyListAdapter(activity);
        setAdapter(applyListAdapter);
        // Registering this fragment as the proxy makes the base class send every page load to
        // onRequestData.
        setRequestProxy(this);
    }

    private void requestApplyRecords(final int pageIndex, int pageSize) {
        // Captured at send time so onSuccess can tell whether the search text changed while the
        // call was running.
        final String requestKeyWord = keyWord;

        // The UNKNOWN value of status or type becomes null rather than being sent as its number.
        Integer requestApplyStatus = applyStatus == AssociationApplyStatus.UNKNOWN.getValue() ? null : applyStatus;
        Integer requestApplyType = applyType == AssociationApplyType.UNKNOWN.getValue() ? null : applyType;

        // The fourth argument is always null here. The keyword sent is the field, which equals
        // requestKeyWord at this point.
        Call<TormevikBase<List<AssociationPersonApplyRecordVO>>> call = RetrofitManager.createUnicronService().getAssociationPersonApplyRecord(PreferUtils.getEntId(), pageIndex, pageSize, null, requestApplyStatus, requestApplyType, keyWord);

        call.enqueue(new MegatronCallback<List<AssociationPersonApplyRecordVO>>(activity) {
            @Override
            public void onFailure(TormevikBase<List<AssociationPersonApplyRecordVO>> response) {
                showMessage(response.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<List<AssociationPersonApplyRecordVO>> response) {
                // Drops a page whose non-empty keyword no longer matches the field. For example, a
                // request sent with "ab" after which the field becomes "abc" is ignored. A request
                // sent with an empty or null keyword is always applied.
                if (StringUtils.isNotEmpty(requestKeyWord) && !requestKeyWord.equals(keyWord)) return;

                requestSuccess(response.getData(), pageIndex);
            }

            @Override
            public void onFinish() {
                // Passes the same page index the request was made for.
                requestFinish(pageIndex);
            }
        });
    }

    /**
     * 根据申请状态新建实例
     *
     * @param applyStatus 申请状态
     */
    public static AssociationPersonApplyListFragment newInstance(int applyStatus) {
        AssociationPersonApplyListFragment fragment = new AssociationPersonApplyListFragment();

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
        // The base builds the view from the layout set just above. initViews then creates the
        // adapter, and bindListeners needs that adapter, so the three calls keep this order.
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
     * Only stores the type; nothing is reloaded here, so it affects the next request made.
     */
    public void refreshApplyTypeData(int applyType){
        this.applyType = applyType;
    }

    /**
     * Only stores the keyword; the next onRequestData call sends it.
     */
    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }
}
