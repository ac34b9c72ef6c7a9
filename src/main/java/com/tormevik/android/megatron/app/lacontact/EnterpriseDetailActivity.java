/*
 * Loads the current company's base information and shows it as ordered label and value rows. Each
 * successful fetch also copies the logo and name into the stored login company record. The edit
 * button serializes the fetched data, with the auth flag taken from the intent, to JSON and opens
 * the edit screen. A refresh event received on the main thread refetches, so edits made elsewhere
 * show up here.
 */
package com.tormevik.android.megatron.app.lacontact;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.EnterpriseDetailRefreshEvent;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntCoopInfo;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.EntType;
import com.tormevik.android.megatron.app.bean.lalogin.info.LoginEntVO;
import com.tormevik.android.megatron.app.lacontact.widget.EnterpriseDetailVerLayout;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.bean.cityselect.City;
import com.tormevik.android.megatron.app.ui.cityselect.DBHelper;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 企业信息
 */
public class EnterpriseDetailActivity extends CommonFragmentActivity{

    private View backView;
    private View editView;
    private TextView titleView;
    private EnterpriseDetailVerLayout detailLayout;

    /**
     * Null until a fetch returns data, and reset to null if a later fetch returns none; edit
     * clicks are ignored while it is null.
     */
    private EntCoopInfo entInfo;
    /**
     * Read from the intent with false as default, and copied into entInfo only at edit time.
     */
    private boolean isAuth;

    /**
     * Local lookup used to turn the company's region code into a readable region name.
     */
    private DBHelper dbHelper;

    private void bindListener(){
        editView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/EnterpriseDetailActivity$1",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                if(entInfo == null){
                    return;
                }
                // Set just before serializing so the JSON handed to the edit screen carries the
                // flag.
                entInfo.setAuth(isAuth);
                String entInfoJson = JSON.toJSONString(entInfo);
                AppRouterTool.gotoEnterpriseDetailEditActivity(EnterpriseDetailActivity.this, entInfoJson);
            }
        });

        backView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/EnterpriseDetailActivity$2",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_detail);
        findViews();
        initViews();
        bindListener();
    }

    /**
     * 控件初始化
     */
    private void findViews(){
        titleView = findViewById(R.id.tvTitle);
        backView = findViewById(R.id.btnBarBack);
        editView = findViewById(R.id.tvEditor);
        detailLayout = findViewById(R.id.detailLayout);
    }


    /**
     * 视图初始化
     */
    private void initViews(){
        titleView.setText("企业信息");
        isAuth = getIntent().getBooleanExtra("isAuth", false);
        dbHelper = new DBHelper(this);
        loadEntData();
    }

    /**
     * 显示企业信息
     */
    private void showEntDetail(){
        // Insertion order becomes row order on screen, which a plain HashMap would not keep.
        Map<String, String> showMap = new LinkedHashMap<>();

        showMap.put("企业Logo", valueOrEmpty(entInfo.getLogo()));
        showMap.put("企业名称", valueOrEmpty(entInfo.getName()));

        EntType entType = EntType.getEnumForId(entInfo.getEntTypeCode());
        showMap.put("企业类型",entType.getStrValue());
        showMap.put("所属行业", valueOrEmpty(entInfo.getNewBelongIndustryName()));

        // The region row is added only when the code resolves to a city; otherwise it is left out
        // entirely.
        City city = dbHelper.getCityByCode(entInfo.getRegionCode());
        if(city != null){
            // Comma-separated parts are joined with hyphens, e.g. "A,B,C" becomes "A-B-C".
            String regionName = StringUtils.isEmptyByString(city.getDetailsName()).replaceAll(",","-");
            showMap.put("所在区域", regionName);
        }

        showMap.put("详细地址", valueOrEmpty(entInfo.getAddress()));
        showMap.put("联系方式", valueOrEmpty(entInfo.getHotLine()));
        showMap.put("企业简介", valueOrEmpty(entInfo.getProfile()));

        detailLayout.setData(showMap);

        //同步企业信息到首选项
        LoginEntVO loginEntVO = PreferUtils.getUserInfoCheckByPfM().getLoginEnt();
        // Only an existing stored login company is updated; none is created here.
        if(loginEntVO != null){
            loginEntVO.setEntLogo(entInfo.getLogo());
            loginEntVO.setEntName(entInfo.getName());
            PreferUtils.saveLoginEntInfo(activity, loginEntVO);
        }
    }

    /**
     * Maps both null and "" to "", so every row but the type row holds a non-null value.
     */
    private String valueOrEmpty(String value) {
        return TextUtils.isEmpty(value) ? "" : value;
    }

    /**
     * 企业详情基础数据加载
     */
    private void loadEntData(){
        fetchEntBaseInfo();
    }

    /**
     * 获取基础企业详情
     */
    private void fetchEntBaseInfo(){
        getLoadDialog().show();
        RetrofitManager.createUnicronService()
                .getEntBaseInfo()
                .enqueue(new MegatronCallback<EntCoopInfo>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<EntCoopInfo> response) {
                        // A response with no data keeps the previous rows on screen but clears
                        // entInfo, which disables editing.
                        entInfo = response.getData();
                        if(entInfo != null){
                            showEntDetail();
                        }
                    }

                    @Override
                    public void onFailure(TormevikBase<EntCoopInfo> response) {
                        // The dialog is dismissed here and again in onFinish.
                        showMessage(response.getMessage());
                        getLoadDialog().dismiss();
                    }

                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                    }
                });
    }

    /**
     * Runs on the main thread, as fetchEntBaseInfo shows a dialog and its result updates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRefreshDetail(EnterpriseDetailRefreshEvent eventData){
        fetchEntBaseInfo();
    }
}
