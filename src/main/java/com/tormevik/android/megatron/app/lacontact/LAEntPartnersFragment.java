/*
 * Shows a paged list of enterprise partners for one classification type, which newInstance passes
 * in the arguments. onCreateView inflates the layout, reads the type, builds the adapter and wires
 * the listeners. The base list then calls onRequestData, which builds a query from the type and
 * any filter stored by setParams, and hands each returned page to requestSuccess. Row clicks and
 * search results both reach openPartnerDetail, which routes by id or else by guid. Each click
 * handler first passes through its own ClickMethodProxy so that rapid repeats are dropped.
 */
package com.tormevik.android.megatron.app.lacontact;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonListFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntPartnerQueryVo;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntPartnersVO;
import com.tormevik.android.megatron.app.lacontact.adapter.EntPartnersAdapter;
import com.tormevik.android.megatron.app.lacontact.util.PartnerRouterUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.HashMap;
import java.util.List;

/**
 * 企业合作伙伴列表
 */
public class LAEntPartnersFragment extends CommonListFragment<EntPartnersVO> implements CommonListFragment.RequestProxy {

    /**
     * Read from the "type" argument in initViews and stays 0 if there are no arguments; it is sent
     * as entClassify with every request and passed to the search screen.
     */
    private int classifyType;//企业类型
    private TextView tvSearch;
    private Button btnFilter;
    private EntPartnersAdapter partnersAdapter;
    /**
     * Null until setParams is called; while null, requests carry only the page fields and
     * entClassify.
     */
    private EntPartnerQueryVo queryVo;//查询参数

    /**
     * The type is stored in the arguments Bundle under "type" so that Android can restore it when
     * it re-creates the fragment.
     */
    public static LAEntPartnersFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        LAEntPartnersFragment fragment = new LAEntPartnersFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view returned by super is ignored; this fragment's own inflated layout is what gets
        // returned.
        super.onCreateView(inflater, container, savedInstanceState);
        View contentView = inflater.inflate(R.layout.fragment_ent_partners, container, false);
        // findViews must run before initViews and bindListener, because both use tvSearch and
        // btnFilter.
        findViews(contentView);
        initViews();
        bindListener();

        return contentView;
    }

    private void findViews(View contentView) {
        tvSearch = contentView.findViewById(R.id.tvSearch);
        btnFilter = contentView.findViewById(R.id.btnFilter);
    }

    private void initViews() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            classifyType = arguments.getInt("type");
        }
        tvSearch.setText("请输入合作企业名称");
        btnFilter.setVisibility(View.VISIBLE);
        // Creates partnersAdapter, which the row click and onSuccess both read, so it exists
        // before any click or response is handled.
        setAdapter();
    }

    private void bindListener() {
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Created on the first click and then kept, so later clicks on this listener go
            // through the same proxy.
            private ClickMethodProxy clickProxy;

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                // 防抖：短时间内重复点击直接忽略
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/LAEntPartnersFragment$1",
                        "onItemClick", new Object[]{arg0, arg1, position, id});
                // A true result means the click is treated as a repeat, and nothing else happens.
                if (clickProxy.onItemClickProxy(param)) {
                    return;
                }
                // The list position is reduced by one before the adapter lookup; for example, a
                // tap at position 3 opens adapter item 2.
                EntPartnersVO entPartnersVO = partnersAdapter.getItem(position - 1);
                openPartnerDetail(entPartnersVO);
            }
        });

        // Registers this fragment as the page loader, so the base list calls onRequestData when it
        // needs a page.
        setRequestProxy(this);

        tvSearch.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/LAEntPartnersFragment$2",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                // Opens the search screen for the current type; on an OK result with an intent,
                // the partner in the "info" extra is opened the same way as a clicked row.
                AppRouterTool.goToSearchEntPartner(fragment, classifyType, false, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent intent) {
                        if (intent == null) {
                            return;
                        }
                        EntPartnersVO entPartnersVO = (EntPartnersVO) intent.getSerializableExtra("info");
                        openPartnerDetail(entPartnersVO);
                    }
                });
            }
        });

        btnFilter.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/LAEntPartnersFragment$3",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                ((LAEntPartnersActivity) activity).goToFilter();
            }
        });
    }

    @Override
    public void onRequestData(final int pageIndex, int pageSize) {
        HashMap<String, Object> paramsMap = new HashMap<String, Object>();

        paramsMap.put("pageIndex", pageIndex);
        paramsMap.put("pageSize", 10);
        paramsMap.put("entClassify", classifyType);
        // Each string filter is added only when it is non-empty, so blank fields are left out of
        // the query, while cooperation is always sent once queryVo is set.
        if (queryVo != null) {
            if (StringUtils.isNotEmpty(queryVo.getRegionCode()))
                paramsMap.put("regionCode", queryVo.getRegionCode());
            if (StringUtils.isNotEmpty(queryVo.getEntTypeDictGUID()))
                paramsMap.put("entTypeDictGUID", queryVo.getEntTypeDictGUID());
            if (StringUtils.isNotEmpty(queryVo.getStarLevelId()))
                paramsMap.put("starLevelId", queryVo.getStarLevelId());
            paramsMap.put("cooperation", queryVo.getCooperation());
            if (StringUtils.isNotEmpty(queryVo.getCoopClassify()))
                paramsMap.put("coopClassify", queryVo.getCoopClassify());
            if (StringUtils.isNotEmpty(queryVo.getTradeDictGUID()))
                paramsMap.put("tradeDictGUID", queryVo.getTradeDictGUID());
        }

        RetrofitManager.createUnicronService().getPartners(paramsMap)
                .enqueue(new MegatronCallback<List<EntPartnersVO>>(activity) {
            @Override
            public void onSuccess(TormevikBase<List<EntPartnersVO>> response) {
                // Page 1 means a fresh load, so the adapter's state reset by clearFirstPYMap is
                // cleared before the new first page replaces the earlier rows.
                if (pageIndex == 1) {
                    // 刷新时要清空
                    partnersAdapter.clearFirstPYMap();
                }
                requestSuccess(response.getData(), pageIndex);
            }

            @Override
            public void onFailure(TormevikBase<List<EntPartnersVO>> response) {
                // On failure, only the server message is shown, and no data is passed to
                // requestSuccess.
                showMessage(response.getMessage());
            }

            @Override
            public void onFinish() {
                requestFinish();
            }
        });
    }

    /**
     * 打开合作企业详情
     */
    private void openPartnerDetail(EntPartnersVO vo) {
        // id takes priority over guid; a partner with both fields empty opens nothing.
        if (StringUtils.isNotEmpty(vo.getId())) {
            PartnerRouterUtil.partnerRouter(activity, vo.getId());
        } else if (StringUtils.isNotEmpty(vo.getGuid())) {
            AppRouterTool.goToVirtualPartnerDetail(activity, vo.getGuid());
        }
    }

    /*-----------------------业务方法--------------------------*/

    public void setAdapter() {
        partnersAdapter = new EntPartnersAdapter(getContext());
        // Turns on grouped display in the adapter, which relates to the map cleared in onSuccess
        // on page 1.
        partnersAdapter.setShowGroup(true);
        setAdapter(partnersAdapter);
    }

    public void setParams(EntPartnerQueryVo queryVo) {
        // Only stores the filter; nothing here reloads the list, and the value is read on the next
        // onRequestData call.
        this.queryVo = queryVo;
    }


}
