/*
 * Shows a paged list of association join applications for the logged-in enterprise, filtered by
 * status, type and keyword. newInstance stores the status in the arguments. onCreateView sets the
 * layout, lets the superclass inflate it, then initViews reads the status, installs the adapter
 * and registers this fragment as the request proxy, and bindListener attaches the item click last.
 * The superclass calls onRequestData for each page, and the results go back through requestSuccess
 * and requestFinish. Type and keyword set through the public setters take effect only on the next
 * request.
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
import com.tormevik.android.megatron.app.association.adapter.AssociationEntApplyListAdapter;
import com.tormevik.android.megatron.app.bean.association.AssociationApplyStatus;
import com.tormevik.android.megatron.app.bean.association.AssociationApplyType;
import com.tormevik.android.megatron.app.bean.association.AssociationEntApplyListVO;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;

import java.util.List;

public class AssociationEntApplyListFragment extends PaginationListFragment<AssociationEntApplyListVO> implements PaginationListFragment.RequestProxy {

    private AssociationEntApplyListAdapter adapter;
    /**
     * Read from the "state" argument in initViews, where a missing key falls back to the UNKNOWN
     * value, which means no status filter.
     */
    private int applyStatus; // 申请状态
    /**
     * Holds the Java default until refreshTypeData sets it, and is compared with
     * AssociationApplyType.UNKNOWN in onRequestData.
     */
    private int applyType;  // 申请类型
    private String keyWord;  // 关键字

    private void bindListener() {
        adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {
                // The clicked row's data is fetched by adapter position, and only its applyId is
                // handed to the detail screen.
                AssociationEntApplyListVO entApplyListVO = adapter.getDataByPosition(position);
                AppRouterTool.goToAssociationEntApplyDetailsActivity(activity, entApplyListVO.getApplyId());
            }
        });
    }

    private void initViews() {

        Bundle arguments = this.getArguments();
        if(arguments!=null){
            // 获取状态
            applyStatus = arguments.getInt("state", AssociationApplyStatus.UNKNOWN.getValue());
        }

        adapter = new AssociationEntApplyListAdapter(activity);
        setAdapter(adapter);
        // Registering this fragment as the proxy makes the superclass route every page load into
        // onRequestData.
        setRequestProxy(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // bindListener must run after initViews, because the click listener is set on adapter,
        // which initViews creates.
        setLayoutId(R.layout.fragment_pagination_list);
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initViews();
        bindListener();
        return view;
    }

    @Override
    public void onRequestData(int pageNum, int pageSize) {
        // Captures the keyword at send time, so onSuccess can compare it with the current field.
        // Example: the request goes out with "ab", the user then sets "abc", and the late "ab"
        // result is ignored. An empty captured keyword never causes a result to be dropped.
        final String queryKeyword = keyWord;
        MegatronCallback<List<AssociationEntApplyListVO>> callback = new MegatronCallback<List<AssociationEntApplyListVO>>(activity) {

            @Override
            public void onSuccess(TormevikBase<List<AssociationEntApplyListVO>> tormevikBase) {
                if (StringUtils.isNotEmpty(queryKeyword) && !queryKeyword.equals(keyWord)) {//输入匹配关键字跟实际请求的关键字不一致的话，不处理
                    return;
                }
                // The page number goes back with the data so the superclass knows which page these
                // rows belong to.
                requestSuccess(tormevikBase.getData(), pageNum);
            }

            @Override
            public void onFinish() {
                // The page number identifies which page request has ended.
                requestFinish(pageNum);
            }

            @Override
            public void onFailure(TormevikBase<List<AssociationEntApplyListVO>> response) {
                showMessage(response.getMessage());
            }
        };
        // 申请状态
        Integer applyState = null;
        // Only a known status is sent. UNKNOWN becomes null, so the request carries no status
        // value.
        if(applyStatus != AssociationApplyStatus.UNKNOWN.getValue()){
            applyState = applyStatus;
        }

        // 申请类型
        Integer applyType3 = null;
        if(applyType != AssociationApplyType.UNKNOWN.getValue()){
            applyType3 = applyType;
        }
        // The enterprise id from preferences scopes the list, and the call runs asynchronously
        // with the callback above.
        RetrofitManager.createUnicronService()
                .getAssociationEntApplyList(PreferUtils.getEntId(),queryKeyword,applyState,applyType3,pageNum,pageSize).enqueue(callback);
    }

    /**
     * The status goes into the arguments Bundle, so Android restores it when the fragment is
     * recreated; initViews reads it back under the same "state" key.
     */
    public static AssociationEntApplyListFragment newInstance(int applyState){
        AssociationEntApplyListFragment fragment = new AssociationEntApplyListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("state", applyState);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 刷新类型数据
     */
    public void refreshTypeData(int type){
        // Only stores the type and starts no request, so the caller must trigger a reload for it
        // to apply.
        this.applyType = type;
    }

    /**
     * Also takes effect on the next onRequestData, and it is the value that in-flight responses
     * are checked against.
     */
    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }
}
