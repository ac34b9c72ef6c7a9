/*
 * Lets the user fill in extra information for each selected person or car before sending a request
 * to join an association. The selected people or cars and the association id arrive in the
 * launching Intent. initViews turns the entries that need extra data into list rows and binds them
 * to the adapter. Tapping a row opens a separate form, whose result marks the row done and is
 * stored by id in extraInfoMap. The confirm button is enabled only when every row is done; it then
 * builds one request from the selection and the stored answers and posts an event on success.
 */
package com.tormevik.android.megatron.app.association;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.resource.util.PlateColorUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.association.adapter.SupplementExtraInfoListAdapter;
import com.tormevik.android.megatron.app.bean.association.ApplyAssociationIDVO;
import com.tormevik.android.megatron.app.bean.association.AssociationApplyDTO;
import com.tormevik.android.megatron.app.bean.association.JoinAssociationSelectCarVO;
import com.tormevik.android.megatron.app.bean.association.JoinAssociationSelectPersonVO;
import com.tormevik.android.megatron.app.bean.association.SimpleExtraInfoVO;
import com.tormevik.android.megatron.app.bean.association.SupplementExtraInfoVO;
import com.tormevik.android.megatron.app.bean.association.UpdateAssociationCarApplyEvent;
import com.tormevik.android.megatron.app.bean.association.UpdateAssociationPersonApplyEvent;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SupplementExtraInfoListActivity extends CommonActivity {

    private Button backButton;
    private TextView titleView;
    private QMUIRoundButton confirmButton;
    private RecyclerView listView;

    /**
     * 1 means people and 2 means cars; the value read from the Intent decides which of personList
     * or carList is filled and which title is shown.
     */
    private int applyType;
    private ArrayList<JoinAssociationSelectPersonVO> personList;
    private ArrayList<JoinAssociationSelectCarVO> carList;
    private String associationId;
    private SupplementExtraInfoListAdapter adapter;

    /**
     * One row per selected entry whose isNeed() is true, built by loadExtraInfoList; the
     * supplement flag on each row is what checkParams checks.
     */
    private List<SimpleExtraInfoVO> extraInfoList;

    /**
     * Keyed by the person or car id copied into each row, so buildApplyDTO can look answers up by
     * the same id; filling a row again replaces its earlier answers.
     */
    private HashMap<String, ArrayList<SupplementExtraInfoVO>> extraInfoMap = new HashMap<>();

    /**
     * Returns true only when the row list is non-empty and every row has been supplemented; the
     * message is shown only when asked, so updateConfirmButton can call this silently on every
     * change.
     */
    private boolean checkParams(boolean isShowErrorMessage) {

        String errorMessage = "";

        // A null or empty row list counts as a failure too, so a selection where nothing needs
        // extra data can never be submitted.
        if (ListUtil.isNotNullList(extraInfoList)) {
            boolean hasSupplement = true;
            // Stops at the first unfinished row; for example, with three rows where the second is
            // unfinished, the loop breaks on the second and the third is never checked.
            for (SimpleExtraInfoVO simpleExtraInfoVO : extraInfoList) {
                if (!simpleExtraInfoVO.isSupplement()) {
                    hasSupplement = false;
                    break;
                }
            }


            // Any type other than 2 gets the person wording here, matching the default of 1.
            if (!hasSupplement) {
                if (applyType == 2) {
                    errorMessage = "请完善车辆补充信息";
                } else {
                    errorMessage = "请完善人员补充信息";
                }
            }
        } else {
            errorMessage = "暂无补充数据";
        }


        // An empty message is the only sign of success, so every failing branch above must set a
        // non-empty text.
        if (StringUtils.isNotEmpty(errorMessage)) {
            if (isShowErrorMessage) {
                showMessage(errorMessage);
            }
            return false;
        } else {
            return true;
        }
    }


    private void findViews() {
        backButton = findViewById(R.id.btnBarBack);
        titleView = findViewById(R.id.tvTitle);
        confirmButton = findViewById(R.id.btnConfirm);
        listView = findViewById(R.id.rcyList);
    }

    /**
     * Reads the Intent before building rows, because loadExtraInfoList and setupAdapter both
     * depend on applyType and the selected list.
     */
    private void initViews() {
        associationId = getIntent().getStringExtra("associationId");
        // Defaults to 1, so a missing extra is treated as a person request.
        applyType = getIntent().getIntExtra("type", 1);
        if (applyType == 1) {
            titleView.setText("人员信息补充");
            // The "LIST" extra is expected to hold the list matching the type; loadExtraInfoList
            // iterates it without a null check.
            personList = (ArrayList<JoinAssociationSelectPersonVO>) getIntent().getSerializableExtra("LIST");
        } else {
            titleView.setText("车辆信息补充");
            carList = (ArrayList<JoinAssociationSelectCarVO>) getIntent().getSerializableExtra("LIST");
        }

        // The order matters: rows must exist before setupAdapter measures their names, and the
        // adapter must exist before updateConfirmButton and setListeners use it.
        loadExtraInfoList();
        setupAdapter();
        updateConfirmButton();
    }

    private void setListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // Debounce: skip repeated clicks
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/SupplementExtraInfoListActivity$1",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                finish();
            }
        });

        // Registered after initViews, because adapter is only created in setupAdapter.
        adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // The row object itself is captured, so the result callback below updates the same
                // instance the adapter shows.
                SimpleExtraInfoVO extraInfo = adapter.getDataByPosition(position);
                ApplyAssociationIDVO applyAssociationIDVO = new ApplyAssociationIDVO();
                applyAssociationIDVO.setAssociationId(associationId);
                applyAssociationIDVO.setApplyType(applyType);
                applyAssociationIDVO.setEntId(PreferUtils.getEntId());
                // The row id is the person or car id, so the form knows which entry it is filling.
                applyAssociationIDVO.setId(extraInfo.getId());

                AppRouterTool.goToFilingSupplementExtraInfoActivity(activity, applyAssociationIDVO, "", new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        if (data != null) {
                            ArrayList<SupplementExtraInfoVO> resultList = (ArrayList<SupplementExtraInfoVO>) data.getSerializableExtra("LIST");
                            // An empty or missing result leaves the row unfinished and the map
                            // unchanged.
                            if (ListUtil.isNotNullList(resultList)) {
                                extraInfo.setSupplement(true);
                                // Stored before the refresh so that buildApplyDTO sees the new
                                // answers on the next submit.
                                extraInfoMap.put(extraInfo.getId(), resultList);
                                adapter.notifyDataSetChanged();
                                // Re-runs the silent check so the button colour follows the new
                                // completion state.
                                updateConfirmButton();
                            }
                        }
                    }
                });
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // Debounce: skip repeated clicks
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/SupplementExtraInfoListActivity$3",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // The check is run again with messages on, so a tap while rows are unfinished
                // explains why nothing is sent.
                if (checkParams(true)) {
                    submitApply();
                }
            }
        });
    }

    /**
     * Only changes colours; the tap itself is gated by checkParams in the confirm listener, not by
     * this styling.
     */
    private void updateConfirmButton() {
        if (checkParams(false)) {
            confirmButton.setBgData(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
            confirmButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            confirmButton.setBgData(ColorStateList.valueOf(getResources().getColor(R.color.color_F0F0F0)));
            confirmButton.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    /**
     * Maps each answered field's name to the request's title and copies type and value, keeping
     * the original order.
     */
    private List<AssociationApplyDTO.ExtraInfo> convertExtraInfo(ArrayList<SupplementExtraInfoVO> extraInfoList) {
        List<AssociationApplyDTO.ExtraInfo> extraInfoList1 = new ArrayList<>();
        for (SupplementExtraInfoVO extraInfoVO : extraInfoList) {
            AssociationApplyDTO.ExtraInfo extraInfo = new AssociationApplyDTO.ExtraInfo();
            extraInfo.setTitle(extraInfoVO.getName());
            extraInfo.setType(extraInfoVO.getType());
            extraInfo.setValue(extraInfoVO.getValue());
            extraInfoList1.add(extraInfo);
        }
        return extraInfoList1;

    }

    /**
     * Includes every selected entry, not only those that needed extra data; entries with no stored
     * answers are sent with just their id.
     */
    private AssociationApplyDTO buildApplyDTO() {
        AssociationApplyDTO associationApplyDTO = new AssociationApplyDTO();
        associationApplyDTO.setEntId(PreferUtils.getEntId());
        associationApplyDTO.setAssociationId(associationId);
        associationApplyDTO.setApplyType(applyType);

        // Only types 1 and 2 fill a list, so any other value sends a request with ids and type but
        // no entries.
        if (applyType == 1) {
            if (ListUtil.isNotNullList(personList)) {
                List<AssociationApplyDTO.ApplyDTO> applyDTOList = new ArrayList<>();
                AssociationApplyDTO.ApplyDTO applyDTO;
                for (JoinAssociationSelectPersonVO personVO : personList) {
                    applyDTO = new AssociationApplyDTO.ApplyDTO();
                    applyDTO.setPersonId(personVO.getPersonId());
                    // Missing keys are expected for entries whose isNeed() was false, since no row
                    // was made for them.
                    if (extraInfoMap.containsKey(personVO.getPersonId())) {
                        applyDTO.setExtraInfo(convertExtraInfo(extraInfoMap.get(personVO.getPersonId())));
                    }
                    applyDTOList.add(applyDTO);
                }
                associationApplyDTO.setApplyPersonList(applyDTOList);
            }

        } else if (applyType == 2) {
            if (ListUtil.isNotNullList(carList)) {
                List<AssociationApplyDTO.ApplyDTO> applyDTOList = new ArrayList<>();
                AssociationApplyDTO.ApplyDTO applyDTO;
                for (JoinAssociationSelectCarVO carVO : carList) {
                    applyDTO = new AssociationApplyDTO.ApplyDTO();
                    applyDTO.setCarId(carVO.getCarId());
                    if (extraInfoMap.containsKey(carVO.getCarId())) {
                        applyDTO.setExtraInfo(convertExtraInfo(extraInfoMap.get(carVO.getCarId())));
                    }
                    applyDTOList.add(applyDTO);
                }
                associationApplyDTO.setApplyCarList(applyDTOList);
            }

        }
        return associationApplyDTO;
    }

    /**
     * The label width is the longest row name in characters; for example, names of length 2, 5 and
     * 3 give 5, and an empty list gives 0.
     */
    private void setupAdapter() {
        adapter = new SupplementExtraInfoListAdapter(activity);
        adapter.setDataList(extraInfoList);
        int labelMaxWords = 0;
        for (SimpleExtraInfoVO simpleExtraInfoVO : extraInfoList) {
            if (labelMaxWords < simpleExtraInfoVO.getName().length()) {
                labelMaxWords = simpleExtraInfoVO.getName().length();
            }
        }
        adapter.setLabelMaxWords(labelMaxWords);
        listView.setAdapter(adapter);
        listView.setLayoutManager(new LinearLayoutManager(activity));
    }

    /**
     * Each row takes the entry's id so that map lookups in buildApplyDTO line up with personId or
     * carId.
     */
    private void loadExtraInfoList() {
        extraInfoList = new ArrayList<>();
        if (applyType == 1) {
            for (JoinAssociationSelectPersonVO personVO : personList) {
                if (personVO.isNeed()) {
                    SimpleExtraInfoVO extraInfoVO = new SimpleExtraInfoVO();
                    extraInfoVO.setId(personVO.getPersonId());
                    extraInfoVO.setName(personVO.getName());
                    extraInfoList.add(extraInfoVO);
                }
            }

        } else {
            for (JoinAssociationSelectCarVO carVO : carList) {
                if (carVO.isNeed()) {
                    SimpleExtraInfoVO extraInfoVO = new SimpleExtraInfoVO();
                    extraInfoVO.setId(carVO.getCarId());
                    // Car rows show the plate text formatted by PlateColorUtil instead of a name,
                    // and that text also drives the label width.
                    extraInfoVO.setName(PlateColorUtil.getPlateNumberFrame(carVO.getCarBrand()));
                    extraInfoList.add(extraInfoVO);
                }
            }
        }
    }

    /**
     * The load dialog is dismissed in both callbacks, so it stays up until the server answers.
     */
    private void submitApply() {
        getLoadDialog().show();
        RetrofitManager.createUnicronService()
                .requestAssociationApply(buildApplyDTO())
                .enqueue(new MegatronCallback<JsonElement>(getContext()) {
                    @Override
                    public void onFailure(TormevikBase<JsonElement> baseData) {
                        // Shows the server's message as given; the screen stays open so the user
                        // can try again.
                        showMessage(baseData.getMessage());
                        getLoadDialog().dismiss();
                    }

                    @Override
                    public void onSuccess(TormevikBase<JsonElement> baseData) {
                        // The screen is not closed directly here; the event posted next reaches
                        // the subscribers below, which finish it.
                        showMessage("操作成功");
                        getLoadDialog().dismiss();
                        // The event type follows applyType so only the matching listeners refresh.
                        if (applyType == 1) {
                            EventBus.getDefault().post(new UpdateAssociationPersonApplyEvent());
                        } else if (applyType == 2) {
                            EventBus.getDefault().post(new UpdateAssociationCarApplyEvent());
                        }
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supplement_extra_info);
        // findViews must run first because initViews writes the title view and setListeners uses
        // the buttons.
        findViews();
        initViews();
        setListeners();
    }

    /**
     * Closes this screen when a person request update event is delivered, including the one
     * submitApply posts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateAssociationPersonApplyEvent(UpdateAssociationPersonApplyEvent event) {
        finish();
    }

    /**
     * Same as the person handler, for car request update events.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateAssociationCarApplyEvent(UpdateAssociationCarApplyEvent event) {
        finish();
    }


}
