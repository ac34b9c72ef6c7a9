/*
 * Shows the paged list of members in one job position and lets the user remove a member from it.
 * In onCreateView the arguments from newInstance are read, then the adapter, delete dialog and
 * listeners are set up, all before the base view is built. The fragment registers itself as
 * request proxy, so each page load goes through onRequestData. Tapping a row's delete view stores
 * that row in selectedMember and opens the dialog. Confirming sends the delete request for that
 * person and, on success, reloads the list.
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
import com.tormevik.android.megatron.app.lacontact.IPostMember;
import com.tormevik.android.megatron.app.lacontact.adapter.PostMemberListAdapter;
import com.tormevik.android.megatron.app.lacontact.widget.DelMemberDialog;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;

import java.util.List;

/**
 * 岗位成员列表界面
 */
public class PostMemberListFragment extends PaginationListFragment<PostMemberItemVO>
        implements PaginationListFragment.RequestProxy {

    private PostMemberListAdapter memberAdapter;

    /**
     * Enterprise id from the arguments; in this class it is only sent with the delete request, not
     * with the list query.
     */
    private String entId;
    /**
     * Job position id from the arguments; it filters the member list and names the position in the
     * delete call.
     */
    private String groupId;
    private DelMemberDialog delMemberDialog;
    private PostMemberItemVO selectedMember; //选中的成员对象

    private void bindListeners() {
        delMemberDialog.setListener(new DelMemberDialog.OnDelMemberClickListener() {
            @Override
            public void onDelMemberConfirmClick() {
                // Guards a confirm that arrives before any row's delete view has been tapped,
                // since selectedMember starts out null.
                if(selectedMember == null){
                    return;
                }
                removeMember(selectedMember);
            }
        });
        memberAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {
                // Only the delete view reacts; the row is remembered so the later confirm callback
                // knows which person to remove.
                if (v.getId() == R.id.tvDel) {
                    selectedMember = memberAdapter.getDataByPosition(position);
                    delMemberDialog.setMemberName(selectedMember.getName());
                    delMemberDialog.showDelMemberDialog();
                }
            }
        });
    }

    private void initViews() {
        // Reads the ids first, before the request proxy is registered, so any page request already
        // has them.
        loadArguments();
        delMemberDialog = new DelMemberDialog(requireContext());
        memberAdapter = new PostMemberListAdapter(requireContext());
        setAdapter(memberAdapter);
        setBlankImageResource(R.drawable.icon_blank_member_2x);
        setBlankText("当前岗位无成员");
        // Registers this fragment so the base list's page loads call onRequestData below.
        setRequestProxy(this);
    }

    public static PostMemberListFragment newInstance(String entId, String groupId) {
        Bundle bundle = new Bundle();
        PostMemberListFragment fragment = new PostMemberListFragment();
        bundle.putString("entId", entId);
        bundle.putString("groupId", groupId);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void removeMember(PostMemberItemVO memberVO) {
        // The loading dialog shown here is dismissed in both the failure and the success callback.
        getLoadDialog().show();
        String personId = memberVO.getPersonId();
        RetrofitManager.createUnicronService().deletePersonPosition(entId, groupId, personId)
                .enqueue(new MegatronCallback<Void>(activity) {
            @Override
            public void onFailure(TormevikBase<Void> responseBody) {
                getLoadDialog().dismiss();
                showMessage(responseBody.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<Void> responseBody) {
                getLoadDialog().dismiss();
                // Reloads the list instead of removing the row from the adapter locally.
                refreshListView();
            }
        });
    }

    private void loadArguments() {
        Bundle bundle = getArguments();
        // With no arguments entId and groupId stay null; a bundle that lacks a key gives an empty
        // string instead.
        if (bundle == null) {
            return;
        }
        entId = bundle.getString("entId", "");
        groupId = bundle.getString("groupId", "");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // All setup runs before super.onCreateView, which is handed the layout id set here.
        setLayoutId(R.layout.fragment_pagination_list);
        initViews();
        bindListeners();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onRequestData(int pageIndex, int pageSize) {
        StaffListBody body = new StaffListBody();
        // The list is filtered only by job position id; page index and size are supplied by the
        // caller of this method.
        body.setJobPositionId(groupId);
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
                // A response without data ends here without calling requestSuccess; onFinish still
                // calls requestFinish for this page.
                if (result == null) {
                    return;
                }
                PageVO pageVO = result.getPage();
                List<PostMemberItemVO> dataList = result.getData();
                // The total member count from the page info is passed up only when the hosting
                // activity implements IPostMember.
                if (activity instanceof IPostMember) {
                    ((IPostMember) activity).refreshMemberListSize(pageVO.getTotalCount());
                }
                requestSuccess(dataList, pageIndex);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Tells the base list that the request for this page has ended, after the
                // callback's own finish handling.
                requestFinish(pageIndex);
            }
        });
    }

}
