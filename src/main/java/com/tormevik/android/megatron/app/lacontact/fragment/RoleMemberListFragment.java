/*
 * Shows the paged list of members holding one role and lets the user remove a member from that
 * role. onCreateView reads entId, roleId and roleType from the arguments, builds the adapter and
 * delete dialog, wires listeners and registers the fragment as request proxy before the base view
 * is built. Page loads go through onRequestData, which queries staff by role id and stamps the
 * role type from the arguments onto every returned item. A tap on a row's delete view stores the
 * row in selectedMember; confirming the dialog removes that person from the role and reloads the
 * list on success.
 */
package com.tormevik.android.megatron.app.lacontact.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.PaginationListFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.constant.PageVO;
import com.tormevik.android.megatron.app.bean.constant.PostMemberItemVO;
import com.tormevik.android.megatron.app.bean.constant.PostMemberVO;
import com.tormevik.android.megatron.app.bean.constant.StaffListBody;
import com.tormevik.android.megatron.app.lacontact.IRoleMember;
import com.tormevik.android.megatron.app.lacontact.adapter.RoleMemberListAdapter;
import com.tormevik.android.megatron.app.lacontact.widget.DelMemberDialog;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;

import java.util.List;

/**
 * 角色成员列表界面
 */
public class RoleMemberListFragment extends PaginationListFragment<PostMemberItemVO>
        implements PaginationListFragment.RequestProxy {

    private RoleMemberListAdapter memberAdapter;

    private String entId;
    /**
     * Role id from the arguments; it is both the list filter and the role named in the delete
     * request.
     */
    private String roleId;
    /**
     * Role type from the arguments, or -1 when the key is absent; it is copied onto each loaded
     * item.
     */
    private int roleType;
    private DelMemberDialog delMemberDialog;
    private PostMemberItemVO selectedMember;

    private void bindListeners() {
        delMemberDialog.setListener(new DelMemberDialog.OnDelMemberClickListener() {
            @Override
            public void onDelMemberConfirmClick() {
                // Guards a confirm arriving before any row's delete view has been tapped, since
                // selectedMember starts null.
                if(selectedMember == null){
                    return;
                }
                removeMember(selectedMember);
            }
        });
        memberAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {
                // Only taps on the delete view open the dialog; the chosen row is kept for the
                // confirm callback.
                if (v.getId() == R.id.tvDel) {
                    selectedMember = memberAdapter.getDataByPosition(position);
                    delMemberDialog.setMemberName(selectedMember.getName());
                    delMemberDialog.showDelMemberDialog();
                }
            }
        });
    }

    private void initViews() {
        loadArguments();
        delMemberDialog = new DelMemberDialog(requireContext());
        memberAdapter = new RoleMemberListAdapter(requireContext());
        setAdapter(memberAdapter);
        setBlankImageResource(R.drawable.icon_blank_member_2x);
        // Registers this fragment so page loads call onRequestData below; unlike the position
        // list, no blank text is set here.
        setRequestProxy(this);
    }

    /**
     * roleType is unboxed by putInt, so passing null throws NullPointerException.
     */
    public static RoleMemberListFragment newInstance(String entId, String roleId, Integer roleType) {
        Bundle bundle = new Bundle();
        RoleMemberListFragment fragment = new RoleMemberListFragment();
        bundle.putString("entId", entId);
        bundle.putString("roleId", roleId);
        bundle.putInt("roleType", roleType);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void removeMember(PostMemberItemVO memberVO) {
        // The loading dialog is dismissed again in both the failure and the success callback.
        getLoadDialog().show();
        String personId = memberVO.getPersonId();
        RetrofitManager.createUnicronService().deletePersonRole(entId, roleId, personId)
                .enqueue(new MegatronCallback<Void>(activity) {
            @Override
            public void onFailure(TormevikBase<Void> responseBody) {
                getLoadDialog().dismiss();
                showMessage(responseBody.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<Void> responseBody) {
                getLoadDialog().dismiss();
                // Reloads the list from the server rather than removing the row from the adapter.
                refreshListView();
            }
        });
    }

    private void loadArguments() {
        // Without arguments all three fields keep their defaults; a missing key gives an empty
        // string, or -1 for roleType.
        if (getArguments() == null) {
            return;
        }
        entId = getArguments().getString("entId", "");
        roleId = getArguments().getString("roleId", "");
        roleType = getArguments().getInt("roleType", -1);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Setup runs before super.onCreateView, which receives the layout id set here.
        setLayoutId(R.layout.fragment_pagination_list);
        initViews();
        bindListeners();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onRequestData(int pageIndex, int pageSize) {
        StaffListBody body = new StaffListBody();
        // The query carries only the role id plus paging values; entId is not sent with it.
        body.setRoleId(roleId);
        body.setPageIndex(pageIndex);
        body.setPageSize(pageSize);
        RetrofitManager.createUnicronService().staffList(body).enqueue(new MegatronCallback<PostMemberVO>(activity) {
            @Override
            public void onFailure(TormevikBase<PostMemberVO> responseBody) {
                showMessage(responseBody.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<PostMemberVO> responseBody) {
                PostMemberVO result = responseBody.getData();
                // A response without data stops here without requestSuccess; requestFinish still
                // runs from onFinish.
                if (result == null) {
                    return;
                }
                PageVO pageVO = result.getPage();
                List<PostMemberItemVO> dataList = result.getData();
                // Each item gets the role type from the arguments before the list reaches the
                // adapter, because the response items are handed over as received.
                if(dataList != null && !dataList.isEmpty()){
                    for (PostMemberItemVO data : dataList) {
                        data.setRoleType(roleType);
                    }
                }
                // The total count from the page info is passed up only when the hosting activity
                // implements IRoleMember.
                if (activity instanceof IRoleMember) {
                    ((IRoleMember) activity).refreshMemberListSize(pageVO.getTotalCount());
                }
                requestSuccess(dataList, pageIndex);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Closes out the request for this page after the callback's own finish handling.
                requestFinish(pageIndex);
            }
        });
    }

}
