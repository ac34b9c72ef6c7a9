/*
 * Shows a paged list of clients that can be narrowed by keyword, by client classification and by
 * star level, and passes a tapped client to its host activity. newInstance picks search mode or
 * filter mode and stores it in the arguments, and onCreateView reads them in initViews. Filter
 * mode shows a filter bar whose popups change selectedType or starLevel and then reload the list.
 * Each page request goes through onRequestData, which builds the query from the current fields in
 * buildQueryDTO. A reply is dropped if its keyword no longer matches the current one.
 */
package com.tormevik.android.megatron.app.client.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.PaginationListFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.association.util.PopupButtonUtil;
import com.tormevik.android.megatron.app.bean.client.ClientListDTO;
import com.tormevik.android.megatron.app.bean.client.ClientListVO;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.NewDictType;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.NewDictInfo;
import com.tormevik.android.megatron.app.client.ClientManageActivity;
import com.tormevik.android.megatron.app.client.SearchClientListActivity;
import com.tormevik.android.megatron.app.client.adapter.ClientListAdapter;
import com.tormevik.android.megatron.app.lamain.widget.popupbuttonlibrary.PopupButton;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ClientManageFragment extends PaginationListFragment<ClientListVO> implements PaginationListFragment.RequestProxy {

    /**
     * Search mode hides the filter bar, and filter mode shows it. The value is read from the
     * "mode" argument.
     */
    private static final int MODE_SEARCH = 0;//搜索模式
    private static final int MODE_FILTER = 1;//筛选模式

    private View rootView;
    private PopupButton typeButton;
    private PopupButton starLevelButton;

    private LinearLayout filterLayout;
    private FrameLayout typeFilterLayout;
    private FrameLayout starLevelFilterLayout;

    private ClientListAdapter adapter;

    /**
     * This starts as the "popShowY" argument. In filter mode the filter bar's bottom is added to
     * it once layout is done, so the popups open below the bar.
     */
    private int popShowY;//筛选弹窗显示的Y坐标

    private int mode = MODE_SEARCH;//列表显示的模式
    private String keyWord;//关键词
    private String customerTypeCode;//客户类型

    /**
     * This is sent as the query type on every request. It is set only through setClientType and is
     * 0 until then.
     */
    private int clientType;
    /**
     * Index 0 is always a placeholder entry named "全部客户" whose code is never set. Dictionary
     * entries loaded from the server are appended after it, so popup positions match list indexes.
     */
    private List<NewDictInfo> typeList;
    private NewDictInfo selectedType;
    /**
     * This is null when no star filter applies. Otherwise it is 1 to 5, equal to the popup
     * position.
     */
    private Integer starLevel;//星级

    /**
     * The classification and star level are added only when chosen, so a null leaves that filter
     * out. The customer type code and the keyword are passed as they are, even when null. Picking
     * "全部客户" sets selectedType to the placeholder, so its unset code is what gets sent.
     */
    private ClientListDTO buildQueryDTO(int pageIndex, int pageSize) {
        ClientListDTO queryDTO = new ClientListDTO();
        queryDTO.setPageIndex(pageIndex);
        queryDTO.setPageSize(pageSize);
        queryDTO.setCustomerTypeCode(customerTypeCode);
        queryDTO.setCustomerName(keyWord);
        if (selectedType != null){
            queryDTO.setCustomerClassification(selectedType.getCode());
        }
        if (starLevel != null){
            queryDTO.setInterplanetary(starLevel);
        }
        queryDTO.setQueryType(clientType);
        queryDTO.setPersonId(PreferUtils.getPersonId());
        return queryDTO;
    }

    /**
     * Builds both popups from the current typeList. It must run after typeList is complete, which
     * is why loadDictList calls it from onFinish. Each selection updates the button text and the
     * filter field, then calls refreshListView to start again from the first page.
     */
    private void showFilterPopups(){
        List<String> typeStrList = new ArrayList<>();
        for(NewDictInfo dictInfo : typeList){
            typeStrList.add(dictInfo.getName());
        }
        PopupButtonUtil.showCommonPopupButton(activity, typeButton, popShowY, typeStrList, 0, new PopupButtonUtil.OnSelectedCallback() {
            @Override
            public void onSelected(String text, int position) {
                typeButton.setText(text);
                selectedType = typeList.get(position);
                refreshListView();
            }
        });
        // The star popup's position doubles as the star level. For example, picking "三星" at
        // position 2 sets starLevel to 2. Position 0, "全部", clears the filter and restores the
        // "星级" label.
        String[] starLevelArray = new String[]{"全部", "一星", "二星", "三星", "四星", "五星"};
        PopupButtonUtil.showCommonPopupButton(activity, starLevelButton, popShowY, Arrays.asList(starLevelArray), 0, new PopupButtonUtil.OnSelectedCallback() {
            @Override
            public void onSelected(String text, int position) {
                if (position == 0){
                    starLevelButton.setText("星级");
                    starLevel = null;
                }else{
                    starLevelButton.setText(text);
                    starLevel = position;
                }
                refreshListView();
            }
        });
    }

    /**
     * Fetches the classification dictionary. onFinish builds the popups whether the call succeeds
     * or fails, so after a failure the type popup offers only the placeholder entry.
     */
    private void loadDictList(){
        RetrofitManager.createUnicronService().getDictByType(NewDictType.DRIVING_CLASS.getCode())
                .enqueue(new MegatronCallback<List<NewDictInfo>>(activity) {
            @Override
            public void onSuccess(TormevikBase<List<NewDictInfo>> response) {
                List<NewDictInfo> dictInfoList = response.getData();
                // A null or empty reply adds nothing and keeps just the placeholder.
                if (ListUtil.isNotNullList(dictInfoList)){
                    typeList.addAll(dictInfoList);
                }
            }
            @Override
            public void onFailure(TormevikBase<List<NewDictInfo>> response) {
                showMessage(response.getMessage());
            }

            @Override
            public void onFinish() {
                showFilterPopups();
            }
        });
    }

    /**
     * Must run after initViews, because the adapter it uses is created there.
     */
    private void bindListeners() {
        typeFilterLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                // 防重复点击
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/client/fragment/ClientManageFragment$2",
                        "onClick", new Object[]{view});
                // When the proxy reports a repeated click, the popup is not opened again.
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                typeButton.show();
            }
        });

        starLevelFilterLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                // 防重复点击
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/client/fragment/ClientManageFragment$3",
                        "onClick", new Object[]{view});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                starLevelButton.show();
            }
        });

        adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                ClientListVO clientVO = adapter.getDataByPosition(position);
                // Only these two host activity types receive the selected client. Under any other
                // host the tap does nothing.
                if (activity instanceof ClientManageActivity) {
                    ((ClientManageActivity) activity).onSelectClient(clientVO);
                } else if (activity instanceof SearchClientListActivity) {
                    ((SearchClientListActivity) activity).onSelectClient(clientVO);
                }
            }
        });
    }

    private void findViews() {
        typeButton = (PopupButton) rootView.findViewById(R.id.btnType);
        typeFilterLayout = rootView.findViewById(R.id.fltType);
        starLevelButton = (PopupButton) rootView.findViewById(R.id.btnStarLevel);
        filterLayout = rootView.findViewById(R.id.lltFiltrate);
        starLevelFilterLayout = rootView.findViewById(R.id.fltStarLevel);
    }

    /**
     * Needs findViews to have run first, since filter mode uses filterLayout and typeFilterLayout.
     * typeList is created before any dictionary load so that loaded entries land after the
     * placeholder.
     */
    private void initViews() {
        boolean isSearch = false;//默认为非搜索模式
        Bundle args = getArguments();
        if (args != null) {
            popShowY = args.getInt("popShowY");
            customerTypeCode = args.getString("customerTypeCode");
            // Without arguments, or without a "mode" key, the fragment runs in search mode with
            // popShowY 0.
            mode = args.getInt("mode", MODE_SEARCH);//默认为搜索样式
            isSearch = args.getBoolean("isSearch");
        }
        adapter = new ClientListAdapter(activity);
        adapter.setSearch(isSearch);
        setAdapter(adapter);
        setRequestProxy(this);

        typeList = new ArrayList<>();
        NewDictInfo dictInfo = new NewDictInfo();
        dictInfo.setName("全部客户");
        typeList.add(dictInfo);

        if (mode == MODE_FILTER) {
            filterLayout.setVisibility(View.VISIBLE);
            // The work is posted so it runs after layout, when getBottom returns the bar's real
            // position. Called earlier, getBottom would typically return 0.
            filterLayout.post(new Runnable() {
                @Override
                public void run() {
                    popShowY += filterLayout.getBottom();
                    // With no fixed customer type code, the type filter is shown and its
                    // dictionary is loaded before the popups are built. With a code, the type
                    // filter is hidden and the popups are built at once with only the placeholder
                    // type.
                    if (StringUtils.isEmpty(customerTypeCode)){
                        typeFilterLayout.setVisibility(View.VISIBLE);
                        loadDictList();
                    }else{
                        typeFilterLayout.setVisibility(View.GONE);
                        showFilterPopups();
                    }
                }
            });
        } else {
            filterLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 创建一个ClientManageFragment对象。
     *
     * @param isSearch 是否是搜索模式
     * @return ClientManageFragment对象
     */
    public static ClientManageFragment newInstance(boolean isSearch) {
        ClientManageFragment fragment = new ClientManageFragment();
        Bundle args = new Bundle();
        args.putInt("mode", MODE_SEARCH);
        args.putBoolean("isSearch", isSearch);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Creates a filter-mode fragment. popShowY is the base Y offset for the popups, and
     * customerTypeCode, when not empty, fixes the customer type and hides the type filter.
     */
    public static ClientManageFragment newInstance(int popShowY,String customerTypeCode) {
        ClientManageFragment fragment = new ClientManageFragment();
        Bundle args = new Bundle();
        args.putInt("popShowY", popShowY);
        args.putString("customerTypeCode", customerTypeCode);
        args.putInt("mode", MODE_FILTER);
        fragment.setArguments(args);
        return fragment;
    }

    //重写onCreateView装载布局文件
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The three steps run in order: find the views, read the arguments and build the adapter,
        // then attach the listeners.
        rootView = inflater.inflate(R.layout.fragment_client_manage, container, false);
        findViews();
        initViews();
        bindListeners();
        return rootView;
    }

    @Override
    public void onRequestData(final int pageIndex, int pageSize) {
        // The keyword is captured at send time so the reply can be checked against the keyword
        // current when it arrives.
        final String requestKeyWord = keyWord;
        RetrofitManager.createUnicronService().getClientList(buildQueryDTO(pageIndex, pageSize))
                .enqueue(new MegatronCallback<List<ClientListVO>>(activity) {
            @Override
            public void onSuccess(TormevikBase<List<ClientListVO>> response) {
                // A reply for a non-empty keyword that has since changed is ignored. For example,
                // a reply for "ab" is dropped once keyWord is "abc". A request sent with an empty
                // keyword is always applied. onFinish still runs requestFinish either way.
                if (StringUtils.isNotEmpty(requestKeyWord) && !requestKeyWord.equals(keyWord)) {
                    return;
                }
                requestSuccess(response.getData(), pageIndex);
            }

            @Override
            public void onFailure(TormevikBase<List<ClientListVO>> response) {
                showMessage(response.getMessage());
            }

            @Override
            public void onFinish() {
                requestFinish(pageIndex);
            }
        });
    }

    /**
     * This only stores the value for the next request and does not reload the list by itself.
     */
    public void setClientType(int clientType) {
        this.clientType = clientType;
    }

    /**
     * This does not start a request. buildQueryDTO reads the keyword the next time a page is
     * requested.
     */
    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

}
