/*
 * Shows an organisation's members as a paged list and reports taps on members back to the hosting
 * screen. The base pagination class calls onRequestData for each page, which builds a query from
 * the current keyword, the stored filter DTO and the page numbers, sends it over Retrofit and
 * passes the result to requestSuccess and requestFinish. newInstance stores the manage mode and
 * margin flag as arguments, and initViews reads them back when the view is created. Callers change
 * the search text with setKeyWord and the filters with refreshDTOParams; only the latter reloads
 * the list.
 */
package com.tormevik.android.megatron.app.ui.association.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.association.AssociationMemberListDTO;
import com.tormevik.android.megatron.app.bean.association.AssociationMemberListMode;
import com.tormevik.android.megatron.app.bean.association.AssociationMemberListVO;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.ui.association.AssociationMemberListActivity;
import com.tormevik.android.megatron.app.ui.association.SearchAssociationMemberActivity;
import com.tormevik.android.megatron.app.ui.association.adapter.AssociationMemberListAdapter;
import com.tormevik.android.megatron.app.ui.common.PaginationListFragment;
import com.tormevik.android.megatron.app.util.PreferUtils;

import java.util.List;

import retrofit2.Call;

/**
 * 类描述：机构成员Fragment
 */
public class AssociationMemberListFragment extends PaginationListFragment<AssociationMemberListVO> implements PaginationListFragment.RequestProxy {

    /**
     * Created in initViews during onCreateView, so it is null until then;
     * memberListNotifyDataSetChanged checks for that.
     */
    private AssociationMemberListAdapter memberListAdapter;
    /**
     * Member-name search text. setKeyWord stores it without reloading, and it is read each time a
     * page is requested.
     */
    private String keyWord;
    /**
     * Extra filters from the caller. Only member type, position, free flag and fee state are
     * copied from it into each request, and while it is null none of them are sent.
     */
    private AssociationMemberListDTO queryDTO;

    private void initViews() {

        // These defaults apply when the fragment has no arguments and match the fallbacks in the
        // bundle reads below.
        boolean haveMargin = false;
        int manageMode = AssociationMemberListMode.MODE_DEFAULT;
        Bundle bundle = getArguments();
        if (bundle != null) {
            manageMode = bundle.getInt("memberManageMode", AssociationMemberListMode.MODE_DEFAULT);
            haveMargin = bundle.getBoolean("isHaveMargin", false);
        }
        memberListAdapter = new AssociationMemberListAdapter(activity, haveMargin, manageMode);
        // Each page asks for 30 members.
        setPageSize(30);
        setAdapter(memberListAdapter);
        // Registers this fragment so page requests from the base class arrive at onRequestData.
        setRequestProxy(this);
    }

    /**
     * Puts both flags in the arguments bundle under the same keys that initViews reads back.
     */
    public static AssociationMemberListFragment newInstance(int manageMode, boolean haveMargin){
        AssociationMemberListFragment frag = new AssociationMemberListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("memberManageMode", manageMode);
        bundle.putBoolean("isHaveMargin", haveMargin);
        frag.setArguments(bundle);
        return frag;
    }

    private void bindItemClick(){
        memberListAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // Looks the member up in the loaded data by the tapped position and hands it to
                // whichever of the two known host activities is attached; any other host ignores
                // the tap.
                AssociationMemberListVO memberListVO = getDataList().get(position);
                if (activity instanceof AssociationMemberListActivity){
                    ((AssociationMemberListActivity)activity).onSelectMember(memberListVO, position);
                }else if (activity instanceof SearchAssociationMemberActivity){
                    ((SearchAssociationMemberActivity)activity).onSelectMember(memberListVO, position);
                }
            }
        });
    }

    /**
     *  加载成员列表
     * @param pageIndex 页码
     * @param pageSize 每页数量
     */
    private void loadMemberList(int pageIndex, final int pageSize){
        // Captured at send time so the response can be compared with the keyword that is current
        // when it arrives.
        final String keyWord = this.keyWord;
        AssociationMemberListDTO dto = new AssociationMemberListDTO();
        dto.setPageIndex(pageIndex);
        dto.setPageSize(pageSize);
        dto.setEntId(PreferUtils.getEntId());
        dto.setMemberName(keyWord);
        if (queryDTO != null){
            dto.setMemberType(queryDTO.getMemberType());
            dto.setPositionId(queryDTO.getPositionId());
            dto.setIsFree(queryDTO.getIsFree());
            dto.setMembershipFeeState(queryDTO.getMembershipFeeState());
        }

        Call<TormevikBase<List<AssociationMemberListVO>>> call = RetrofitManager.createUnicronService().memberList(dto);
        call.enqueue(new MegatronCallback<List<AssociationMemberListVO>>(activity){
            @Override
            public void onFailure(TormevikBase<List<AssociationMemberListVO>> tormevikBase) {
                showMessage(tormevikBase.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<List<AssociationMemberListVO>> tormevikBase) {
                // Drops a stale response. If this request searched "Li" and the keyword has since
                // become "Lin", the page is not applied. A request sent with an empty keyword is
                // always applied.
                if(StringUtils.isNotEmpty(keyWord) && !keyWord.equals(AssociationMemberListFragment.this.keyWord)){
                    return;
                }
                // Only the first page's response updates the activity title with the total, so
                // later pages do not repeat it.
                if (pageIndex == 1 && activity instanceof AssociationMemberListActivity){
                    ((AssociationMemberListActivity)activity).refreshTitle(tormevikBase.getTotal());
                }
                requestSuccess(tormevikBase.getData(), pageIndex);
            }

            @Override
            public void onFinish() {
                requestFinish(pageIndex);
            }
        });
    }

    /**
     * Redraws the rows without fetching again. It does nothing before the view and adapter exist.
     */
    public void memberListNotifyDataSetChanged(){
        if(memberListAdapter != null){
            memberListAdapter.notifyDataSetChanged();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout id is set ahead of the base onCreateView call. initViews must run before
        // bindItemClick, because the listener is attached to the adapter that initViews creates.
        setLayoutId(R.layout.fragment_pagination_list);
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initViews();
        bindItemClick();
        return view;
    }

    @Override
    public void onRequestData(int pageIndex, int pageSize) {
        loadMemberList(pageIndex, pageSize);
    }

    /**
     * Replaces the whole filter object, then reloads the list so the new filters take effect.
     */
    public void refreshDTOParams(AssociationMemberListDTO queryDTO) {
        this.queryDTO = queryDTO;
        refreshListView();
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }
}
