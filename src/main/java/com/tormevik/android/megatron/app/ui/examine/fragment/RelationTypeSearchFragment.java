/*
 * Lets the user search assessment templates by keyword and tick up to 20 of them, then returns the
 * chosen ids to the hosting activity. PaginationListFragment drives paging, calling onRequestData
 * on this fragment as its request proxy and receiving results through requestSuccess and
 * requestFinish. The id set arrives through the arguments and is handed to the adapter so rows can
 * show their state. Row clicks change the set in place, and returnResult sends it back in the
 * result intent. setKeyWord must be called before the request for that keyword, since
 * onRequestData reads the field.
 */
package com.tormevik.android.megatron.app.ui.examine.fragment;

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
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.ExamineTemplateListVO;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.ui.common.PaginationListFragment;
import com.tormevik.android.megatron.app.ui.examine.adapter.RelationExamineSelectOrderAdapter;
import com.tormevik.android.megatron.app.util.PreferUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;

/**
 * 搜索考核类型Fragment
 */
public class RelationTypeSearchFragment extends PaginationListFragment<ExamineTemplateListVO.ListDetailVO> implements PaginationListFragment.RequestProxy {

    private LinearLayout bottomLayout;
    private Button okButton;

    private RelationExamineSelectOrderAdapter selectOrderAdapter;
    private HashSet<String> selectedSet;    //选中的考核类型id
    /**
     * Read when a page request starts and again when it succeeds, to drop results that belong to
     * an outdated keyword.
     */
    private String keyWord;

    private void bindViews(View rootView){
        bottomLayout = (LinearLayout) rootView.findViewById(R.id.lltOk);
        okButton = (Button) rootView.findViewById(R.id.btnOk);
    }

    @SuppressWarnings("unchecked")
    private void initViews(){
        Bundle bundle = getArguments();
        if(bundle != null){
            // The set from the arguments is used as is; a missing argument leaves it null, so row
            // clicks change nothing and the OK button is drawn disabled.
            selectedSet = (HashSet<String>) bundle.getSerializable("OBJECT");
        }

        selectOrderAdapter = new RelationExamineSelectOrderAdapter(activity);
        // The adapter is given the set so rows can show which ids are chosen.
        selectOrderAdapter.setSelectedExamineOrderSet(selectedSet);
        selectOrderAdapter.setOffset(true);
        setAdapter(selectOrderAdapter);
        // Makes this fragment the source of page data through onRequestData.
        setRequestProxy(this);

        updateOkButton();
    }

    public static RelationTypeSearchFragment newInstance(HashSet<String> selectedSet){
        Bundle bundle = new Bundle();
        // The key OBJECT is read back in initViews and reused for the result extra.
        bundle.putSerializable("OBJECT",selectedSet);
        RelationTypeSearchFragment fragment = new RelationTypeSearchFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    private void setListeners(){
        selectOrderAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // The position indexes this fragment's data list, so adapter rows and getDataList
                // must stay aligned.
                ExamineTemplateListVO.ListDetailVO listDetailVO = getDataList().get(position);
                String businessId = listDetailVO.getBusinessId();
                // Rows without a business id are ignored.
                if(StringUtils.isNotEmpty(businessId) && selectedSet != null){
                    if(selectedSet.contains(businessId)){
                        selectedSet.remove(businessId);
                    }else{
                        // Adding stops at 20 ids: with 20 selected, tapping a new row shows the
                        // hint formatted with 20 and changes nothing, while removing an id still
                        // works.
                        if(selectedSet.size() >= 20){
                            showMessage(String.format(Locale.getDefault(),getString(R.string.max_select_examine_order_hint),20));
                            return;
                        }
                        selectedSet.add(businessId);
                    }
                    selectOrderAdapter.notifyDataSetChanged();
                    updateOkButton();
                }
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //若选中为空点击确定
                if(selectedSet!=null && selectedSet.size()==0){
                    // An empty set ignores the tap, but a null set still falls through to
                    // returnResult.
                    return;
                }
                returnResult(true);
            }
        });
    }

    private void updateOkButton(){
        // This only styles the button and does not block clicks; the click handler does that check
        // itself.
        if(selectedSet!=null && !selectedSet.isEmpty()){    //至少一个考核类型
            okButton.setBackgroundResource(R.drawable.btn_bg_primary_radius_6dp_style);
            okButton.setTextColor(getResources().getColor(R.color.white));
        }else{
            okButton.setBackgroundResource(R.drawable.btn_bg_disable_radius_6dp);
            okButton.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setLayoutId(R.layout.fragment_relation_type_search);
        // The layout id must be set before the superclass inflates the view.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        bindViews(rootView);
        initViews();
        setListeners();

        return rootView;
    }

    @Override
    public void onRequestData(final int requestPage, int pageSize) {
        // The keyword is captured at request time so the response can be compared with the current
        // one.
        final String currentKeyword = keyWord;

        RetrofitManager.createExamineService().getSimpleExamineTemplateList(PreferUtils.getEntId(), requestPage, pageSize, 0, currentKeyword)
                .enqueue(new MegatronCallback<List<ExamineTemplateListVO.ListDetailVO>>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<List<ExamineTemplateListVO.ListDetailVO>> tormevikBase) {
                        // If the keyword changed meanwhile, the stale page is dropped while
                        // onFinish still calls requestFinish; a null current keyword lets any
                        // response through.
                        if (keyWord != null && !keyWord.equals(currentKeyword)) {
                            return;
                        }
                        List<ExamineTemplateListVO.ListDetailVO> data = tormevikBase.getData();
                        requestSuccess(data, requestPage);
                    }

                    @Override
                    public void onFailure(TormevikBase<List<ExamineTemplateListVO.ListDetailVO>> tormevikBase) {
                        showMessage(tormevikBase.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        requestFinish(requestPage);
                    }
                });
    }

    /**
     * 页面返回结果
     * @param isOk true：sure按钮  false：return按钮
     */
    public void returnResult(boolean isOk){
        Intent result = new Intent();
        // The selection is returned for both OK and cancel, under the same OBJECT key used for the
        // arguments.
        result.putExtra("OBJECT",selectedSet);

        if(isOk){
            activity.setResult(Activity.RESULT_OK,result);
        }else{
            activity.setResult(Activity.RESULT_CANCELED,result);
        }
        // The hosting activity is closed in both cases, ending the search.
        activity.finish();
    }

    //外部设置搜索关键词
    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    @Override
    public void showBlank(boolean isShow) {
        super.showBlank(isShow);
        //无数据时，隐藏确定按钮
        bottomLayout.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }
}
