/*
 * Lists customers page by page through PaginationListFragment, acting as its RequestProxy so that
 * onRequestData fetches each page. In filter mode it shows a classification popup and a star-level
 * popup; a choice in either updates the filter fields and reloads the list. buildListDTO turns the
 * filter fields, the keyword and the client type into each request. A response that returns after
 * the keyword has changed is dropped, and a tapped row is passed to the host activity when that
 * activity is one of the two client screens.
 */
package com.tormevik.android.megatron.app.ui.client.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.ui.popupbuttonlibrary.PopupButton;
import com.tormevik.android.common.resource.ui.popupbuttonlibrary.PopupButtonUtil;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.client.ClientListDTO;
import com.tormevik.android.megatron.app.bean.client.ClientListVO;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.NewDictInfo;
import com.tormevik.android.megatron.app.bean.common.NewDictType;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.ui.client.ClientManageActivity;
import com.tormevik.android.megatron.app.ui.client.SearchClientListActivity;
import com.tormevik.android.megatron.app.ui.client.adapter.ClientListAdapter;
import com.tormevik.android.megatron.app.ui.common.PaginationListFragment;
import com.tormevik.android.megatron.app.util.PreferUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ClientManageFragment extends PaginationListFragment<ClientListVO> implements PaginationListFragment.RequestProxy {

    /**
     * Normal mode hides the filter bar; filter mode shows it and builds the popups.
     */
    private static final int MODE_NORMAL = 0;
    private static final int MODE_FILTER = 1;

    private View rootView;
    private PopupButton typeButton;
    private FrameLayout typeFilter;
    private PopupButton starLevelButton;

    private LinearLayout filterLayout;

    private FrameLayout starLevelFilter;
    private ClientListAdapter adapter;

    private List<NewDictInfo> dictList;
    private NewDictInfo selectedDict;
    /**
     * null means no star filter; otherwise 1 to 5, the index picked in the star popup.
     */
    private Integer starLevel;

    /**
     * When this code is set, the classification popup is hidden and no dictionary request is made.
     */
    private String customerTypeCode;
    /**
     * Vertical position for the popups; in filter mode the bottom of the filter bar is added once
     * it has been laid out.
     */
    private int popShowY;
    private int mode;
    /**
     * Sent as queryType; it stays 0 until setClientType is called.
     */
    private int clientType;
    private String keyWord;

    /**
     * Uses adapter, so it has to run after initViews has created it.
     */
    private void bindListeners(){
        typeFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typeButton.show();
            }
        });
        starLevelFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                starLevelButton.show();
            }
        });

        adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                ClientListVO clientListVO = adapter.getDataByPosition(position);
                if (activity instanceof ClientManageActivity) {
                    ((ClientManageActivity) activity).onSelectClient(clientListVO);
                } else if (activity instanceof SearchClientListActivity) {
                    ((SearchClientListActivity) activity).onSelectClient(clientListVO);
                }
            }
        });
    }

    private void bindViews(){
        typeButton          = rootView.findViewById(R.id.btnType);
        typeFilter          = rootView.findViewById(R.id.fltType);
        starLevelButton     = rootView.findViewById(R.id.btnStarLevel);
        filterLayout        = rootView.findViewById(R.id.lltFiltrate);
        starLevelFilter     = rootView.findViewById(R.id.fltStarLevel);
    }

    /**
     * selectedDict stays null until the user picks a classification, so the first requests carry
     * no classification and only the star and type filters the user has set.
     */
    private ClientListDTO buildListDTO(int pageIndex, int pageSize){
        ClientListDTO listDTO = new ClientListDTO();
        listDTO.setPageIndex(pageIndex);
        listDTO.setPageSize(pageSize);
        listDTO.setCustomerTypeCode(customerTypeCode);
        listDTO.setCustomerName(keyWord);
        if(selectedDict != null){
            listDTO.setCustomerClassification(selectedDict.getCode());
        }
        if(starLevel != null){
            listDTO.setInterplanetary(starLevel);
        }
        listDTO.setQueryType(clientType);
        listDTO.setPersonId(PreferUtils.getPersonId());

        return listDTO;
    }

    /**
     * Reads dictList, so the classification popup is built only after it is filled. Names are
     * added in list order, so the selected index returned by the popup also indexes dictList.
     */
    private void showFilterPopups(){
        List<String> clientTypeNames = new ArrayList<>();
        for(NewDictInfo newDictInfo: dictList){
            clientTypeNames.add(newDictInfo.getName());
        }
        PopupButtonUtil.showCommonPopupButton(activity, typeButton, popShowY, clientTypeNames, 0,
                new PopupButtonUtil.OnSelectedCallback() {
                    @Override
                    public void onSelected(String selectedName, int selectedIndex) {
                        typeButton.setText(selectedName);
                        selectedDict = dictList.get(selectedIndex);
                        refreshListView();
                    }
                });

        String[] starLevelArray = new String[] { "全部", "一星", "二星", "三星", "四星", "五星" };
        PopupButtonUtil.showCommonPopupButton(activity, starLevelButton, popShowY, Arrays.asList(starLevelArray), 0,
                new PopupButtonUtil.OnSelectedCallback() {
                    @Override
                    public void onSelected(String selectedName, int selectedIndex) {
                        // Index 0 clears the star filter and restores the button's default text;
                        // any other index is the star count itself, for example index 3 sets
                        // starLevel to 3.
                        if (selectedIndex == 0) {
                            starLevelButton.setText("星级");
                            starLevel = null;
                        } else {
                            starLevelButton.setText(selectedName);
                            starLevel = selectedIndex;
                        }
                        refreshListView();
                    }
                });
    }

    /**
     * Server entries are added after the placeholder already at index 0. The popups are built in
     * onFinish, so whatever dictList holds at that point becomes the classification choices.
     */
    private void loadDictTypes() {
        RetrofitManager.createUnicronService().getDictByType(NewDictType.DRIVING_CLASS.getCode()).enqueue(new MegatronCallback<List<NewDictInfo>>(activity) {
            @Override
            public void onSuccess(TormevikBase<List<NewDictInfo>> tormevikBase) {
                List<NewDictInfo> newDictInfoList = tormevikBase.getData();
                if (ListUtil.isNotNullList(newDictInfoList)) {
                    dictList.addAll(newDictInfoList);
                }
            }

            @Override
            public void onFailure(TormevikBase<List<NewDictInfo>> tormevikBase) {
                showMessage(tormevikBase.getMessage());
            }

            @Override
            public void onFinish() {
                showFilterPopups();
            }
        });
    }

    private void initViews(){
        boolean isSearch = false;
        Bundle bundle = getArguments();
        if(bundle != null){
            popShowY = bundle.getInt("popShowY");
            customerTypeCode = bundle.getString("customerTypeCode");
            mode = bundle.getInt("mode", MODE_NORMAL);
            isSearch = bundle.getBoolean("isSearch");
        }

        adapter = new ClientListAdapter(activity);
        adapter.setSearch(isSearch);
        setAdapter(adapter);

        setRequestProxy(this);
        // The placeholder entry has only a name and sits at index 0, so it is always the first
        // classification choice.
        dictList = new ArrayList<>();
        NewDictInfo info = new NewDictInfo();
        info.setName("全部客户");
        dictList.add(info);

        if (mode == MODE_FILTER) { // 筛选模式
            filterLayout.setVisibility(View.VISIBLE);
            // Posted so that it runs after the now-visible filter bar has been laid out, when
            // getBottom is meaningful.
            filterLayout.post(new Runnable() {
                @Override
                public void run() {
                    // 刷新了filterLayout的排版，需要获取新的底部距离
                    popShowY += filterLayout.getBottom();
                    if(StringUtils.isEmpty(customerTypeCode)){
                        typeFilter.setVisibility(View.VISIBLE);
                        loadDictTypes();
                    }
                    else{
                        typeFilter.setVisibility(View.GONE);
                        showFilterPopups();
                    }
                }
            });

        } else {
            filterLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a filter-mode instance; an empty customerTypeCode makes the classification popup load
     * its choices from the server.
     */
    public static ClientManageFragment newInstance(int popShowY, String customerTypeCode){
        ClientManageFragment fragment = new ClientManageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("popShowY", popShowY);
        bundle.putString("customerTypeCode", customerTypeCode);
        bundle.putInt("mode", MODE_FILTER);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds a normal-mode instance with no filter bar; isSearch is only passed to the adapter.
     */
    public static ClientManageFragment newInstance(boolean isSearch){
        ClientManageFragment fragment = new ClientManageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("mode", MODE_NORMAL);
        bundle.putBoolean("isSearch", isSearch);

        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Used by the next request only; it does not start a reload.
     */
    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public void setClientType(int clientType) {
        this.clientType = clientType;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_client_manage, container, false);
        bindViews();
        initViews();
        bindListeners();

        return rootView;
    }

    @Override
    public void onRequestData(final int pageIndex, int pageSize) {
        // The keyword is captured when the request is sent so the response can be checked against
        // the current one.
        final String requestKeyWord = this.keyWord;
        RetrofitManager.createUnicronService().getClientList(buildListDTO(pageIndex, pageSize)).enqueue(new MegatronCallback<List<ClientListVO>>(activity) {

            @Override
            public void onSuccess(TormevikBase<List<ClientListVO>> tormevikBase) {
                // Example: a request for "ab" whose response arrives after the keyword became
                // "abc" is ignored. Responses to requests sent with an empty keyword are always
                // shown.
                if (StringUtils.isNotEmpty(requestKeyWord)) { // 关键字已变化的旧请求结果不再显示，只显示最新的请求结果
                    if (!requestKeyWord.equals(keyWord)) {
                        return;
                    }
                }
                requestSuccess(tormevikBase.getData(), pageIndex);
            }

            @Override
            public void onFailure(TormevikBase<List<ClientListVO>> tormevikBase) {
                showMessage(tormevikBase.getMessage());
            }

            @Override
            public void onFinish() {
                // Runs even for dropped responses, so the paging base class is told the request
                // ended.
                requestFinish(pageIndex);
            }
        });

    }

}
