/*
 * Shows one individual partner's base information and lets a permitted user open its edit screen.
 * newInstance stores the partner id in the arguments. onCreateView binds the views, reads that id,
 * fetches the record through the Retrofit service and fills the rows, hiding each optional row
 * whose value is empty. A separate background task decides whether the edit button is shown. After
 * the edit screen reports success, the record is fetched again with a loading dialog. Views must
 * be found before any load starts, because the bind step writes into them.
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
 * 个人客户基本信息Fragment
 */
public class IndividualClientBaseInfoFragment extends CommonFragment{

    /**
     * Inflated layout, set once in onCreateView and used by the private findViewById helper, so it
     * must be assigned before findViews runs.
     */
    private View rootView;
    private TextView editView;//编辑按钮

    private TextView customerCodeView;//客户编号
    private LinearLayout customerTypeLayout;//客户类型容器
    private TextView customerTypeView;//客户类型
    private LinearLayout cityLayout;//城市容器
    private TextView cityView;//城市
    private LinearLayout addressLayout;//联系地址容器
    private TextView addressView;//联系地址
    private LinearLayout phoneLayout;//联系电话容器
    private TextView phoneView;//联系电话
    private LinearLayout emailLayout;//邮箱容器
    private TextView emailView;//邮箱
    private LinearLayout remarkLayout;//备注容器
    private TextView remarkView;//备注

    /**
     * Partner id read from the "coopPartnerId" argument; it stays null if the fragment was created
     * without arguments, and is then passed on as null to both the fetch and the edit route.
     */
    private String partnerId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters: views are looked up before initViews starts the load and the authority
        // task, whose callbacks write into them, and the click listener is bound last.
        rootView = inflater.inflate(R.layout.fragment_individual_client_base_info, container, false);
        findViews();
        initViews();
        bindListener();

        return rootView;
    }

    private void bindListener() {
        editView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/IndividualClientBaseInfoFragment$1",
                        "onClick", new Object[]{view});
                // When the proxy returns true, the click is dropped here and nothing below runs.
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // Permission is checked again at click time with the same "y2a2" code that
                // ButtonAuthorityTask uses for visibility; the edit screen opens only from the
                // success callback.
                CodePermissionUtil.judgeCodePermissionByButtonCode(activity, "y2a2", new CodePermissionUtil.CodePermissionCallBack() {
                    @Override
                    public void onCodePermissionSuccess() {
                        AppRouterTool.goToEditPersonPartner(fragment, 2, partnerId, new ActivityResultCallback() {
                            @Override
                            public void onResultOk(Intent data) {
                                // Only an OK result from the edit screen reloads, and this time
                                // with the loading dialog because the screen already shows data.
                                loadInfo(true);
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * The generic return lets callers assign without a cast; the type is inferred from the
     * assignment, so a view of the wrong class fails with ClassCastException at the call site.
     */
    private <T extends View> T findViewById(@IdRes int resID) {
        return rootView.findViewById(resID);
    }

    private void findViews() {
        editView = findViewById(R.id.tvEdit);
        customerCodeView = findViewById(R.id.tvCustomerCode);
        customerTypeLayout = findViewById(R.id.lltCustomerType);
        customerTypeView = findViewById(R.id.tvCustomerType);
        cityLayout = findViewById(R.id.lltCity);
        cityView = findViewById(R.id.tvCity);
        addressLayout = findViewById(R.id.lltAddress);
        addressView = findViewById(R.id.tvAddress);
        phoneLayout = findViewById(R.id.lltPhone);
        phoneView = findViewById(R.id.tvPhone);
        emailLayout = findViewById(R.id.lltEmail);
        emailView = findViewById(R.id.tvEmail);
        remarkLayout = findViewById(R.id.lltRemark);
        remarkView = findViewById(R.id.tvRemark);
    }

    private void initViews() {
        // These arguments are written by newInstance; a fragment created any other way keeps
        // partnerId null.
        Bundle params = getArguments();
        if(params != null){
            partnerId = params.getString("coopPartnerId");
        }

        // The first load runs without a dialog; the reload after an edit passes true instead.
        loadInfo(false);

        // Edit-button visibility is decided asynchronously and independently of the info load, so
        // either one may finish first.
        ButtonAuthorityTask task = new ButtonAuthorityTask(this);
        task.execute();
    }

    private void bindPartnerInfo(PartnerBaseInfo partnerBaseInfo){
        // A null payload leaves every view as it was, including values from an earlier successful
        // load.
        if(partnerBaseInfo == null){
            return;
        }

        // The code row is filled without a check and never hidden, even for an empty value; every
        // row below follows the show-if-not-empty, otherwise-GONE pattern.
        customerCodeView.setText(partnerBaseInfo.getCustomerCode());//客户编号

        if(StringUtils.isNotEmpty(partnerBaseInfo.getCity())){//城市
            cityLayout.setVisibility(View.VISIBLE);
            cityView.setText(partnerBaseInfo.getCity());
        }else{
            cityLayout.setVisibility(View.GONE);
        }

        // The customer type row is filled from the cooperation classification value.
        if(StringUtils.isNotEmpty(partnerBaseInfo.getCoopClassify())){//合作伙伴分类
            customerTypeLayout.setVisibility(View.VISIBLE);
            customerTypeView.setText(partnerBaseInfo.getCoopClassify());
        }else{
            customerTypeLayout.setVisibility(View.GONE);
        }

        if(StringUtils.isNotEmpty(partnerBaseInfo.getAddress())){//联系地址
            addressLayout.setVisibility(View.VISIBLE);
            addressView.setText(partnerBaseInfo.getAddress());
        }else{
            addressLayout.setVisibility(View.GONE);
        }

        if(StringUtils.isNotEmpty(partnerBaseInfo.getCooperMobile())){//联系电话
            phoneLayout.setVisibility(View.VISIBLE);
            phoneView.setText(partnerBaseInfo.getCooperMobile());
        }else{
            phoneLayout.setVisibility(View.GONE);
        }

        if(StringUtils.isNotEmpty(partnerBaseInfo.getEmail())){//电子邮箱
            emailLayout.setVisibility(View.VISIBLE);
            emailView.setText(partnerBaseInfo.getEmail());
        }else{
            emailLayout.setVisibility(View.GONE);
        }

        if(StringUtils.isNotEmpty(partnerBaseInfo.getRemark())){//备注
            remarkLayout.setVisibility(View.VISIBLE);
            remarkView.setText(partnerBaseInfo.getRemark());
        }else{
            remarkLayout.setVisibility(View.GONE);
        }

        // The star level is drawn by the host only when the host is a PartnerDetailActivity; under
        // any other host this step is skipped.
        if(activity instanceof PartnerDetailActivity){
            ((PartnerDetailActivity)activity).drawRbStarLevel(partnerBaseInfo.getStarLevelDictId());
        }
    }

    /**
     * 加载基本信息
     * @param isShowLoadDialog 是否显示加载框
     */
    private void loadInfo(final boolean isShowLoadDialog){
        // The dialog is shown only when requested, and onFinish checks the same flag before
        // dismissing, so show and dismiss stay paired.
        if(isShowLoadDialog) getLoadDialog().show();
        RetrofitManager.createUnicronService().getCoopEntInfo(partnerId).enqueue(new MegatronCallback<PartnerBaseInfo>(activity) {
            @Override
            public void onFailure(TormevikBase<PartnerBaseInfo> baseResult) {
                // A failure shows the server's message and leaves any previously bound data on
                // screen.
                showMessage(baseResult.getMessage());
            }

            @Override
            public void onFinish() {
                if(isShowLoadDialog) getLoadDialog().dismiss();
            }

            @Override
            public void onSuccess(TormevikBase<PartnerBaseInfo> baseResult) {
                bindPartnerInfo(baseResult.getData());
            }
        });
    }

    /**
     * Checks the "y2a2" button authority in the background and then shows or hides the edit
     * button. It is static and receives the fragment through WeakAsyncTask rather than holding an
     * outer reference.
     */
    private static class ButtonAuthorityTask extends WeakAsyncTask<Void, Void, Void, IndividualClientBaseInfoFragment> {

        /**
         * Written in doInBackground and read in onPostExecute; it stays false when the activity
         * was already finishing, which would hide the button.
         */
        private boolean isHaveButtonAuthority;

        ButtonAuthorityTask(IndividualClientBaseInfoFragment fragment) {
            super(fragment);
        }

        @Override
        protected Void doInBackground(IndividualClientBaseInfoFragment fragment, Void... params) {
            // Skips the authority check when the host activity is closing.
            if(fragment.activity.isFinishing()){
                return null;
            }

            isHaveButtonAuthority = AuthorityUtil.isHaveButtonAuthority(fragment.activity, "y2a2");

            return null;
        }

        @Override
        protected void onPostExecute(IndividualClientBaseInfoFragment fragment, Void aVoid) {
            // Checked again because the activity may have started finishing while the background
            // check ran; the view is then left untouched.
            if(fragment.activity.isFinishing()){
                return;
            }

            if(isHaveButtonAuthority){
                fragment.editView.setVisibility(View.VISIBLE);
            }else{
                fragment.editView.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Factory that stores the id under the same "coopPartnerId" key that initViews reads; a null
     * id is stored as given.
     */
    public static IndividualClientBaseInfoFragment newInstance(String coopPartnerId) {
        IndividualClientBaseInfoFragment fragment = new IndividualClientBaseInfoFragment();
        Bundle params = new Bundle();
        params.putString("coopPartnerId", coopPartnerId);
        fragment.setArguments(params);
        return fragment;
    }
}
