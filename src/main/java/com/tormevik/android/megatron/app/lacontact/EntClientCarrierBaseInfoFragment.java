/*
 * Fragment that shows the basic information of one enterprise partner, either a customer
 * (partnerType 1) or a carrier (any other value), fetched by partner id from a service call.
 * newInstance packs the type and id into the arguments; onCreateView inflates the layout, finds
 * the views, reads the arguments, starts the load and a background permission check, then binds
 * the edit click. The edit button is shown only when AuthorityCheckTask finds the permission code
 * for the type, and a click checks the code again before routing to the matching edit screen. A
 * successful edit result reloads the info with a loading dialog, and each empty field hides its
 * whole row.
 */
package com.tormevik.android.megatron.app.lacontact;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

import com.tormevik.android.common.resource.app.WeakAsyncTask;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.PartnerBaseInfo;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.laresource.util.CodePermissionUtil;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 企业客户/承运商基本信息Fragment
 */
public class EntClientCarrierBaseInfoFragment extends CommonFragment {

    private View rootView;

    private TextView editButton;            // "编辑"按钮
    private TextView customerCodeView;      // 客户/承运商编码
    private LinearLayout customerTypeLayout;     // 客户/承运商类型布局
    private TextView customerTypeView;           // 客户/承运商类型
    private LinearLayout cityLayout;             // 所属城市布局
    private TextView cityView;                   // 所属城市
    private LinearLayout addressLayout;          // 地址布局
    private TextView addressView;                // 地址内容
    private LinearLayout telLayout;              // 固定电话布局
    private TextView telView;                    // 固定电话
    private LinearLayout faxLayout;              // 传真布局
    private TextView faxView;                    // 传真
    private LinearLayout linkmanLayout;          // 联系人布局
    private TextView linkmanView;                // 联系人
    private LinearLayout phoneLayout;            // 联系方式布局
    private TextView phoneView;                  // 联系方式
    private LinearLayout emailLayout;            // 联系人邮箱布局
    private TextView emailView;                  // 联系人邮箱
    private LinearLayout remarkLayout;           // 备注布局
    private TextView remarkView;                 // 备注
    private TextView titleCustomerCodeView;      // 客户编码的标题View
    private TextView titleCustomerTypeView;      // 客户类型的标题View

    /**
     * Keeps 1 only when there are no arguments; with arguments, Bundle.getInt returns 0 for a
     * missing key, which this code treats as carrier.
     */
    private int partnerType = 1;                // 客户类型 1客户，其他为承运商
    private String partnerId;                   // 企业合作伙伴id

    /**
     * 点击事件绑定
     */
    private void bindListener() {
        editButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                // Created lazily and owned by this listener, so the proxy's state belongs to the
                // edit button alone.
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam mhp = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/EntClientCarrierBaseInfoFragment$1",
                        "onClick", new Object[]{v});
                // When the proxy returns true the click is dropped and no permission check starts.
                if (clickProxy.onClickProxy(mhp)) {
                    return;
                }

                // Customers use code y2a2 and carriers y2a5, the same codes AuthorityCheckTask
                // uses to decide whether the button is visible; routing happens only in the
                // success callback.
                if(partnerType == 1){
                    //企业客户
                    CodePermissionUtil.judgeCodePermissionByButtonCode(activity, "y2a2", new CodePermissionUtil.CodePermissionCallBack() {
                        @Override
                        public void onCodePermissionSuccess() {
                            // activityResultCallback is passed along so an OK result from the edit
                            // screen triggers a reload.
                            AppRouterTool.goToEditEntPartner(fragment, 2, partnerId, activityResultCallback);
                        }
                    });

                }else{
                    //企业承运商
                    CodePermissionUtil.judgeCodePermissionByButtonCode(activity, "y2a5", new CodePermissionUtil.CodePermissionCallBack() {
                        @Override
                        public void onCodePermissionSuccess() {
                            AppRouterTool.goToEditCarrier(fragment, 2, partnerId, activityResultCallback);
                        }
                    });
                }
            }
        });
    }

    /**
     * 获取控件对象
     */
    private <T extends View> T findViewById(@IdRes int id){
        // Searches inside rootView, so it works only after onCreateView has assigned rootView.
        return rootView.findViewById(id);
    }

    /**
     * 获得控件对象
     */
    private void findViews() {
        // All lookups go through the private findViewById above, which resolves them against the
        // inflated rootView.
        editButton = findViewById(R.id.tvEdit);
        customerCodeView = findViewById(R.id.tvCustomerCode);
        customerTypeLayout = findViewById(R.id.lltCustomerType);
        customerTypeView = findViewById(R.id.tvCustomerType);
        cityLayout = findViewById(R.id.lltCity);
        cityView = findViewById(R.id.tvCity);
        addressLayout = findViewById(R.id.lltAddress);
        addressView = findViewById(R.id.tvAddress);
        telLayout = findViewById(R.id.lltTel);
        telView = findViewById(R.id.tvTel);
        faxLayout = findViewById(R.id.lltFax);
        faxView = findViewById(R.id.tvFax);
        linkmanLayout = findViewById(R.id.lltLinkman);
        linkmanView = findViewById(R.id.tvLinkman);
        phoneLayout = findViewById(R.id.lltPhone);
        phoneView = findViewById(R.id.tvPhone);
        emailLayout = findViewById(R.id.lltEmail);
        emailView = findViewById(R.id.tvEmail);
        remarkLayout = findViewById(R.id.lltRemark);
        remarkView = findViewById(R.id.tvRemark);
        titleCustomerCodeView = findViewById(R.id.tvTitleCustomerCode);
        titleCustomerTypeView = findViewById(R.id.tvTitleCustomerType);
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        Bundle arguments = getArguments();
        // Reads the keys written by newInstance; a missing coopPartnerId leaves partnerId null and
        // that null is sent in the request.
        if(arguments != null){
            partnerType = arguments.getInt("partnerType");
            partnerId = arguments.getString("coopPartnerId");
        }

        // 加载合作客户信息
        loadPartnerInfo(false);

        // 权限检查
        new AuthorityCheckTask(this).execute();
    }

    /**
     * 获得本Fragment的对象
     * @param partnerType 客户类型 1客户，其他为承运商
     * @param coopPartnerId 合作伙伴ID
     * @return EntClientCarrierBaseInfoFragment
     */
    public static EntClientCarrierBaseInfoFragment newInstance(int partnerType, String coopPartnerId) {
        // The argument keys here must match the ones read in initViews.
        EntClientCarrierBaseInfoFragment fragment = new EntClientCarrierBaseInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("partnerType", partnerType);
        bundle.putString("coopPartnerId", coopPartnerId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 绑定数据到控件上
     * @param info 合作客户信息
     */
    private void bindPartnerInfo(PartnerBaseInfo info) {
        // A null result changes nothing, so every view keeps its current content and visibility.
        if(info != null){
            // Both title labels are fixed strings picked by type; they are set only when data
            // arrives.
            if(partnerType == 1){
                titleCustomerCodeView.setText("\u5ba2\u6237\u7f16\u7801");
                titleCustomerTypeView.setText("\u5ba2\u6237\u7c7b\u578b");
            }else{
                titleCustomerCodeView.setText("\u627f\u8fd0\u5546\u7f16\u7801");
                titleCustomerTypeView.setText("\u627f\u8fd0\u5546\u7c7b\u578b");
            }

            // The code row is always shown and set, even when the value is empty.
            customerCodeView.setText(info.getCustomerCode());

            // Each optional row is set VISIBLE or GONE on every bind, so a reload can show or hide
            // it again; e.g. an empty city hides the city row, and a later reload with a city
            // shows it.
            if(StringUtils.isNotEmpty(info.getCity())){
                cityLayout.setVisibility(View.VISIBLE);
                cityView.setText(info.getCity());
            }else{
                cityLayout.setVisibility(View.GONE);
            }

            if(StringUtils.isNotEmpty(info.getCoopClassify())){
                customerTypeLayout.setVisibility(View.VISIBLE);
                customerTypeView.setText(info.getCoopClassify());
            }else{
                customerTypeLayout.setVisibility(View.GONE);
            }

            if(StringUtils.isNotEmpty(info.getAddress())){
                addressLayout.setVisibility(View.VISIBLE);
                addressView.setText(info.getAddress());
            }else{
                addressLayout.setVisibility(View.GONE);
            }

            if(StringUtils.isNotEmpty(info.getTel())){
                telLayout.setVisibility(View.VISIBLE);
                telView.setText(info.getTel());
            }else{
                telLayout.setVisibility(View.GONE);
            }

            if(StringUtils.isNotEmpty(info.getFax())){
                faxLayout.setVisibility(View.VISIBLE);
                faxView.setText(info.getFax());
            }else{
                faxLayout.setVisibility(View.GONE);
            }

            if(StringUtils.isNotEmpty(info.getLinkman())){
                linkmanLayout.setVisibility(View.VISIBLE);
                linkmanView.setText(info.getLinkman());
            }else{
                linkmanLayout.setVisibility(View.GONE);
            }

            if(StringUtils.isNotEmpty(info.getPhone())){
                phoneLayout.setVisibility(View.VISIBLE);
                phoneView.setText(info.getPhone());
            }else{
                phoneLayout.setVisibility(View.GONE);
            }

            if(StringUtils.isNotEmpty(info.getEmail())){
                emailLayout.setVisibility(View.VISIBLE);
                emailView.setText(info.getEmail());
            }else{
                emailLayout.setVisibility(View.GONE);
            }

            if(StringUtils.isNotEmpty(info.getRemark())){
                remarkLayout.setVisibility(View.VISIBLE);
                remarkView.setText(info.getRemark());
            }else{
                remarkLayout.setVisibility(View.GONE);
            }

            // Star level and industry are handed to the host activity only when it is a
            // PartnerDetailActivity; in any other host they are not shown.
            if(activity instanceof PartnerDetailActivity){
                ((PartnerDetailActivity)activity).drawRbStarLevel(info.getStarLevelDictId());
                ((PartnerDetailActivity)activity).drawIndustryName(info.getTradeDictGuid());
            }
        }
    }

    /**
     * 加载合作客户信息
     */
    private void loadPartnerInfo(boolean showLoading) {
        // The first load passes false, so no dialog appears; the reload after an edit passes true.
        if (showLoading) getLoadDialog().show();

        RetrofitManager.createUnicronService()
                .getCoopEntInfo(partnerId)
                .enqueue(new MegatronCallback<PartnerBaseInfo>(activity) {
                    @Override
                    public void onFailure(TormevikBase<PartnerBaseInfo> tormevikBase) {
                        showMessage(tormevikBase.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        // Gated by the same flag as show, so a load that did not show the dialog
                        // never dismisses one.
                        if (showLoading) getLoadDialog().dismiss();
                    }

                    @Override
                    public void onSuccess(TormevikBase<PartnerBaseInfo> response) {
                        // getData may be null; bindPartnerInfo then leaves the views unchanged.
                        bindPartnerInfo(response.getData());
                    }
                });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView must be assigned before findViews, because every lookup goes through it.
        rootView = inflater.inflate(R.layout.fragment_ent_client_carrier_base_info, container, false);
        findViews();
        initViews();
        bindListener();
        return rootView;
    }

    /**
     * Initialized with the fragment, so it exists before any edit click can pass it on.
     */
    private ActivityResultCallback activityResultCallback = new ActivityResultCallback() {
        @Override
        public void onResultOk(Intent data) {
            // Passes true so the loading dialog covers the refresh after an edit.
            loadPartnerInfo(true);
        }
    };

    /**
     * 编辑权限检查
     */
    private static class AuthorityCheckTask extends WeakAsyncTask<Void,Void,Void,EntClientCarrierBaseInfoFragment> {
        /**
         * Written in doInBackground and read in onPostExecute; it stays false when the lookup is
         * skipped, and false means the edit button is hidden.
         */
        private boolean hasAuthority;

        AuthorityCheckTask(EntClientCarrierBaseInfoFragment fragment) {
            // The fragment goes to WeakAsyncTask, which passes it back to both hooks below as a
            // parameter.
            super(fragment);
        }

        @Override
        protected Void doInBackground(EntClientCarrierBaseInfoFragment fragment, Void... voids) {
            // Skips the permission lookup when the host activity is already finishing.
            if (fragment.activity.isFinishing()) return null;
            // Uses the same type-to-code mapping as the edit click: 1 checks y2a2, anything else
            // y2a5.
            if(fragment.partnerType == 1){
                //客户
                hasAuthority = AuthorityUtil.isHaveButtonAuthority(fragment.activity, "y2a2");
            }else{
                //承运商
                hasAuthority = AuthorityUtil.isHaveButtonAuthority(fragment.activity, "y2a5");
            }
            return null;
        }

        @Override
        protected void onPostExecute(EntClientCarrierBaseInfoFragment fragment, Void aVoid) {
            // Does not touch the views once the host activity is finishing.
            if (fragment.activity.isFinishing()) return;
            // GONE rather than INVISIBLE, so the hidden button takes no space in the layout.
            fragment.editButton.setVisibility(hasAuthority ? View.VISIBLE : View.GONE);
        }
    }
}
