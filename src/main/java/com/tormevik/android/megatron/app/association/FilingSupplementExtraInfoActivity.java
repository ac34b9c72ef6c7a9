/*
 * Hosts a SupplementExtraInfoFragment that edits the extra-info fields passed in as "OBJECT" (the
 * application) and "LIST" (the field values). Each value change in the fragment recolours the
 * confirm button from checkParams(false). On confirm, an application with applyType 3 is sent as
 * an association apply request built from the fragment's current values. Any other type returns
 * the edited list to the caller through setResult under "LIST". After a successful submit, an
 * UpdateAssociationEntApplyEvent is posted, and onUpdateAssociationEntApplyEvent handles that
 * event type by finishing the screen.
 */
package com.tormevik.android.megatron.app.association;

import android.content.Intent;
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
import com.tormevik.android.megatron.app.bean.association.SupplementExtraInfoVO;
import com.tormevik.android.megatron.app.bean.association.UpdateAssociationEntApplyEvent;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.common.resource.util.StringUtils;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能：备案完善信息
 *
 */
public class FilingSupplementExtraInfoActivity extends CommonFragmentActivity {
    private Button backButton;
    private TextView titleView;
    private QMUIRoundButton confirmButton;

    /**
     * Created in initFragment and read by the confirm handler, the button colouring and
     * buildApplyDTO as the source of the current field values.
     */
    private SupplementExtraInfoFragment supplementFragment;
    private ArrayList<SupplementExtraInfoVO> extraInfoList;
    /**
     * Comes from the intent and is never null after initViews, since a missing extra is replaced
     * with an empty object.
     */
    private ApplyAssociationIDVO applyAssociationInfo;

    private void findViews() {
        backButton = (Button)findViewById(R.id.btnBarBack);
        titleView = (TextView)findViewById(R.id.tvTitle);
        confirmButton = (QMUIRoundButton)findViewById(R.id.btnConfirm);

    }

    private void initFragment() {
        // The fragment is built from the intent data, so initViews must read both extras before
        // this call.
        supplementFragment = SupplementExtraInfoFragment.newInstance(applyAssociationInfo, extraInfoList);
        getSupportFragmentManager().beginTransaction().replace(R.id.fltFragment, supplementFragment).commit();
        supplementFragment.setListener(new SupplementExtraInfoFragment.OnValueChangedListener() {
            @Override
            public void onChanged() {
                updateConfirmButton();
            }
        });
        // Colours the button once for the data passed in, because the listener only fires on later
        // changes.
        updateConfirmButton();
    }

    private void initViews() {
        applyAssociationInfo = (ApplyAssociationIDVO)getIntent().getSerializableExtra("OBJECT");
        // The default object lets the later getApplyType and getEntId calls run when "OBJECT" is
        // absent.
        if (applyAssociationInfo == null) {
            applyAssociationInfo = new ApplyAssociationIDVO();
        }
        // This may be null if the caller sent no "LIST"; it is passed to the fragment unchanged.
        extraInfoList = (ArrayList<SupplementExtraInfoVO>) getIntent().getSerializableExtra("LIST");
        String title = getIntent().getStringExtra("title");

        // Type 3 always gets the fixed enterprise title. Otherwise the "title" extra goes through
        // StringUtils.isEmptyByString and is followed by the 信息补充 suffix, so a title of X yields
        // "X信息补充".
        if(applyAssociationInfo.getApplyType() == 3){
            titleView.setText("企业信息补充");
        }else{
            titleView.setText(String.format("%s信息补充", StringUtils.isEmptyByString(title)));
        }
        initFragment();
    }

    private void bindListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // 防重复点击
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/FilingSupplementExtraInfoActivity$1",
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
                // 防重复点击
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/FilingSupplementExtraInfoActivity$2",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // The confirm path validates with true, while the colour update uses false; if
                // validation fails, nothing is submitted or returned.
                if (supplementFragment.checkParams(true) == false) {
                    return;
                }
                // Only type 3 is sent to the server from here; other types hand the values back to
                // the caller to submit.
                if(applyAssociationInfo.getApplyType() == 3){
                    submitApply();
                }else{
                    Intent intent = new Intent();
                    // Uses the same "LIST" key as the input extra, so the caller can pass the
                    // result straight back into this screen.
                    intent.putExtra("LIST", supplementFragment.getSupplementExtraInfoVO());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    /**
     * The button is never disabled; only its colours change, primary with white text when the
     * parameters pass and grey when they fail.
     */
    private void updateConfirmButton() {
        if (supplementFragment.checkParams(false)) {
            confirmButton.setBgData(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
            confirmButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            confirmButton.setTextColor(getResources().getColor(R.color.font_color_grey));
            confirmButton.setBgData(ColorStateList.valueOf(getResources().getColor(R.color.color_F0F0F0)));
        }
    }

    /**
     * Maps each item's name, type and value to title, type and value, keeping the list order. An
     * empty input gives an empty list, and a null input would throw in the loop.
     */
    private List<AssociationApplyDTO.ExtraInfo> buildExtraInfoList(ArrayList<SupplementExtraInfoVO> supplementInfoList){
        List<AssociationApplyDTO.ExtraInfo> extraList = new ArrayList<>();
        AssociationApplyDTO.ExtraInfo extraInfo;
        for(SupplementExtraInfoVO item : supplementInfoList){
            extraInfo = new AssociationApplyDTO.ExtraInfo();
            extraInfo.setTitle(item.getName());
            extraInfo.setType(item.getType());
            extraInfo.setValue(item.getValue());
            extraList.add(extraInfo);
        }
        return extraList;
    }

    /**
     * Builds a request with the entId and associationId from the intent object, applyType fixed at
     * 3, and a one-element applyEntList for the same entId that carries the fragment's current
     * extra info.
     */
    private AssociationApplyDTO buildApplyDTO(){
        AssociationApplyDTO applyDTO = new AssociationApplyDTO();

        applyDTO.setEntId(applyAssociationInfo.getEntId());
        applyDTO.setAssociationId(applyAssociationInfo.getAssociationId());
        applyDTO.setApplyType(3);

        List<AssociationApplyDTO.ApplyDTO> applyList = new ArrayList<>();
        AssociationApplyDTO.ApplyDTO apply = new AssociationApplyDTO.ApplyDTO();
        apply.setEntId(applyAssociationInfo.getEntId());
        apply.setExtraInfo(buildExtraInfoList(supplementFragment.getSupplementExtraInfoVO()));
        applyList.add(apply);
        applyDTO.setApplyEntList(applyList);

        return applyDTO;
    }

    /**
     * The load dialog is shown before the call, and each callback branch dismisses it itself.
     */
    private void submitApply(){
        getLoadDialog().show();
        RetrofitManager.createUnicronService().requestAssociationApply(buildApplyDTO()).enqueue(new MegatronCallback<JsonElement>(getContext()) {

            @Override
            public void onFailure(TormevikBase<JsonElement> tormevikBase) {
                FilingSupplementExtraInfoActivity.this.showMessage(tormevikBase.getMessage());
                FilingSupplementExtraInfoActivity.this.getLoadDialog().dismiss();
            }

            @Override
            public void onSuccess(TormevikBase<JsonElement> tormevikBase) {
                FilingSupplementExtraInfoActivity.this.showMessage("操作成功");
                FilingSupplementExtraInfoActivity.this.getLoadDialog().dismiss();
                // This is posted on the default bus. The handler below reacts to this event type
                // by finishing, so the success path closes the screen through the event and not
                // through a direct finish call.
                EventBus.getDefault().post(new UpdateAssociationEntApplyEvent());
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filing_supplement_extrainfo);

        findViews();
        initViews();
        bindListener();
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so finish runs there whatever thread
     * posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateAssociationEntApplyEvent(UpdateAssociationEntApplyEvent event) {
        finish();
    }
}
