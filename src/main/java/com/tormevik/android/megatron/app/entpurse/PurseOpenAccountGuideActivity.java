/*
 * Wallet-opening landing screen. It reads verifyType from the launching intent and shows either
 * the goods-owner or the carrier tip and explanation layouts, depending on PreferUtils.isGoodsEnt.
 * Its single button hands verifyType to RolePermissionUtil.goToOpenAccountRoute and then closes
 * this screen.
 */
package com.tormevik.android.megatron.app.entpurse;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.laresource.util.RolePermissionUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 钱包开通首页
 */
public class PurseOpenAccountGuideActivity extends CommonActivity {

    private TextView    titleView;
    private Button      openAccountButton;
    private LinearLayout carrierTipsLayout;
    private LinearLayout goodsTipsLayout;
    private LinearLayout carrierExplanationLayout;
    private LinearLayout goodsExplanationLayout;

    /**
     * Stays 0 when the intent has no "verifyType" extra; it is passed unchanged to the route
     * helper.
     */
    private int verifyType = 0;  //审核状态

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purse_open_account_guide);

        // findViews must run first, because initViews sets text and visibility on the looked-up
        // views.
        findViews();
        initViews();
        bindListener();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(this.activity);
    }

    /**
     * 绑定监听器
     */
    private void bindListener() {
        openAccountButton.setOnClickListener(new View.OnClickListener(){
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if(clickProxy == null){
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam methodHookParam = MethodHookParam.newInstance("com/tormevik/android/megatron/app/entpurse/PurseOpenAccountGuideActivity$1", "onClick", new Object[]{v});
                // A true result from onClickProxy drops the tap, so no route is opened.
                if( clickProxy.onClickProxy(methodHookParam)){
                    return;
                }

                // verifyType is the value read in initViews. Finishing after routing takes this
                // screen off the back stack.
                RolePermissionUtil.goToOpenAccountRoute(activity, verifyType);
                finish();
            }
        });
    }

    /**
     * 初始化试图控件
     */
    private void initViews() {
        titleView.setText("钱包开通");
        // This is read in onCreate, before any click can reach the listener that uses it.
        verifyType = getIntent().getIntExtra("verifyType", 0);
        // Exactly one pair of tip and explanation layouts is visible: goods when isGoodsEnt is
        // true, carrier otherwise.
        if(PreferUtils.isGoodsEnt()){//货主端
            goodsTipsLayout.setVisibility(View.VISIBLE);
            goodsExplanationLayout.setVisibility(View.VISIBLE);
            carrierTipsLayout.setVisibility(View.GONE);
            carrierExplanationLayout.setVisibility(View.GONE);
        }else {
            goodsTipsLayout.setVisibility(View.GONE);
            goodsExplanationLayout.setVisibility(View.GONE);
            carrierTipsLayout.setVisibility(View.VISIBLE);
            carrierExplanationLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 关联试图控件
     */
    private void findViews() {
        titleView = findViewById(R.id.tvTitle);
        openAccountButton = findViewById(R.id.btnImmediatelyOpen);
        carrierTipsLayout = findViewById(R.id.lltCarrierTips);
        goodsTipsLayout = findViewById(R.id.lltGoodsTips);
        carrierExplanationLayout = findViewById(R.id.lltCarrierExplanation);
        goodsExplanationLayout = findViewById(R.id.lltGoodsExplanation);
    }

    public void btnBarBack_Click(View v) {
        finish();
    }
}
