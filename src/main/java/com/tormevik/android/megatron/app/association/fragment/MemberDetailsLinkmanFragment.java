/*
 * Shows the contact people of one association member, using an AssociationMemberDetailsVO handed
 * in through newInstance rather than a request of its own. onCreateView finds the shared
 * single-list layout and centres its blank view. It then shows the blank view when there is no
 * details object or no contacts. Otherwise it fills a vertical RecyclerView through
 * AssociationMemberLinkmanAdapter with delete buttons hidden.
 */
package com.tormevik.android.megatron.app.association.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.association.adapter.AssociationMemberLinkmanAdapter;
import com.tormevik.android.megatron.app.bean.association.AssociationMemberDetailsVO;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;

/**
 * 成员详情-页联系人Fragment
 */
public class MemberDetailsLinkmanFragment extends CommonFragment {

    private View rootView;
    private QMUIRoundLinearLayout listContainer;
    private LinearLayout blankView;
    private RecyclerView linkmanRecyclerView;

    /**
     * The details object travels in the arguments under the "OBJECT" key, which initViews reads
     * back and casts to AssociationMemberDetailsVO.
     */
    public static MemberDetailsLinkmanFragment newInstance(AssociationMemberDetailsVO memberDetailsVO) {
        MemberDetailsLinkmanFragment fragment = new MemberDetailsLinkmanFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("OBJECT", memberDetailsVO);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_single_recycler_view, container, false);
        findViews();
        initViews();
        return rootView;
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T findViewById(@IdRes int id) {
        return (T) rootView.findViewById(id);
    }

    private void findViews() {
        listContainer = findViewById(R.id.lltRcyBaseView);
        blankView = findViewById(R.id.lltBlank);
        linkmanRecyclerView = findViewById(R.id.rcyList);
    }

    /**
     * 将空白布局居中
     */
    private void centerBlankLayout() {
        // Centres the empty-state content; initViews calls this before choosing a branch, so it
        // applies whichever view ends up visible.
        blankView.setGravity(Gravity.CENTER);
    }

    private void initViews() {
        centerBlankLayout();
        AssociationMemberDetailsVO memberDetailsVO = null;

        Bundle bundle = getArguments();
        if (bundle != null) {
            memberDetailsVO = (AssociationMemberDetailsVO) bundle.getSerializable("OBJECT");
        }

        // A missing Bundle or details object, or a contact list that ListUtil.isNullList accepts,
        // hides the list container and shows the blank view.
        if (memberDetailsVO == null || ListUtil.isNullList(memberDetailsVO.getContactsVoList())) {
            listContainer.setVisibility(View.GONE);
            blankView.setVisibility(View.VISIBLE);
        } else {
            // 16dp, converted to pixels, pads the container on the left, right and bottom only,
            // leaving the top flush.
            int padding = DensityUtils.dip2px(activity, 16);
            listContainer.setPadding(padding, 0, padding, padding);

            AssociationMemberLinkmanAdapter adapter = new AssociationMemberLinkmanAdapter(activity);
            adapter.setDataList(memberDetailsVO.getContactsVoList());
            // Delete buttons are hidden; this fragment offers no way to change the contact list.
            adapter.setShowDeleteBtn(false);
            linkmanRecyclerView.setAdapter(adapter);
            linkmanRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
            // Turning nested scrolling off keeps the RecyclerView out of nested scrolling with an
            // enclosing scrolling parent.
            linkmanRecyclerView.setNestedScrollingEnabled(false);
        }
    }

}
