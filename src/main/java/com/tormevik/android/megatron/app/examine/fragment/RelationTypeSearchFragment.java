/*
 * Lists examine templates page by page, filtered by a keyword set from outside. The user can tick
 * up to 20 of them by business id and then return the ticked set to the calling activity. The
 * paging base class calls onRequestData through the request proxy registered in initViews and
 * takes results through requestSuccess and requestFinish. The selected id set comes from the
 * OBJECT argument, is handed to the adapter, is toggled by item taps and is put back into the
 * result Intent under the same key.
 */
package com.tormevik.android.megatron.app.examine.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.PaginationListFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.ExamineTemplateListVO;
import com.tormevik.android.megatron.app.examine.adapter.RelationExamineSelectOrderAdapter;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;

/**
 * 关联单据搜索界面
 */
public class RelationTypeSearchFragment extends PaginationListFragment<ExamineTemplateListVO.ListDetailVO> implements
        PaginationListFragment.RequestProxy {

    /**
     * Read from the OBJECT argument. Without arguments it stays null, and item taps then change
     * nothing.
     */
    private HashSet<String> selectedIds;
    private RelationExamineSelectOrderAdapter orderAdapter;
    private LinearLayout footerLayout;
    private Button okButton;

    /**
     * Search text read when a request is built and again when its reply arrives, so that replies
     * for an old keyword can be dropped.
     */
    private String keyWord;
    
    public static RelationTypeSearchFragment newInstance(HashSet<String> templateIds) {
        Bundle bundle = new Bundle();
        // Stored under OBJECT, the same key that returnResult uses for the result.
        bundle.putSerializable("OBJECT", templateIds);
        RelationTypeSearchFragment relationTypeSearchFragment = new RelationTypeSearchFragment();
        relationTypeSearchFragment.setArguments(bundle);
        return relationTypeSearchFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setLayoutId(R.layout.fragment_relation_type_search);
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        findViews(rootView);
        initViews();
        bindListeners();

        return rootView;
    }

    private void findViews(View rootView) {
        footerLayout = rootView.findViewById(R.id.lltOk);
        okButton = rootView.findViewById(R.id.btnOk);
    }

    private void initViews() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            selectedIds = (HashSet<String>) bundle.getSerializable("OBJECT");
        }
        orderAdapter = new RelationExamineSelectOrderAdapter(activity);
        orderAdapter.setSelectedExamineOrderSet(selectedIds);
        orderAdapter.setOffset(true);
        setAdapter(orderAdapter);
        setRequestProxy(this);

        // Gives the OK button the look matching the initial selection.
        updateOkButton();
    }

    private void bindListeners() {
        orderAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // Toggles the tapped template's business id. Taps on an empty id, or taps when
                // there is no set, are ignored.
                ExamineTemplateListVO.ListDetailVO orderMature = getDataList().get(position);
                String businessId = orderMature.getBusinessId();

                if (StringUtils.isNotEmpty(businessId) && selectedIds != null) {
                    if (selectedIds.contains(businessId)) {
                        selectedIds.remove(businessId);
                    } else{
                        // At most 20 ids: with 19 selected, a new id is added to reach 20; with 20
                        // selected, a further new id is refused with a hint and the list is not
                        // redrawn. Removing an id is always allowed.
                        if(selectedIds.size() < 20){
                            selectedIds.add(businessId);
                        }else{
                            showMessage(String.format(Locale.getDefault(),getString(R.string.max_select_examine_order_hint),20));
                            return;
                        }
                    }
                    orderAdapter.notifyDataSetChanged();

                    updateOkButton();
                }
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/fragment/RelationTypeSearchFragment$2",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // Returns OK unless a set exists and is empty, so an empty selection leaves the
                // screen open.
                if(selectedIds == null || selectedIds.size() != 0){
                    returnResult(true);
                }
            }
        });
    }

    @Override
    public void onRequestData(final int pageNo, final int pageSize) {
        // Captures this request's keyword, so the reply can be compared against the keyword
        // current when it arrives.
        final String keyWordValue = keyWord;
        RetrofitManager.createExamineService()
                .getSimpleExamineTemplateList(PreferUtils.getEntId(), pageNo, pageSize, 0, keyWordValue)
                .enqueue(new MegatronCallback<List<ExamineTemplateListVO.ListDetailVO>>(activity) {

                    @Override
                    public void onSuccess(TormevikBase<List<ExamineTemplateListVO.ListDetailVO>> response) {
                        // A reply is discarded when the keyword has changed to a different
                        // non-null value since the request was sent, so a slower earlier search
                        // cannot overwrite a newer one. If the keyword became null, the reply is
                        // kept.
                        if (keyWord != null && !keyWord.equals(keyWordValue)) {
                            return;
                        }
                        List<ExamineTemplateListVO.ListDetailVO> dataList = response.getData();
                        requestSuccess(dataList, pageNo);
                    }

                    @Override
                    public void onFailure(TormevikBase<List<ExamineTemplateListVO.ListDetailVO>> response) {
                        showMessage(response.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        // Paging bookkeeping for pageNo is closed here, apart from the data
                        // handling in onSuccess.
                        requestFinish(pageNo);
                    }
                });

    }

    /**
     * Sends the selected set back under OBJECT with RESULT_OK or RESULT_CANCELED and closes the
     * host activity. The set is attached in both cases.
     */
    public void returnResult(boolean returnStatus) {
        Intent intent = new Intent();
        intent.putExtra("OBJECT",selectedIds);
        if (returnStatus) {
            activity.setResult(Activity.RESULT_OK, intent);
        } else {
            activity.setResult(Activity.RESULT_CANCELED, intent);
        }
        activity.finish();
    }

    /**
     * Uses the disabled style when there is no set or it is empty, and the primary style
     * otherwise. Only the look changes; the click check lives in the OK listener.
     */
    private void updateOkButton() {
        if(selectedIds == null || selectedIds.isEmpty()){
            okButton.setBackgroundResource(R.drawable.btn_bg_disable_radius_6dp);
            okButton.setTextColor(getResources().getColor(R.color.font_color_grey));
        }else {
            okButton.setBackgroundResource(R.drawable.btn_bg_primary_radius_6dp_style);
            okButton.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Only stores the keyword; the next onRequestData call uses it.
     */
    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    @Override
    public void showBlank(boolean show) {
        super.showBlank(show);
        // The footer with the OK button is hidden while the blank view shows and is visible
        // otherwise.
        footerLayout.setVisibility(show ? View.GONE : View.VISIBLE);
    }

}
