/*
 * Lists a member's contacts from a details object passed in at creation, with no network request.
 * newInstance stores the object as a Serializable under "OBJECT". onCreateView inflates a shared
 * single-list layout and binds its three views, then initViews reads the object back. initViews
 * either hides the rounded list container and shows the blank hint, or fills an adapter with the
 * contact list and turns its delete buttons off.
 */
package com.tormevik.android.megatron.app.ui.association.fragment;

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
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.association.AssociationMemberDetailsVO;
import com.tormevik.android.megatron.app.ui.association.adapter.AssociationMemberLinkmanAdapter;
import com.tormevik.android.megatron.app.ui.common.CommonFragment;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;

/**
 * 成员资料-联系人
 */
public class MemberDetailsLinkmanFragment extends CommonFragment {

    private View rootView;

    private QMUIRoundLinearLayout roundLayout;
    private LinearLayout blankLayout;
    private RecyclerView recyclerView;

    /**
     * 实例化MemberDetailsLinkmanFragment
     * @param detailsVO 存储成员详细信息的DTO
     * @return 成员资料-联系人Fragment
     */
    public static MemberDetailsLinkmanFragment newInstance(AssociationMemberDetailsVO detailsVO) {
        MemberDetailsLinkmanFragment fragment = new MemberDetailsLinkmanFragment();

        Bundle bundle = new Bundle();
        // putSerializable requires the details type to be Serializable; the "OBJECT" key must
        // match the one read in initViews.
        bundle.putSerializable("OBJECT", detailsVO);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_single_recycler_view, container, false);

        bindViews();
        initViews();

        return rootView;
    }

    private <T extends View> T findViewById(@IdRes int id) {
        return rootView.findViewById(id);
    }

    private void bindViews() {
        roundLayout = findViewById(R.id.lltRcyBaseView);
        // The blank hint id comes from the common resource module's R class, not the app's own R.
        blankLayout = findViewById(com.tormevik.android.common.resource.R.id.lltBlank);
        recyclerView = findViewById(R.id.rcyList);
    }

    private void initViews() {
        // Centering runs before the empty check, so the blank hint is already centered in the case
        // where it is shown.
        centerBlankLayout();
        AssociationMemberDetailsVO detailsVO = null;
        Bundle bundle = getArguments();

        if (bundle != null) {
            detailsVO = (AssociationMemberDetailsVO) bundle.getSerializable("OBJECT");
        }

        // A missing details object and a contact list that ListUtil reports as null or empty both
        // lead to the blank state.
        if (detailsVO == null || ListUtil.isNullList(detailsVO.getContactsVoList())) {
            roundLayout.setVisibility(View.GONE);
            blankLayout.setVisibility(View.VISIBLE);
        }else{
            // 16dp is converted to pixels for the current screen; the top padding is 0, so the
            // first row sits flush with the container's top edge.
            int padding = DensityUtils.dip2px(activity, 16);
            roundLayout.setPadding(padding, 0, padding, padding);

            AssociationMemberLinkmanAdapter adapter = new AssociationMemberLinkmanAdapter(activity);
            adapter.setDataList(detailsVO.getContactsVoList());
            // Delete buttons are hidden because this screen only displays contacts.
            adapter.setShowDeleteBtn(false);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));

            // Keeps the list out of nested scrolling with any enclosing scroll container.
            recyclerView.setNestedScrollingEnabled(false);
        }
    }

    private void centerBlankLayout(){
        blankLayout.setGravity(Gravity.CENTER);
    }

}
