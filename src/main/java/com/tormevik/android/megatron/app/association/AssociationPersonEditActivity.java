/*
 * Shows an edit screen for one association member, where a position and an optional vehicle type
 * are picked from server-loaded dictionaries and then saved. onCreate binds the views, reads the
 * member record from the launching intent, starts two dictionary requests, pre-fills existing
 * values and then wires the click handlers. The picks are held in selectedPosition and
 * selectedCarType, and both the pickers and the submit step read them. After a successful save it
 * posts an update event and closes.
 */
package com.tormevik.android.megatron.app.association;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.EnumUtil;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.association.AssociationEditPersonDTO;
import com.tormevik.android.megatron.app.bean.association.AssociationPersonDetailsVO;
import com.tormevik.android.megatron.app.bean.association.UpdateAssociationPersonEditEvent;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.DictType;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.NewDictType;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.NewDictInfo;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.common.resource.util.StringUtils;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 协会人员编辑
 */
public class AssociationPersonEditActivity extends CommonActivity {

    private Button btnBack;
    private TextView tvTitle;
    private LinearLayout lltPositionName;
    private TextView tvPositionName;
    private LinearLayout lltCarType;
    private TextView tvCarType;
    private QMUIRoundButton btnConfirm;

    /**
     * Member record passed in under the "OBJECT" intent extra; fillExistingData and submitEdit
     * read it without a null check, so the extra must be present.
     */
    private AssociationPersonDetailsVO personDetails;
    /**
     * Current position choice; either rebuilt from the existing record or taken from positionList.
     * It is the only value checkParams requires.
     */
    private NewDictInfo selectedPosition;
    /**
     * Optional vehicle type choice; while null, submitEdit leaves the vehicle fields of the
     * request unset.
     */
    private NewDictInfo selectedCarType;

    /**
     * Filled asynchronously by loadDictList and only ever appended to; the picker dialogs index
     * into these lists.
     */
    private List<NewDictInfo> positionList = new ArrayList<>();
    private List<NewDictInfo> carTypeList = new ArrayList<>();

    /**
     * Each listener lazily creates its own ClickMethodProxy, and when onClickProxy returns true
     * the tap is dropped without acting.
     */
    private void bindListener() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // 防重复点击，被拦截时不处理
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationPersonEditActivity$1",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                finish();
            }
        });

        lltPositionName.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationPersonEditActivity$2",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // The dialog lists whatever entries have arrived so far, so it can open empty
                // before the dictionary request succeeds.
                EnumUtil.showSelectNormalDialog(activity,
                        getDictNameList(NewDictType.ASSOCIATION_FILING_PERSONNEL_POSITION.getCode()),
                        null, new EnumUtil.OnSelectNormalListener() {
                            @Override
                            public void onSelect(String selectShowName, int selectItem) {
                                // selectItem indexes the same list the names came from, so with
                                // entries [A, B, C] a tap on the second row gives index 1 and
                                // selects B.
                                selectedPosition = positionList.get(selectItem);
                                tvPositionName.setText(selectShowName);
                                // Only the position affects validity, so the button colour is
                                // refreshed here and not in the vehicle type picker.
                                refreshConfirmButton();
                            }
                        });
            }
        });

        lltCarType.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationPersonEditActivity$3",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                EnumUtil.showSelectNormalDialog(activity,
                        getDictNameList(DictType.CarMode.getValue() + ""),
                        null, new EnumUtil.OnSelectNormalListener() {
                            @Override
                            public void onSelect(String selectShowName, int selectItem) {
                                selectedCarType = carTypeList.get(selectItem);
                                tvCarType.setText(selectShowName);
                            }
                        });
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationPersonEditActivity$4",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // Validation runs again with messages shown, because the button stays clickable
                // even while it is drawn grey.
                if(checkParams(true)){
                    submitEdit();
                }
            }
        });
    }

    /**
     * Each check runs only while no earlier error is set, so the first failing rule supplies the
     * message; isShowErrorMsg false turns this into a silent validity test.
     */
    private boolean checkParams(boolean isShowErrorMsg) {
        String errorMsg = "";
        // errorMsg starts empty, so this check always runs and fails only when no position has
        // been chosen.
        if(StringUtils.isEmpty(errorMsg) && selectedPosition == null){
            errorMsg = "请选择人员职位";
        }

        if(StringUtils.isNotEmpty(errorMsg)){
            if(isShowErrorMsg){
                showMessage(errorMsg);
            }
            return false;
        }else {
            return true;
        }
    }

    /**
     * Must run before initViews, which writes into tvTitle, tvPositionName and tvCarType.
     */
    private void findViews() {
        btnBack = (Button) findViewById(R.id.btnBarBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        lltPositionName = (LinearLayout) findViewById(R.id.lltPositionName);
        tvPositionName = (TextView) findViewById(R.id.tvPositionName);
        lltCarType = (LinearLayout) findViewById(R.id.lltCarType);
        tvCarType = (TextView) findViewById(R.id.tvCarType);
        btnConfirm = (QMUIRoundButton) findViewById(R.id.btnConfirm);
    }

    private void initViews() {
        personDetails = (AssociationPersonDetailsVO) getIntent().getSerializableExtra("OBJECT");
        tvTitle.setText("编辑人员");

        // Both requests are asynchronous, so the lists are still empty when fillExistingData runs
        // just after.
        loadDictList(NewDictType.ASSOCIATION_FILING_PERSONNEL_POSITION.getCode());
        loadDictList(DictType.CarMode.getValue() + "");

        fillExistingData();
    }

    /**
     * 更新确认按钮样式
     */
    private void refreshConfirmButton() {
        // Primary colour when a position is chosen, grey otherwise; only the look changes, not
        // whether the button is enabled.
        if(checkParams(false)){
            btnConfirm.setBgData(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
        }else {
            btnConfirm.setBgData(ColorStateList.valueOf(getResources().getColor(R.color.font_color_CCCCCC)));
        }
    }

    /**
     * Any type other than the position code falls through to the vehicle type list. The names keep
     * list order, so the dialog index maps straight back to the entry.
     */
    private List<String> getDictNameList(String dictType){
        List<String> nameList = new ArrayList<>();
        if(NewDictType.ASSOCIATION_FILING_PERSONNEL_POSITION.getCode().equals(dictType)){
            for (NewDictInfo dict : positionList) {
                nameList.add(dict.getName());
            }
        }else {
            for (NewDictInfo dict : carTypeList) {
                nameList.add(dict.getName());
            }
        }
        return nameList;
    }

    /**
     * 填充已有数据
     */
    private void fillExistingData() {
        // Both code and name must be non-empty; the choice is rebuilt from the record itself, not
        // looked up in positionList, so it exists before any dictionary arrives.
        if(StringUtils.isNotEmpty(personDetails.getPositionCode()) &&
                StringUtils.isNotEmpty(personDetails.getPositionName())){
            selectedPosition = new NewDictInfo();
            selectedPosition.setCode(personDetails.getPositionCode());
            selectedPosition.setName(personDetails.getPositionName());

            tvPositionName.setText(personDetails.getPositionName());
        }

        // Same rule for the vehicle type: a record lacking either field leaves selectedCarType
        // null and the label untouched.
        if(StringUtils.isNotEmpty(personDetails.getCarTypeCode()) &&
                StringUtils.isNotEmpty(personDetails.getCarTypeName())){
            selectedCarType = new NewDictInfo();
            selectedCarType.setCode(personDetails.getCarTypeCode());
            selectedCarType.setName(personDetails.getCarTypeName());

            tvCarType.setText(personDetails.getCarTypeName());
        }

        // Sets the initial button colour, primary when the record already carries a position.
        refreshConfirmButton();
    }

    /**
     * 加载字典列表
     * @param dictType 字典类型
     */
    private void loadDictList(String dictType){
        RetrofitManager.createUnicronService().getDictByType(dictType)
                .enqueue(new MegatronCallback<List<NewDictInfo>>(activity) {
            @Override
            public void onFailure(TormevikBase<List<NewDictInfo>> t) {
                // A failed load only shows a message; the matching list stays as it was and its
                // picker keeps showing no new entries.
                showMessage(t.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<List<NewDictInfo>> t) {
                List<NewDictInfo> res = t.getData();
                // A null or empty result adds nothing. The dictType captured from the call decides
                // which list receives the entries.
                if(ListUtil.isNotNullList(res)){
                    if(NewDictType.ASSOCIATION_FILING_PERSONNEL_POSITION.getCode().equals(dictType)){
                        positionList.addAll(res);
                    }else {
                        carTypeList.addAll(res);
                    }
                }
            }
        });
    }

    /**
     * 提交编辑
     */
    private void submitEdit() {
        // Called only after checkParams(true) passed, so selectedPosition is non-null here.
        AssociationEditPersonDTO postDTO = new AssociationEditPersonDTO();
        // relationId identifies which member relation the server updates.
        postDTO.setRelationId(personDetails.getRelationId());
        postDTO.setPositionName(selectedPosition.getName());
        postDTO.setPositionCode(selectedPosition.getCode());
        if(selectedCarType != null){
            postDTO.setCarTypeName(selectedCarType.getName());
            postDTO.setCarTypeCode(selectedCarType.getCode());
        }

        // The loading dialog is dismissed in both callbacks, so neither path leaves it on screen.
        getLoadDialog().show();
        RetrofitManager.createUnicronService().editByAssociation(postDTO)
                .enqueue(new MegatronCallback<JsonElement>(activity) {
            @Override
            public void onFailure(TormevikBase<JsonElement> t) {
                showMessage(t.getMessage());
                getLoadDialog().dismiss();
            }

            @Override
            public void onSuccess(TormevikBase<JsonElement> t) {
                showMessage("修改成功");

                EventBus eventBus = EventBus.getDefault();
                // Posted on the default EventBus so that subscribers to
                // UpdateAssociationPersonEditEvent can reload the member data.
                eventBus.post(new UpdateAssociationPersonEditEvent());

                getLoadDialog().dismiss();

                // Closing happens only on success; after a failure the screen stays open with the
                // current picks for another try.
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: views are bound before initViews fills them, and listeners are attached
        // last, once the record and initial selections are in place.
        setContentView(R.layout.activity_association_person_edit);
        findViews();
        initViews();
        bindListener();
    }
}
