/*
 * Shows a paged, searchable list of filing persons in which rows toggle in and out of a
 * multi-selection. selectedMap, keyed by personId, holds the selection. It is seeded from the list
 * passed to newInstanceBySelect, given to the adapter for drawing, flipped on each row click, and
 * exposed through getSelectCarMap. Each click also notifies the optional OnCheckedListeners. Pages
 * are fetched with the current keyword, and responses for an outdated keyword are ignored. After a
 * page is applied, the host is told to checkData if it is an AssociationFilterPersonActivity.
 */
package com.tormevik.android.megatron.app.association.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.PaginationListFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.association.AssociationFilterPersonActivity;
import com.tormevik.android.megatron.app.association.adapter.AssociationFilterPersonAdapter;
import com.tormevik.android.megatron.app.bean.association.AssociationFilingPersonVO;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.common.resource.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 备案人员列表
 * @see AssociationFilterPersonActivity
 */
public class AssociationFilterPersonFragment extends PaginationListFragment<AssociationFilingPersonVO>
    implements PaginationListFragment.RequestProxy {

    private String keyWord;//搜索关键词
    private AssociationFilterPersonAdapter adapter;
    /**
     * Keyed by personId, so it holds one entry per person; a second person with the same id
     * replaces the first.
     */
    private HashMap<String, AssociationFilingPersonVO> selectedMap = new HashMap<>();
    private OnCheckedListeners checkedListener;

    private void bindListener() {
        adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                AssociationFilingPersonVO filingPersonVO = adapter.getDataByPosition(position);
                // A click on a selected person removes it and a click on an unselected one adds
                // it, so two clicks on the same row leave the map as it was.
                if (selectedMap.containsKey(filingPersonVO.getPersonId())) {
                    selectedMap.remove(filingPersonVO.getPersonId());
                } else {
                    selectedMap.put(filingPersonVO.getPersonId(), filingPersonVO);
                }
                // Redraws every row, not just the clicked one. The listener is called only after
                // the map has changed, so it sees the new selection.
                adapter.notifyDataSetChanged();
                if (checkedListener != null) {
                    checkedListener.onChecked(filingPersonVO, position);
                }
            }
        });
    }

    private void initViews() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Reads the list that newInstanceBySelect stored under "OBJECT"; the cast is
            // unchecked.
            ArrayList<AssociationFilingPersonVO> list = (ArrayList<AssociationFilingPersonVO>) bundle.getSerializable("OBJECT");
            restoreSelected(list);
        }
        adapter = new AssociationFilterPersonAdapter(activity);
        // The adapter is given this fragment's map object, so later toggles in bindListener reach
        // it through notifyDataSetChanged rather than through another call here.
        adapter.setSelectCarMap(selectedMap);
        adapter.setOffset(true);
        // Twenty rows per page.
        setPageSize(20);
        setAdapter(adapter);
        setRequestProxy(this);
    }

    /**
     * The passed list becomes the preselected persons once the view is created.
     */
    public static AssociationFilterPersonFragment newInstanceBySelect(ArrayList<AssociationFilingPersonVO> filingPersonList) {
        AssociationFilterPersonFragment fragment = new AssociationFilterPersonFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("OBJECT", filingPersonList);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 再次进入备案人员选择页面还原已选过人员
     */
    private void restoreSelected(ArrayList<AssociationFilingPersonVO> list) {
        // If the list fails the ListUtil check, the current map is left unchanged; otherwise its
        // contents are replaced by the list's persons.
        if (ListUtil.isNotNullList(list)) {
            selectedMap.clear();
            for (AssociationFilingPersonVO filingPersonVO : list) {
                selectedMap.put(filingPersonVO.getPersonId(), filingPersonVO);
            }
        }
    }

    /**
     * Returns the live map itself, so a caller's changes alter the selection that this fragment
     * and its adapter use.
     */
    public HashMap<String, AssociationFilingPersonVO> getSelectCarMap() {
        return selectedMap;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setLayoutId(R.layout.fragment_pagination_list);
        // bindListener needs the adapter, so initViews must run first; both follow the base
        // onCreateView.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        initViews();
        bindListener();
        return rootView;
    }

    @Override
    public void onRequestData(final int requestPageNum, int pageSize) {
        // Snapshot that onSuccess compares with the field, which setKeyWord may have changed in
        // the meantime.
        final String requestKeyWord = keyWord;
        RetrofitManager.createUnicronService().getAssociationFilingPersonList(requestPageNum, pageSize, requestKeyWord)
                .enqueue(new MegatronCallback<ArrayList<AssociationFilingPersonVO>>(activity) {
            @Override
            public void onSuccess(TormevikBase<ArrayList<AssociationFilingPersonVO>> tormevikBase) {
                // Drops a response whose keyword (empty counts as none) no longer matches the current one.
                String requested = StringUtils.isNotEmpty(requestKeyWord) ? requestKeyWord : "";
                String current = StringUtils.isNotEmpty(keyWord) ? keyWord : "";
                if (!requested.equals(current)) {
                    return;
                }
                ArrayList<AssociationFilingPersonVO> item = tormevikBase.getData();
                requestSuccess(item, requestPageNum);
                // Runs only after the page has been passed to requestSuccess, and only for this
                // host type; other hosts get no callback.
                if (activity instanceof AssociationFilterPersonActivity) {
                    ((AssociationFilterPersonActivity) activity).checkData();
                }
            }

            @Override
            public void onFailure(TormevikBase<ArrayList<AssociationFilingPersonVO>> tormevikBase) {
                showMessage(tormevikBase.getMessage());
            }

            @Override
            public void onFinish() {
                // Lives outside onSuccess, so a stale response that returns early there still
                // reaches this.
                requestFinish(requestPageNum);
            }
        });
    }

    /**
     * 设置搜索关键词
     *
     * @param keyWord 输入的关键词
     */
    public void setKeyWord(String keyWord) {
        // Only stores the keyword; it is used when onRequestData next runs.
        this.keyWord = keyWord;
    }

    public void setOnCheckedListeners(OnCheckedListeners listeners) {
        this.checkedListener = listeners;
    }

    /**
     * 已选备案人员的监听
     */
    public interface OnCheckedListeners {
        /**
         * Called after the toggle with the clicked person and its adapter position; checking
         * selectedMap tells whether the person was added or removed.
         */
        void onChecked(AssociationFilingPersonVO personVO, int position);
    }
}
