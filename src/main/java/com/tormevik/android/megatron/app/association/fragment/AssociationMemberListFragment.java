/*
 * Shows a paged list of association members for the stored enterprise id. The list is filtered by
 * a name keyword and by optional advanced filters held in dto. The display mode and margin come
 * from the arguments set by newInstance and are passed to the adapter. Each request builds a fresh
 * AssociationMemberListDTO from the page, the keyword and the filter fields. On the first page the
 * host AssociationMemberListActivity receives the total for its title. Row clicks are forwarded to
 * onSelectMember on whichever of the two known host activities holds the fragment.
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
import com.tormevik.android.megatron.app.association.AssociationMemberListActivity;
import com.tormevik.android.megatron.app.association.SearchAssociationMemberActivity;
import com.tormevik.android.megatron.app.association.adapter.AssociationMemberListAdapter;
import com.tormevik.android.megatron.app.bean.association.AssociationMemberListDTO;
import com.tormevik.android.megatron.app.bean.association.AssociationMemberListMode;
import com.tormevik.android.megatron.app.bean.association.AssociationMemberListVO;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;

import java.util.List;

/**
 * 协会企业列表界面（个人或单位）
 */
@SuppressWarnings("unchecked")
public class AssociationMemberListFragment extends PaginationListFragment<AssociationMemberListVO>
        implements PaginationListFragment.RequestProxy {

    private AssociationMemberListAdapter adapter;

    private String keyWord;//搜索关键词

    /**
     * Only its memberType, positionId, isFree and membershipFeeState are used. requestMembers sets
     * the page, keyword and enterprise id itself, so those values in dto are never read.
     */
    private AssociationMemberListDTO dto;//用于高级筛选

    /**
     * Must run after initViews because it dereferences the adapter.
     */
    private void bindListeners(){
        adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // Takes the row from the base class data list rather than from the adapter. Hosts
                // other than the two activities get no callback.
                AssociationMemberListVO listVO = getDataList().get(position);
                if(activity instanceof AssociationMemberListActivity){
                    ((AssociationMemberListActivity) activity).onSelectMember(listVO, position);
                }else if(activity instanceof SearchAssociationMemberActivity){
                    ((SearchAssociationMemberActivity) activity).onSelectMember(listVO, position);
                }
            }
        });
    }

    private void initViews(){
        int memberManageMode = AssociationMemberListMode.MODE_DEFAULT;//视图的显示模式
        boolean isHaveMargin = false;//是否有外边距
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Missing keys fall back to the same defaults used when there is no bundle at all.
            memberManageMode = bundle.getInt("memberManageMode", AssociationMemberListMode.MODE_DEFAULT);
            isHaveMargin = bundle.getBoolean("isHaveMargin", false);
        }
        // Thirty rows per page, more than the twenty used by the person lists.
        setPageSize(30);
        adapter = new AssociationMemberListAdapter(activity, isHaveMargin, memberManageMode);
        setAdapter(adapter);
        setRequestProxy(this);
    }

    /**
     * 创建协会个人或单位会员列表
     *
     * @param memberManageMode 展示模式
     * @param isHaveMargin     是否需要外边距
     * @return 返回创建的Fragment
     */
    public static AssociationMemberListFragment newInstance(int memberManageMode, boolean isHaveMargin) {
        AssociationMemberListFragment fragment = new AssociationMemberListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("memberManageMode", memberManageMode);
        bundle.putBoolean("isHaveMargin", isHaveMargin);
        fragment.setArguments(bundle);
        return fragment;
    }
    private void requestMembers(final int requestPageNum, int pageSize) {
        final String requestKeyWord = keyWord;
        // A new object per request, so a later request never alters an earlier one's parameters.
        // If dto is null, the four filter fields are left unset.
        AssociationMemberListDTO memberListDTO = new AssociationMemberListDTO();
        memberListDTO.setPageIndex(requestPageNum);
        memberListDTO.setPageSize(pageSize);
        memberListDTO.setEntId(PreferUtils.getEntId());
        memberListDTO.setMemberName(requestKeyWord);
        if (dto != null) {
            memberListDTO.setMemberType(dto.getMemberType());
            memberListDTO.setPositionId(dto.getPositionId());
            memberListDTO.setIsFree(dto.getIsFree());
            memberListDTO.setMembershipFeeState(dto.getMembershipFeeState());
        }

        RetrofitManager.createUnicronService().memberList(memberListDTO)
                .enqueue(new MegatronCallback<List<AssociationMemberListVO>>(activity) {
            @Override
            public void onSuccess(TormevikBase<List<AssociationMemberListVO>> tormevikBase) {
                // Only a non-empty requested keyword is compared. For example, a request for "ma"
                // is not applied if the field is now "mar", but a request made with an empty
                // keyword is applied whatever the field holds.
                if (StringUtils.isNotEmpty(requestKeyWord)) {
                    if (!requestKeyWord.equals(keyWord)) {
                        return;
                    }
                }
                // The total is read only for page 1, so the title updates on each first-page load
                // and not on later pages.
                if (requestPageNum == 1) {
                    if (activity instanceof AssociationMemberListActivity) {
                        ((AssociationMemberListActivity) activity).refreshTitle(tormevikBase.getTotal());
                    }
                }
                List<AssociationMemberListVO> data = tormevikBase.getData();
                requestSuccess(data, requestPageNum);
            }

            @Override
            public void onFailure(TormevikBase<List<AssociationMemberListVO>> tormevikBase) {
                showMessage(tormevikBase.getMessage());
            }

            @Override
            public void onFinish() {
                // Outside onSuccess, so a response skipped as stale still reaches this.
                requestFinish(requestPageNum);
            }
        });
    }

    /**
     * 更新数据
     */
    public void memberListNotifyDataSetChanged() {
        // The adapter exists only after onCreateView; calls made before that do nothing.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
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
    public void onRequestData(int requestPageNum, int pageSize) {
        // Pages are requested with the DTO built in requestMembers rather than with separate query
        // parameters.
        requestMembers(requestPageNum,pageSize);
    }

    /**
     * 用于刷新DTO参数，用于获取会员列表
     *
     * @param dto 传入最新的DTO对象
     */
    public void refreshDTOParams(AssociationMemberListDTO dto) {
        // The filters are stored before refreshListView, so any request it starts reads the new
        // dto.
        this.dto = dto;
        refreshListView();
    }

    /**
     * 设置搜索关键词
     * @param keyWord 输入的关键词
     */
    public void setKeyWord(String keyWord) {
        // Only stores the keyword; it is used by the next requestMembers call.
        this.keyWord = keyWord;
    }
}
