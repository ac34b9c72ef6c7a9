/*
 * Lets the user fill in extra enterprise information for an association application and submit it.
 * The application ids come from the "OBJECT" intent extra and are passed into a
 * SupplementExtraInfoFragment that holds the form. Each change in the fragment recolours the
 * confirm button through updateConfirmButton. Pressing confirm re-checks the form, builds a
 * SupplementEntExtraInfoDTO from the ids and the fragment's entries, and sends it with
 * extraInfoSet. Success posts an UpdateAssociationEntApplyEvent, and this activity's subscriber
 * finishes the activity when that event reaches it.
 */
package com.tormevik.android.megatron.app.association;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.association.fragment.SupplementExtraInfoFragment;
import com.tormevik.android.megatron.app.bean.association.ApplyAssociationIDVO;
import com.tormevik.android.megatron.app.bean.association.AssociationApplyDTO;
import com.tormevik.android.megatron.app.bean.association.SupplementEntExtraInfoDTO;
import com.tormevik.android.megatron.app.bean.association.SupplementExtraInfoVO;
import com.tormevik.android.megatron.app.bean.association.UpdateAssociationEntApplyEvent;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 企业信息补充
 *
 */
public class EntSupplementExtraInfoActivity extends CommonFragmentActivity {

    private Button backButton; // 返回按钮
    private TextView titleText; // 标题
    private QMUIRoundButton confirmButton; // 确定按钮
    private SupplementExtraInfoFragment supplementFragment;

    /**
     * Holds entId and associationId. It is set in initViews before initFragment, so the fragment
     * and buildSupplementDTO both receive an object.
     */
    private ApplyAssociationIDVO applyAssociationInfo;

    private void findViews() {
        backButton = findViewById(R.id.btnBarBack);
        titleText = findViewById(R.id.tvTitle);
        confirmButton = findViewById(R.id.btnConfirm);
    }

    private void initFragment() {
        supplementFragment = SupplementExtraInfoFragment.newInstance(applyAssociationInfo, null);

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fltFragment, supplementFragment)
                .commit();

        // Registered after the commit. Every form change re-runs the check with false, so the
        // button colour follows the form.
        supplementFragment.setListener(new SupplementExtraInfoFragment.OnValueChangedListener() {
            @Override
            public void onChanged() {
                updateConfirmButton();
            }
        });

        // Sets the starting colour before any change event arrives.
        updateConfirmButton();
    }

    private void initViews() {
        titleText.setText("企业信息补充");

        // When the extra is missing, an empty object is used instead, so getEntId and
        // getAssociationId still have an object to read, holding whatever a new instance holds.
        applyAssociationInfo = (ApplyAssociationIDVO) getIntent().getSerializableExtra("OBJECT");
        if(applyAssociationInfo == null) {
            applyAssociationInfo = new ApplyAssociationIDVO();
        }

        initFragment();
    }

    private void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/EntSupplementExtraInfoActivity$1",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                finish();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/EntSupplementExtraInfoActivity$2",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // Same check as updateConfirmButton but with true. Only a passing form is
                // submitted, so a grey button still takes taps but sends nothing.
                boolean isFillAll = supplementFragment.checkParams(true);
                if(isFillAll) {
                    submitExtraInfo();
                }
            }
        });
    }

    /**
     * 更新确定按钮样式
     */
    private void updateConfirmButton() {
        // Passes false, unlike the confirm click, which passes true. A full form gives
        // colorPrimary; anything else gives font_color_CCCCCC.
        boolean isFillAll = supplementFragment.checkParams(false);
        if(isFillAll) {
            confirmButton.setBgData(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
        } else {
            confirmButton.setBgData(ColorStateList.valueOf(getResources().getColor(R.color.font_color_CCCCCC)));
        }
    }

    /**
     * 把List<SupplementExtraInfoVO>转换为List<ExtraInfo>
     *
     * @param srcList  原始集合
     */
    private List<AssociationApplyDTO.ExtraInfo> toExtraInfoList(ArrayList<SupplementExtraInfoVO> srcList) {
        // Copies each entry in order, with name going into title along with type and value; an
        // empty source gives an empty list.
        List<AssociationApplyDTO.ExtraInfo> extraInfoList = new ArrayList<>();

        for(SupplementExtraInfoVO extraInfoVO : srcList) {
            AssociationApplyDTO.ExtraInfo extraInfo = new AssociationApplyDTO.ExtraInfo();
            extraInfo.setTitle(extraInfoVO.getName());
            extraInfo.setType(extraInfoVO.getType());
            extraInfo.setValue(extraInfoVO.getValue());
            extraInfoList.add(extraInfo);
        }

        return extraInfoList;
    }

    /**
     * 构建SupplementEntExtraInfoDTO对象
     */
    private SupplementEntExtraInfoDTO buildSupplementDTO() {
        // Reads the ids and the fragment's entries at call time, so the DTO reflects the form as
        // it stands when confirm is pressed.
        SupplementEntExtraInfoDTO infoDTO = new SupplementEntExtraInfoDTO();
        infoDTO.setEntId(applyAssociationInfo.getEntId());
        infoDTO.setAssociationId(applyAssociationInfo.getAssociationId());
        infoDTO.setExtraInfo(toExtraInfoList(supplementFragment.getSupplementExtraInfoVO()));
        return infoDTO;
    }

    /**
     * 提交企业附加信息
     */
    private void submitExtraInfo() {
        // The dialog is dismissed separately in onFailure and in onSuccess, so each outcome must
        // keep its own dismiss call.
        getLoadDialog().show();
        RetrofitManager.createUnicronService()
                .extraInfoSet(buildSupplementDTO()).enqueue(new MegatronCallback<JsonElement>(getContext()) {
            @Override
            public void onFailure(TormevikBase<JsonElement> response) {
                showMessage(response.getMessage());
                getLoadDialog().dismiss();
            }

            @Override
            public void onSuccess(TormevikBase<JsonElement> response) {
                showMessage("操作成功");
                getLoadDialog().dismiss();

                // Posted after the dialog is dismissed. The subscriber below finishes this
                // activity when it receives the event.
                EventBus.getDefault().post(new UpdateAssociationEntApplyEvent());    //发送更新企业入驻申请事件
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_filing_supplement_extrainfo);
        findViews();
        initViews();
        bindListeners();
    }

    /**
     * Delivered on the main thread because it finishes the activity. Any
     * UpdateAssociationEntApplyEvent that reaches it closes the screen, not only the one posted by
     * submitExtraInfo.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateAssociationEntApplyEvent(UpdateAssociationEntApplyEvent event) {
        finish();
    }
}
