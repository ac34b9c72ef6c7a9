/*
 * Shows the on-duty status of one vehicle. Its duty record, enterprise id and enterprise name come
 * from the launching intent; an empty enterprise id falls back to the stored one. The record and
 * id are passed to a `ReadyDutyFragment` that fills the screen. The title-bar button opens that
 * car's on/off-duty history using fields from the same record.
 */
package com.tormevik.android.megatron.app.lagarage;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarReadyDutyVO;
import com.tormevik.android.megatron.app.lagarage.fragment.ReadyDutyFragment;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 当班情况界面
 */
public class ReadyDutyActivity extends CommonFragmentActivity {

    private Button btnBarBack;
    private TextView tvTitle;
    private Button btnTitleRight;

    /**
     * Read once from the "dutyVO" extra and used both for the fragment and for the history button.
     */
    private CarReadyDutyVO dutyInfo;// 准驾信息
    private String entId;
    private String entName;

    private void findViews() {
        btnBarBack = (Button) findViewById(R.id.btnBarBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        btnTitleRight = (Button) findViewById(R.id.btnTitleRight);
    }

    private void initViews() {
        tvTitle.setText("当班情况");
        // The object read from the "dutyVO" extra is passed to the fragment unchanged.
        dutyInfo = (CarReadyDutyVO) getIntent().getSerializableExtra("dutyVO");
        entId = getIntent().getStringExtra("entId");
        entName = getIntent().getStringExtra("entName");
        // A null or empty "entId" extra is replaced by the enterprise id from `PreferUtils`, so
        // the fragment and the history screen receive that id instead.
        if (StringUtils.isEmpty(entId)) {
            entId = PreferUtils.getEntId();
        }
        btnTitleRight.setVisibility(View.VISIBLE);
        // Clears every compound drawable so the button shows only its text label.
        btnTitleRight.setCompoundDrawables(null, null, null, null);
        btnTitleRight.setText("上下岗记录");

        ReadyDutyFragment fragment = ReadyDutyFragment.newInstance(dutyInfo, entId);
        // `replace` leaves this fragment as the only one in `lltFragment`.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.lltFragment, fragment)
                .commitAllowingStateLoss();
    }

    private void bindListeners() {
        btnBarBack.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null)
                    clickMethodProxy = new ClickMethodProxy();
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/ReadyDutyActivity$1", "onClick", new Object[]{v}))) {
                    return;
                }
                finish();
            }
        });
        btnTitleRight.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null)
                    clickMethodProxy = new ClickMethodProxy();
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/ReadyDutyActivity$2", "onClick", new Object[]{v}))) {
                    return;
                }
                // Forwards `entId` (possibly the fallback value), the name from the intent, and
                // the car's id, logo, plate number and plate colour from `dutyInfo`.
                AppRouterTool.goToCarOnOffDutyList(activity, entId, entName, dutyInfo.getEntCarId(), dutyInfo.getCarLogo(), dutyInfo.getPlateNumber(), dutyInfo.getPlateColorCode());
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_white_ttitlebar_fragment);
        findViews();
        initViews();
        bindListeners();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }
}
