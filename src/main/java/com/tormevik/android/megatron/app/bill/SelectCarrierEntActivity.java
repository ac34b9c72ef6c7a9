/*
 * Lets the user pick a carrier enterprise and returns it to the caller as the "OBJECT" extra with
 * RESULT_OK, either from the paged list here or from a separate search screen. onCreate wires the
 * views, then starts an authority task; the list fragment is built only when that task finishes,
 * so the list and the add button wait on the "y2a4" permission check. The fragment asks for each
 * page through loadPartners, which calls the partner endpoint and passes the rows back to the
 * fragment. Adding a carrier, or receiving an UpdateListEntEvent, refreshes the list.
 */
package com.tormevik.android.megatron.app.bill;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.PaginationListFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.RequestAuthorityTaskCallback;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntPartnersVO;
import com.tormevik.android.megatron.app.bean.lacontact.info.UpdateListEntEvent;
import com.tormevik.android.megatron.app.bill.adapter.SelectCarrierEntAdapter;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.laresource.util.CodePermissionUtil;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择承运商
 */
public class SelectCarrierEntActivity extends CommonFragmentActivity {

    private Button btnBarBack;
    private TextView tvTitle;
    private Button btnTitleRight;
    private LinearLayout lltSearch;

    /**
     * Stays null until the authority task finishes and initFragment runs, which is why the
     * add-carrier result and the event handler both check it before refreshing.
     */
    private PaginationListFragment listFragment;
    /**
     * Written in requestAuthorityDoing and read in requestAuthorityFinish, so it is only
     * meaningful once the task has finished.
     */
    private boolean hasButtonAuthority;

    /**
     * Created in initViews, and bindListener registers the row click on it, so initViews must run
     * before bindListener.
     */
    private SelectCarrierEntAdapter adapter;

    /**
     * Read from the launching intent, defaulting to false; it is forwarded to the search screen
     * and, when true, adds filterVirEnt=1 to every page request.
     */
    private boolean filterVirEnt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_carrier_ent);

        // The order matters: initViews needs the views found here, and bindListener needs both the
        // views and the adapter created in initViews.
        findViews();
        initViews();
        bindListener();
    }

    private void findViews() {
        btnBarBack = findViewById(R.id.btnBarBack);
        tvTitle = findViewById(R.id.tvTitle);
        btnTitleRight = findViewById(R.id.btnTitleRight);
        lltSearch = findViewById(R.id.lltSearch);
    }

    private void initViews() {
        filterVirEnt = getIntent().getBooleanExtra("filterVirEnt", false);

        tvTitle.setText("承运商");
        Drawable drawable = getResources().getDrawable(R.drawable.icon_title_bar_round_add);
        // setCompoundDrawables draws the drawable at its own bounds, so without setBounds the icon
        // would have zero size; the bounds use the drawable's minimum width and height.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        btnTitleRight.setCompoundDrawables(null, null, drawable, null);

        adapter = new SelectCarrierEntAdapter(activity);
        adapter.setShowGroup(true);

        // The permission flag is computed in requestAuthorityDoing, and requestAuthorityFinish
        // then builds the list and shows the add button only when the flag is true.
        startRequestAuthorityTask(new RequestAuthorityTaskCallback() {
            @Override
            public void requestAuthorityDoing() {
                hasButtonAuthority = AuthorityUtil.isHaveButtonAuthority(activity, "y2a4");
            }

            @Override
            public void requestAuthorityFinish() {
                initFragment();
                btnTitleRight.setVisibility(hasButtonAuthority ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void bindListener() {
        btnBarBack.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // The proxy uses the class string and method name to tell which listener was
                // clicked, and the view is passed as the call's argument.
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/bill/SelectCarrierEntActivity$4",
                        "onClick", new Object[]{view});
                // Ignore repeated clicks
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                finish();
            }
        });
        lltSearch.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/bill/SelectCarrierEntActivity$5",
                        "onClick", new Object[]{view});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // Opens the search screen with 2, the same value this screen sends as entClassify,
                // plus the filter flag. On an OK result with data, the "info" partner is returned
                // straight to this screen's caller; a null intent leaves this screen open.
                AppRouterTool.goToSearchEntPartner(activity, 2, filterVirEnt, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        if (data != null) {
                            EntPartnersVO partnerVO = (EntPartnersVO) data.getSerializableExtra("info");
                            setResultAndFinish(partnerVO);
                        }
                    }
                });
            }
        });

        btnTitleRight.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/bill/SelectCarrierEntActivity$6",
                        "onClick", new Object[]{view});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // Checks the "y2a4" code again at click time before opening the add-carrier
                // screen. An OK result reloads the list so the new carrier appears.
                CodePermissionUtil.judgeCodePermissionByButtonCode(activity, "y2a4", new CodePermissionUtil.CodePermissionCallBack() {
                    @Override
                    public void onCodePermissionSuccess() {
                        AppRouterTool.goToAddCarrier(activity, new ActivityResultCallback(){

                            @Override
                            public void onResultOk(Intent data){
                                if(listFragment != null) {
                                    listFragment.refreshListView();
                                }
                            }
                        });
                    }
                });
            }
        });

        // Tapping a row returns that row's partner to the caller and closes the screen.
        adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                EntPartnersVO partnerVO = adapter.getDataByPosition(position);
                setResultAndFinish(partnerVO);
            }
        });
    }

    private void initFragment() {
        // The request proxy sends every page the fragment asks for to loadPartners, which must
        // report back through requestSuccess and requestFinish.
        listFragment = new PaginationListFragment.Builder<EntPartnersVO>()
                .setAdapter(adapter)
                .setRefreshAfterCreated(true)
                .setRequestProxy(new PaginationListFragment.RequestProxy() {
                    @Override
                    public void onRequestData(int pageIndex, int pageSize) {
                        loadPartners(pageIndex, pageSize);
                    }
                })
                .build();

        listFragment.bindParent(activity, R.id.flContent);
    }

    /**
     * The caller reads the chosen partner under the "OBJECT" key. Both the list tap and the search
     * result end here.
     */
    private void setResultAndFinish(EntPartnersVO partnersVO){
        Intent intent = new Intent();
        intent.putExtra("OBJECT", partnersVO);
        activity.setResult(RESULT_OK, intent);
        activity.finish();
    }

    /**
     * pageIndex is final because the callback below captures it to tell the fragment which page
     * the response belongs to.
     */
    private void loadPartners(final int pageIndex, int pageSize) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        params.put("entClassify", 2);
        // When the flag is false the key is left out entirely rather than sent as 0.
        if (filterVirEnt) {
            params.put("filterVirEnt", 1);
        }

        RetrofitManager.createUnicronService().getPartners(params)
                .enqueue(new MegatronCallback<List<EntPartnersVO>>(activity) {
            @Override
            public void onFailure(TormevikBase<List<EntPartnersVO>> baseResult) {
                showMessage(baseResult.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<List<EntPartnersVO>> baseResult) {
                // Page 1 means the list is reloading from the start, so the adapter's map is
                // cleared first; for page 2 and later it is kept so entries build up across pages.
                if (pageIndex == 1) {
                    adapter.clearFirstPYMap();
                }
                listFragment.requestSuccess(baseResult.getData(), pageIndex);
            }

            @Override
            public void onFinish() {
                // Passes the page number back so the fragment can end its loading state for that
                // specific page.
                listFragment.requestFinish(pageIndex);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateListEntEvent(UpdateListEntEvent event) {
        // The event can arrive before the authority task has built the fragment, so a null
        // fragment means there is nothing to refresh yet.
        if (listFragment != null) {
            listFragment.refreshListView();
        }
    }
    
    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }

}
