/*
 * Shows a paged, searchable list from getAssociationFilingPersonList in which every tap toggles a
 * person in a selection map keyed by person id. The first selection arrives as a Serializable
 * argument. The host sets the keyword through setKeyWord and reads the selection through
 * getSelectCarMap. The paging base class requests each page through onRequestData. After a page is
 * accepted, the hosting activity is asked to run checkData when it is an
 * AssociationFilterPersonActivity.
 */
package com.tormevik.android.megatron.app.ui.association.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.association.AssociationFilingPersonVO;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.ui.association.AssociationFilterPersonActivity;
import com.tormevik.android.megatron.app.ui.association.adapter.AssociationFilterPersonAdapter;
import com.tormevik.android.megatron.app.ui.common.PaginationListFragment;

import java.util.ArrayList;
import java.util.HashMap;

public class AssociationFilterPersonFragment extends PaginationListFragment<AssociationFilingPersonVO> implements PaginationListFragment.RequestProxy {

    private AssociationFilterPersonAdapter personListAdapter;
    /**
     * 当前所选人员列表
     */
    private HashMap<String, AssociationFilingPersonVO> selectPersonMap = new HashMap<>();

    private String keyWord;

    private OnCheckedListeners checkedListeners;

    /**
     * There is no mode flag here, so taps always toggle the selection.
     */
    public static AssociationFilterPersonFragment newInstanceBySelect(ArrayList<AssociationFilingPersonVO> selectedPersonList) {
        AssociationFilterPersonFragment fragment = new AssociationFilterPersonFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("OBJECT", selectedPersonList);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The selection is restored before the adapter is built so the adapter gets the filled map.
     * The page size is fixed at 20 before the adapter and request proxy are registered.
     */
    private void initViews() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            ArrayList<AssociationFilingPersonVO> selectedPersonList = (ArrayList<AssociationFilingPersonVO>) bundle.getSerializable("OBJECT");
            initSelectedPersons(selectedPersonList);
        }

        personListAdapter = new AssociationFilterPersonAdapter(activity);
        personListAdapter.setSelectCarMap(selectPersonMap);
        personListAdapter.setOffset(true);

        setPageSize(20);
        setAdapter(personListAdapter);
        setRequestProxy(this);
    }

    private void initRefreshListener() {
        personListAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // Ids already in the map are removed and absent ones are added. The full list is
                // then redrawn, and the listener gets the tapped item and its position.
                AssociationFilingPersonVO carVO = personListAdapter.getDataByPosition(position);
                if (selectPersonMap.containsKey(carVO.getPersonId())) {
                    selectPersonMap.remove(carVO.getPersonId());
                } else {
                    selectPersonMap.put(carVO.getPersonId(), carVO);
                }

                personListAdapter.notifyDataSetChanged();
                if (checkedListeners != null) {
                    checkedListeners.onChecked(carVO, position);
                }
            }
        });
    }

    /**
     * A null or empty list keeps the current map. Otherwise its contents are replaced, and for a
     * repeated person id the last entry wins.
     */
    private void initSelectedPersons(ArrayList<AssociationFilingPersonVO> selectedCarList) {
        if (ListUtil.isNotNullList(selectedCarList)) {
            selectPersonMap.clear();
            for (AssociationFilingPersonVO carVO : selectedCarList) {
                selectPersonMap.put(carVO.getPersonId(), carVO);
            }
        }
    }

    /**
     * Returns the field itself, so the caller sees later toggles and can change the selection.
     */
    public HashMap<String, AssociationFilingPersonVO> getSelectCarMap() {
        return selectPersonMap;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setLayoutId(R.layout.fragment_pagination_list);
        View view = super.onCreateView(inflater, container, savedInstanceState);

        initViews();
        initRefreshListener();

        return view;
    }

    @Override
    public void onRequestData(final int currPage, int pageSize) {
        // The keyword is captured per request. A response for a keyword that has since changed is
        // discarded, with null and empty treated as the same keyword.
        final String currentKeyWord = keyWord;
        RetrofitManager.createUnicronService().getAssociationFilingPersonList(currPage, pageSize, currentKeyWord)
                .enqueue(new MegatronCallback<ArrayList<AssociationFilingPersonVO>>(activity) {
                    @Override
                    public void onFailure(final TormevikBase<ArrayList<AssociationFilingPersonVO>> tormevikBase) {
                        showMessage(tormevikBase.getMessage());
                    }

                    @Override
                    public void onSuccess(final TormevikBase<ArrayList<AssociationFilingPersonVO>> tormevikBase) {
                        // 请求任务是否已经变更
                        if (!(currentKeyWord == null ? "" : currentKeyWord).equals(keyWord == null ? "" : keyWord)) {
                            return;
                        }
                        requestSuccess(tormevikBase.getData(), currPage);

                        // Runs only for accepted pages, after requestSuccess, and only when the
                        // host is an AssociationFilterPersonActivity.
                        if(activity instanceof AssociationFilterPersonActivity){
                            ((AssociationFilterPersonActivity) activity).checkData();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // The keyword check lives only in onSuccess and does not gate this call.
                        requestFinish(currPage);
                    }

                });
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public void setOnCheckedListeners(OnCheckedListeners checkedListeners) {
        this.checkedListeners = checkedListeners;
    }

    public interface OnCheckedListeners {
        void onChecked(AssociationFilingPersonVO carVO, int position);
    }

}
