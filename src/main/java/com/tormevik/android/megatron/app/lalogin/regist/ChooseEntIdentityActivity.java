/*
 * Lets the user pick an enterprise identity from four tappable layouts. The choice is then either
 * handed back to the caller or carried forward to team creation. onCreate binds the views, then
 * reads the intent, then attaches the click listeners, in that order: the preselection and the
 * listeners both need the bound views and the action read from the intent. Carrier and consignor
 * taps highlight the layout and produce an EntTypeVO. Park and platform taps highlight the layout
 * and open a hint screen instead. Back navigation finishes when a stored enterprise id exists and
 * otherwise routes to login.
 */
package com.tormevik.android.megatron.app.lalogin.regist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.EntType;
import com.tormevik.android.megatron.app.bean.lalogin.info.EntTypeVO;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;

/**
 * 选择企业身份
 *
 */
public class ChooseEntIdentityActivity extends CommonActivity {

    /**
     * These are the values of the "action" extra. Choose mode is used when the extra is missing.
     */
    public static final int ACTION_CHOOSE_IDENTITY = 0;//选择身份
    public static final int ACTION_EDIT_IDENTITY = 1;//编辑身份

    /**
     * Read once in initViews. returnEntType uses it to decide whether the built EntTypeVO goes
     * back to the caller or forward to team creation.
     */
    private int action;

    /**
     * The identity passed in by the caller under "entTypeVO", used only to preselect a layout.
     * When it is null, no layout is highlighted at start.
     */
    private EntTypeVO selectedEntType;

    private TextView titleView;

    private LinearLayout platformLayout;
    private LinearLayout carrierLayout;
    private LinearLayout goodsLayout;
    private LinearLayout parkLayout;

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }

    private void bindListener() {
        carrierLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                highlightIdentity(view);
                returnEntType(EntType.CARRIER);
            }
        });
        goodsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                highlightIdentity(view);
                returnEntType(EntType.CONSIGNOR);
            }
        });
        parkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Park and platform never build a result here. They open the hint screen with the
                // enum's value and leave this screen open underneath.
                AppRouterTool.goToOpenHintActivity(activity,EntType.Logistics_Park.getValue());
                highlightIdentity(view);
            }
        });
        platformLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppRouterTool.goToOpenHintActivity(activity,EntType.NET_FREIGHT_PLATFORM.getValue());
                highlightIdentity(view);
            }
        });

    }

    /**
     * Resets all four backgrounds before marking the target, so exactly one layout looks selected
     * after each call, whichever was selected before.
     */
    private void highlightIdentity(View targetLayout){
        platformLayout.setBackgroundResource(R.drawable.bg_identity_unselected);
        carrierLayout.setBackgroundResource(R.drawable.bg_identity_unselected);
        goodsLayout.setBackgroundResource(R.drawable.bg_identity_unselected);
        parkLayout.setBackgroundResource(R.drawable.bg_identity_unselected);

        targetLayout.setBackgroundResource(R.drawable.bg_identity_selected);
    }

    public void btnBarBack_Click(View view) {
        finishOrGoToLogin();
    }

    @Override
    public void onBackPressed() {
        finishOrGoToLogin();
    }

    /**
     * Shared by the title-bar back handler and the system back key. With an empty stored
     * enterprise id, the user is routed to login instead of returning to the previous screen.
     */
    private void finishOrGoToLogin() {
        if (StringUtils.isNotEmpty(PreferUtils.getEntId())) {
            finish();
        } else {
            AppRouterTool.goToLogin(activity);
        }
    }

    /**
     * Builds a new EntTypeVO from the enum, with its code from getValue and its name from
     * getStrValue. The exception is consignor, whose name is a fixed literal.
     */
    private void returnEntType(EntType entType) {
        EntTypeVO retEntType = new EntTypeVO();
        retEntType.setCode(entType.getValue());
        if (entType == EntType.CONSIGNOR) {
            retEntType.setName("货主");
        } else {
            retEntType.setName(entType.getStrValue());
        }

        if (action == ACTION_EDIT_IDENTITY) {
            // In edit mode the launching intent itself is reused as the result, so the caller's
            // original extras come back along with "entTypeVO".
            Intent intent = getIntent();
            intent.putExtra("entTypeVO", retEntType);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            AppRouterTool.goToCreateTeam(activity, retEntType);
        }
    }

    private void findViews() {
        titleView = findViewById(R.id.tvTitle);
        carrierLayout = findViewById(R.id.lltIdentityCarrier);
        goodsLayout = findViewById(R.id.lltIdentityGoods);
        parkLayout = findViewById(R.id.lltIdentityPark);
        platformLayout = findViewById(R.id.lltIdentityPlatform);
    }

    private void initViews() {
        titleView.setText("");
        selectedEntType = (EntTypeVO) getIntent().getSerializableExtra("entTypeVO");
        action = getIntent().getIntExtra("action", ACTION_CHOOSE_IDENTITY);
        // A consignor code highlights the goods layout. Every other code, including park or
        // platform, falls back to highlighting the carrier layout.
        if (selectedEntType != null) {
            if (selectedEntType.getCode().equals(EntType.CONSIGNOR.getValue())) {
                highlightIdentity(goodsLayout);
            } else {
                highlightIdentity(carrierLayout);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_ent_identity);

        findViews();
        initViews();
        bindListener();
    }
}
