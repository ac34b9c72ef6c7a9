/*
 * Collects the details for creating a team: identity type, full business-licence name, an industry
 * or business labels, city and address, and the admin nickname. The submit button's look follows
 * validateInput(false), which is re-run after each relevant change. Typing the name searches
 * matching business names into a drop-down popup, and picking one fills the field without
 * searching again. Submitting chains three network calls: a duplicate-name check, a
 * joined-or-unclaimed check, and account creation. After creation it calls affirmEnt, whose
 * success switches to the new team. A layout listener tracks whether the soft keyboard is open;
 * the popup reads that flag.
 */
package com.tormevik.android.megatron.app.lalogin.regist;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.aliyunoss.OSSImageUrlUtil;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.ui.widget.CompatPopup;
import com.tormevik.android.common.resource.widget.RequestSearchView;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.lalogin.helper.CurrentEntHelper;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.DictType;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.EntType;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.DictInfo;
import com.tormevik.android.megatron.app.bean.lalogin.info.AddEntAccountDTO;
import com.tormevik.android.megatron.app.bean.lalogin.info.AddEntAccountVO;
import com.tormevik.android.megatron.app.bean.lalogin.info.EntBusinessVO;
import com.tormevik.android.megatron.app.bean.lalogin.info.EntTypeVO;
import com.tormevik.android.megatron.app.bean.lalogin.info.IsEnterOrUnClaimEntVO;
import com.tormevik.android.megatron.app.info.EntShortInfoVo;
import com.tormevik.android.megatron.app.info.UserInfo;
import com.tormevik.android.megatron.app.lalogin.adapter.EntBusinessAdapter;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.laresource.util.ChangeEntUtil;
import com.tormevik.android.megatron.app.msgutil.HeaderMsgUtil;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.bean.cityselect.City;
import com.tormevik.android.megatron.app.util.DictDataStorage;
import com.tormevik.android.megatron.app.util.EditTextUtils;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.tormevik.android.megatron.app.widget.ArraySelectDialog;
import com.tormevik.android.megatron.app.widget.CircleImageView;
import com.tormevik.android.megatron.app.widget.TagCloudView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 创建组织
 */
public class LACreateTeamActivity extends CommonActivity {
    //创建组织入口
    public static final int ACTION_CREATE_TEAM = 1;
    /**
     * Read from the "action" extra into actionType; ACTION_CREATE_TEAM is the default when the
     * extra is absent.
     */
    public static final int ACTION_ENTER_APP = 2;

    /**
     * When handler receives this code it focuses the name field and opens the keyboard. It is
     * posted with a 100 ms delay after a duplicate-name rejection and after "return to edit" in
     * the joined dialog.
     */
    private final static int MSG_FOCUS_INPUT = 1;

    private CircleImageView userLogoView;
    private TextView cityText;
    private RequestSearchView entNameSearchView;//营业执照全称
    private EditText nickNameEdit;//我在此组织的昵称
    private Button submitButton;
    private TextView entTypeText;
    private ImageView clearEntNameIcon;
    private TextView titleText;
    private View industryLayout;//行业领域整个布局
    private View rootView;
    private TextView industryText;//所属行业
    private RecyclerView tagRecyclerView;//标签列表
    private LinearLayout businessLabelLayout;//经营标签布局
    private TextView selectBusinessLabelText;//经营标签选择
    private TagCloudView tagCloudView;//经营标签已选布局
    private LinearLayout cityLayout;//所在城市
    private LinearLayout addressLayout;//联系地址
    private EditText addressEdit;//联系地址输入框
    private LinearLayout nameLayout;//姓名布局
    private TextView nameText;//姓名

    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, so
     * focusAndShowKeyboard runs on the UI thread.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_FOCUS_INPUT:
                    focusAndShowKeyboard(entNameSearchView);
                    break;
            }
        }
    };

    /**
     * Full-screen popup, MATCH_PARENT in both directions, built by initBusinessPopup; tapping its
     * background dismisses it.
     */
    private CompatPopup businessPopup;
    private ListView businessListView;    //经营范围下拉列表
    private View noSearchResultView;    //搜索记录为空时展示的界面
    private View emptyView;    //下拉列表下面不被遮挡，使屏幕点击事件能够捕获
    private EntBusinessAdapter entBusinessAdapter;    //企业经营范围adapter

    private EntTypeVO entType;
    private EntShortInfoVo entShortInfo;

    private int actionType;
    private String presetEntName;

    private City city;//选中的城市信息

    private DictInfo selectedIndustry;//选中的行业
    /**
     * The same list instance is handed to entBusinessAdapter, and searchEntBusiness clears and
     * refills it in place. Replacing it with a new list would leave the adapter showing stale
     * data.
     */
    private List<EntBusinessVO> entBusinessList = new ArrayList<EntBusinessVO>();
    /**
     * Starts false, so the first non-empty change after bindListener only arms the flag. Clearing
     * the field sets it true, so the next typed text searches. Picking a popup item sets it false
     * so the resulting setText does not search again.
     */
    private boolean shouldSearch = false;//是否应该搜索经营范围
    /**
     * Written by the global layout listener in bindListener and read by showBusinessPopup to
     * decide whether emptyView is shown.
     */
    private boolean keyboardShown = false;//是否显示输入法
    private ArraySelectDialog industryDialog;//所属行业
    /**
     * 选中的经营标签
     */
    private Map<String, DictInfo> selectedBusinessLabels = new HashMap<>();

    /**
     * Reloads the IndustryInvolved dictionary on every call and builds a new dialog. The current
     * selection's GUID is passed so it can be preselected, or "" when nothing is chosen. A pick
     * stores the item, shows its name and restyles the submit button.
     */
    private void showIndustryDialog() {
        List<DictInfo> dictInfo = DictDataStorage
                .getDictInfo(getApplicationContext(), DictType.IndustryInvolved);
        String selectedGuid = "";
        if (selectedIndustry != null) {
            selectedGuid = selectedIndustry.getGUID();
        }
        industryDialog = new ArraySelectDialog(this, "行业", dictInfo, new ArraySelectDialog.DialogSelectListener() {

            @Override
            public void backSelect(Object info) {
                industryDialog.dismiss();
                selectedIndustry = (DictInfo) info;
                industryText.setText(selectedIndustry.getName());
                updateSubmitButton();
            }
        }, selectedGuid);
        industryDialog.show();
    }

    /**
     * Each check runs only while errorMessage is still empty, so the first failure wins. Example:
     * with no identity and an empty name, only the identity message results. updateSubmitButton
     * passes false to get the verdict without a toast, and onClickBtnSubmit passes true.
     */
    private boolean validateInput(boolean isShowToast) {
        String errorMessage = "";
        if (entType == null) {
            errorMessage = "请选择身份";
        }
        if (StringUtils.isEmpty(errorMessage)) {
            if (StringUtils.isEmpty(entNameSearchView.getText().toString().trim())) {
                errorMessage = "请输入营业执照全称";
            }
        }
        if (StringUtils.isEmpty(errorMessage)) {
            // Only the two-character minimum and StringUtils.isEntName are checked here. The upper
            // length comes from the byte-length filter installed in initViews.
            if (entNameSearchView.getText().toString().trim().length() < 2 || !StringUtils.isEntName(entNameSearchView.getText().toString().trim())) {
                errorMessage = "请输入营业执照全称(2-20个字符)";
            }
        }
        if (StringUtils.isEmpty(errorMessage)) {
            // The industry is required only when its row is visible, and updateEntTypeViews makes
            // that row visible only for consignors.
            if (industryLayout.getVisibility() == View.VISIBLE) {
                if (StringUtils.isEmpty(industryText.getText().toString())) {
                    errorMessage = "请选择所属行业";
                }
            }
        }
        // When entType is null this block changes nothing, because the identity error is already
        // set. Consignors skip it, and updateEntTypeViews has already seeded a default label for
        // them.
        if (entType == null || !entType.getCode().equals(EntType.CONSIGNOR.getValue())) {
            if (StringUtils.isEmpty(errorMessage)) {
                if (selectedBusinessLabels == null || selectedBusinessLabels.size() == 0) {
                    errorMessage = getResources().getString(R.string.error_message_select_one_business_label);
                }
            }
        }
        if (StringUtils.isEmpty(errorMessage)) {
            if (StringUtils.isEmpty(nickNameEdit.getText().toString().trim())) {
                errorMessage = "请输入管理员昵称";
            } else {
                // Only the two-character minimum is checked; the ten-character cap is enforced by
                // the input filter set in initViews.
                if (nickNameEdit.getText().toString().trim().length() < 2) {
                    errorMessage = "请输入正确格式的管理员昵称(2-10个字符)";
                }
            }
        }
        if (StringUtils.isNotEmpty(errorMessage)) {
            if (isShowToast) {
                showMessage(errorMessage);
            }
            return false;
        }
        return true;
    }

    /**
     * Inflates the popup layout and binds the shared entBusinessList to a new adapter. Item taps
     * copy the chosen name into the search field, and taps elsewhere on the popup close it. Note
     * that emptyView is reassigned here to the popup's own view, replacing the one from findViews.
     */
    private void initBusinessPopup() {
        View view = LayoutInflater.from(this).inflate(R.layout.popup_ent_business, null);
        businessListView = (ListView) view.findViewById(R.id.lvEntBusiness);
        noSearchResultView = view.findViewById(R.id.lltNoSearchResult);
        emptyView = view.findViewById(R.id.viewEntBusinessEmpty);

        entBusinessAdapter = new EntBusinessAdapter(this);
        entBusinessAdapter.setDataList(entBusinessList);
        businessListView.setAdapter(entBusinessAdapter);
        businessListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
                // Must come before setText so a text-change callback triggered by that setText
                // sees false and re-arms the flag instead of searching.
                shouldSearch = false;    //在选择某项后，不应该进行重新搜索
                entNameSearchView.setText(entBusinessList.get(pos).getEntName());
                businessPopup.dismiss();
            }
        });

        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                businessPopup.dismiss();
            }
        });

        businessPopup = new CompatPopup(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Requests that the popup work alongside the input method, so the keyboard can stay up
        // while the list is shown.
        businessPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
    }

    /**
     * Only changes background and text colour; the enabled state is never touched, and
     * onClickBtnSubmit validates again with a toast.
     */
    private void updateSubmitButton() {
        if (validateInput(false)) {
            submitButton.setBackgroundResource(R.drawable.btn_bg_yellow_style);
            submitButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            submitButton.setBackgroundResource(R.drawable.btn_bg_disable);
            submitButton.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    /**
     * 根据当前选中的企业身份更新视图
     */
    private void updateEntTypeViews() {
        // Consignors get the industry, city and address rows, and the business-label row is
        // hidden. Other types get the reverse, and their industry and label choices are reset.
        // With no type, only the type text and industry are cleared and row visibility is left as
        // it was. tagCloudView is hidden whenever a type is set.
        if (entType != null) {
            // The label picker can hand back null, so the map is recreated before it is used
            // below.
            if (selectedBusinessLabels == null) {
                selectedBusinessLabels = new HashMap<>();
            }
            entTypeText.setText(entType.getName());
            tagCloudView.setVisibility(View.GONE);
            if (entType.getCode().equals(EntType.CONSIGNOR.getValue())) {//货主
                industryLayout.setVisibility(View.VISIBLE);
                businessLabelLayout.setVisibility(View.GONE);
                cityLayout.setVisibility(View.VISIBLE);
                addressLayout.setVisibility(View.VISIBLE);
                List<DictInfo> dictInfos = DictDataStorage.getDictInfo(aty, DictType.GoodsEntBusinessLabel);
                if (dictInfos != null && dictInfos.size() > 0) {
                    // Clearing first leaves exactly one label: the first GoodsEntBusinessLabel
                    // entry. This satisfies the label check and gives the request a label even
                    // though consignors never see the label row.
                    selectedBusinessLabels.clear();
                    selectedBusinessLabels.put(dictInfos.get(0).getCode(), dictInfos.get(0));
                }
            } else {
                industryLayout.setVisibility(View.GONE);
                businessLabelLayout.setVisibility(View.VISIBLE);
                cityLayout.setVisibility(View.GONE);
                addressLayout.setVisibility(View.GONE);
                selectedIndustry = null;
                industryText.setText("");
                selectedBusinessLabels.clear();
                selectBusinessLabelText.setText("");
                selectBusinessLabelText.setEnabled(true);
            }
        } else {
            entTypeText.setText("");
            selectedIndustry = null;
        }
    }

    /**
     * Assumes entType is non-null, which validateInput guarantees before the submit chain reaches
     * here. City and industry fields are filled only when chosen. Person id and phone come from
     * stored preferences, not from the form.
     */
    private AddEntAccountDTO buildAddEntAccountDTO() {
        AddEntAccountDTO entInfo = new AddEntAccountDTO();
        entInfo.setEntTypeId(entType.getGuid());
        entInfo.setEntTypeCode(entType.getCode());
        entInfo.setEntTypeValue(entType.getName());
        entInfo.setName(entNameSearchView.getText().toString().trim());
        if (city != null) {
            entInfo.setRegionCode(city.getCode());
            if (StringUtils.isNotEmpty(city.getDetailsName())) {
                // Commas become spaces, so a detail name like "A,B,C" is sent as "A B C"; cityText
                // shows the same form.
                entInfo.setRegionName(city.getDetailsName().replace(",", " "));
            }
        }
        if (selectedIndustry != null) {
            entInfo.setTradeId(selectedIndustry.getGUID());
            entInfo.setTradeCode(selectedIndustry.getCode());//传code
        }
        // Each code is prefixed with a comma and the leading one is then removed. For example,
        // codes x and y give ",x,y" and then "x,y", while an empty map gives "". The order follows
        // HashMap iteration, not the order of selection.
        StringBuilder labelCode = new StringBuilder();
        for (DictInfo dictInfo : selectedBusinessLabels.values()) {
            labelCode.append(",");
            labelCode.append(dictInfo.getCode());
        }
        entInfo.setBusinessLabel(labelCode.toString().replaceFirst(",", ""));
        entInfo.setPersonId(PreferUtils.getPersonId());
        entInfo.setPersonName(nickNameEdit.getText().toString().trim());
        entInfo.setPersonPhone(PreferUtils.getPersonMobile());
        entInfo.setAddress(addressEdit.getText().toString().trim());
        return entInfo;
    }

    /**
     * 让edt获取焦点,并弹出输入法
     *
     * @param edt
     */
    private void focusAndShowKeyboard(EditText edt) {
        edt.requestFocus();
        // Puts the cursor after the existing text before the keyboard opens.
        edt.setSelection(edt.getText().length());
        showSoftInputMethod(edt);
    }

    /**
     * Last step of the submit chain. The loading dialog opened in checkDuplicateEnt stays up until
     * onFinish here. On success with an entId it fills entShortInfo, starts affirmEnt and closes
     * this screen.
     */
    private void createEnt() {
        // Captured so the analytics event reports the identity used for this request, even if
        // entType is reassigned before the response arrives.
        final EntTypeVO entTypeVo = entType;//记录当前选择的身份
        AddEntAccountDTO entInfo = buildAddEntAccountDTO();
        RetrofitManager.createUnicronService().addEntAccount(entInfo).enqueue(new MegatronCallback<AddEntAccountVO>(activity) {
            @Override
            public void onFailure(TormevikBase<AddEntAccountVO> retMsgInfo) {
                showMessage(retMsgInfo.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<AddEntAccountVO> retMsgInfo) {
                HashMap<String, String> eventParams = new HashMap<String, String>();
                eventParams.put("teamType", entTypeVo.getName());
                // Records an analytics event named "ent_create_team" with the team type as a
                // parameter and a value of 1.
                MobclickAgent.onEventValue(LACreateTeamActivity.this, "ent_create_team", eventParams, 1);
                AddEntAccountVO addEntAccountInfo = retMsgInfo.getData();
                if (addEntAccountInfo != null && StringUtils.isNotEmpty(addEntAccountInfo.getEntId())) {
                    // entShortInfo is reused if it already exists; otherwise it is created here.
                    // affirmEnt's callback reads it later.
                    if (entShortInfo == null) {
                        entShortInfo = new EntShortInfoVo();
                    }
                    entShortInfo.setEntId(addEntAccountInfo.getEntId());//初始化企业信息
                    entShortInfo.setName(addEntAccountInfo.getEntName());
                    entShortInfo.setImgPath(addEntAccountInfo.getImgPath());
                    entShortInfo.setIsMeEnt(true);
                    entShortInfo.setEntTypeName(addEntAccountInfo.getEntTypeName());
                    entShortInfo.setEntTypeCode(addEntAccountInfo.getEntTypeCode());
                    entShortInfo.setAuditStatus(addEntAccountInfo.getAuditStatus());
                    entShortInfo.setAccountState(addEntAccountInfo.getAccountState());
                    showMessage("创建成功");
                    affirmEnt(addEntAccountInfo.getEntId());
                    // Finishes without waiting for affirmEnt; its success callback still switches
                    // to the team using the entShortInfo filled above.
                    finish();
                } else {
                    showMessage("未返回企业信息");
                }

            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 确认进入新创建的企业，成功后切换到该企业
     *
     * @param entId 企业Id
     */
    private void affirmEnt(String entId) {
        // Sends the new entId, the stored person id, the fixed string "logistics_cloud" and the
        // header client type. Only on success does CurrentEntHelper.switchToEnt run, with
        // entShortInfo.
        RetrofitManager.createUnicronService().affirmEnt(entId, PreferUtils.getPersonId(), "logistics_cloud", HeaderMsgUtil.clientType).enqueue(new MegatronCallback<JsonElement>(this) {
            @Override
            public void onSuccess(TormevikBase<JsonElement> retMsgInfo) {
                CurrentEntHelper.switchToEnt(aty, entShortInfo);
            }

            @Override
            public void onFailure(TormevikBase<JsonElement> retMsgInfo) {

            }
        });
    }

    /**
     * 根据关键字搜索可选的经营范围
     *
     * @param entName 搜索关键字
     */
    private void searchEntBusiness(String entName) {
        // Each response clears entBusinessList and refills it. Null data leaves the list empty, so
        // showBusinessPopup shows the no-result view.
        RetrofitManager.createUnicronService().searchEntBusiness(entName).enqueue(new MegatronCallback<List<EntBusinessVO>>(activity) {
            @Override
            public void onSuccess(TormevikBase<List<EntBusinessVO>> retMsgInfo) {
                entBusinessList.clear();
                List<EntBusinessVO> list = retMsgInfo.getData();
                if (list != null) {
                    entBusinessList.addAll(list);
                }
                if (!activity.isFinishing()) { //响应返回时activity可能已关闭
                    showBusinessPopup();
                }
            }

            @Override
            public void onFailure(TormevikBase<List<EntBusinessVO>> retMsgInfo) {
                showMessage(retMsgInfo.getMessage());
            }
        });
    }

    /**
     * 检测是否有重复的组织
     */
    private void checkDuplicateEnt() {
        // First step of the submit chain. The loading dialog opened here is closed on every branch
        // that stops the chain, and stays up while the chain moves on to the next call.
        getLoadDialog().show();
        RetrofitManager.createUnicronService().isDuplicateEnt(entNameSearchView.getText().toString().trim()).enqueue(new MegatronCallback<Boolean>(activity) {
            @Override
            public void onSuccess(TormevikBase<Boolean> retMsgInfo) {
                Boolean flag = retMsgInfo.getData();
                // Boolean.TRUE.equals treats null data the same as false, so a missing answer lets
                // the chain continue to checkEnterOrUnClaimEnt.
                if (Boolean.TRUE.equals(flag)) {
                    showMessage("您已创建同名组织，请不要重复创建");
                    handler.sendEmptyMessageDelayed(MSG_FOCUS_INPUT, 100);
                    getLoadDialog().dismiss();
                } else {
                    checkEnterOrUnClaimEnt();
                }
            }

            @Override
            public void onFailure(TormevikBase<Boolean> retMsgInfo) {
                showMessage(retMsgInfo.getMessage());
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 检测是否为入驻企业(待认领)
     */
    private void checkEnterOrUnClaimEnt() {
        // A true flag opens the joined dialog for the returned entId. A false flag continues to
        // createEnt with the loading dialog still showing. Null data stops the chain without a
        // message.
        RetrofitManager.createUnicronService().isEnterOrUnClaimEnt(entNameSearchView.getText().toString().trim()).enqueue(new MegatronCallback<IsEnterOrUnClaimEntVO>(activity) {
            @Override
            public void onSuccess(TormevikBase<IsEnterOrUnClaimEntVO> retMsgInfo) {
                IsEnterOrUnClaimEntVO isEnterOrUnClaimEntVO = retMsgInfo.getData();
                if (isEnterOrUnClaimEntVO != null) {
                    if (isEnterOrUnClaimEntVO.getFlag()) {
                        showEntJoinedDialog(isEnterOrUnClaimEntVO.getEntId());
                        getLoadDialog().dismiss();
                    } else {
                        createEnt();
                    }
                } else {
                    getLoadDialog().dismiss();
                }
            }

            @Override
            public void onFailure(TormevikBase<IsEnterOrUnClaimEntVO> retMsgInfo) {
                showMessage(retMsgInfo.getMessage());
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 显示企业已加入对话框
     *
     * @param entId 企业Id
     */
    private void showEntJoinedDialog(final String entId) {
        // "Return to edit" refocuses the name field after 100 ms. "Go and view" opens the existing
        // team's home page by entId while this screen stays open.
        CommonDialog ctrl = new CommonDialog(this);

        ctrl.setContentText("该团队已加入运脉，不可重复创建");
        ctrl.setCancelBtnTextAndListener("返回修改", new CommonDialog.OnCancelClickListener() {

            @Override
            public void onClick() {
                handler.sendEmptyMessageDelayed(MSG_FOCUS_INPUT, 100);
            }
        });
        ctrl.setOkBtnTextAndListener("前往查看", new CommonDialog.OnOkClickListener() {

            @Override
            public void onClick() {
                AppRouterTool.goToEntHomePageFromCreateTeam(LACreateTeamActivity.this, entId);
            }
        });

        ctrl.show();
    }

    /**
     * 显示放弃编辑对话框
     */
    private void showDiscardDialog() {
        // Confirming finishes the activity, dropping all input. The other button has no listener
        // set here.
        CommonDialog ctrl = new CommonDialog(this);

        ctrl.setContentText("您正在创建团队，是否放弃编辑");
        ctrl.setOkBtnListener(new CommonDialog.OnOkClickListener() {

            @Override
            public void onClick() {
                finish();
            }
        });

        ctrl.show();
    }

    /**
     * 显示经营范围选择弹窗
     */
    private void showBusinessPopup() {
        // initViews has already built the popup, so normally only the adapter is notified. The
        // list changed in place, so notifyDataSetChanged is enough.
        if (businessPopup == null) {
            initBusinessPopup();
        } else {
            entBusinessAdapter.notifyDataSetChanged();
        }

        // Anchored below the name field; if it is already showing it is left in place and only its
        // contents refresh.
        if (!businessPopup.isShowing()) {
            businessPopup.showAsDropDown(entNameSearchView);
        }
        if (entBusinessList.size() == 0) {
            businessListView.setVisibility(View.GONE);
            noSearchResultView.setVisibility(View.VISIBLE);
        } else {
            businessListView.setVisibility(View.VISIBLE);
            noSearchResultView.setVisibility(View.GONE);
        }

        // Same rule as the global layout listener in bindListener, applied when the popup is first
        // shown rather than when the keyboard changes.
        if (keyboardShown) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs after initViews, so the preset name and nickname set there fire none of these
     * listeners. That is why initViews calls updateSubmitButton itself.
     */
    private void bindListener() {
        entNameSearchView.setOnTextChangedListener(new RequestSearchView.OnTextChangedListener() {
            @Override
            public void onTextChanged(String text) {
                // Runs on every change, including a change to empty, before the search logic.
                updateSubmitButton();
                //判断是否为空值
                if (StringUtils.isEmpty(text)) {
                    // An emptied field closes any open popup, hides the clear icon and arms the
                    // next search.
                    if (businessPopup != null && businessPopup.isShowing()) {
                        businessPopup.dismiss();
                    }
                    clearEntNameIcon.setVisibility(View.INVISIBLE);
                    shouldSearch = true;
                } else {
                    if (shouldSearch) {
                        // Searches with the trimmed text read back from the field, not the raw
                        // callback argument.
                        searchEntBusiness(entNameSearchView.getText().toString().trim());
                    } else {
                        shouldSearch = true;    //如果没有进行搜索，则下次应该搜索
                    }
                    clearEntNameIcon.setVisibility(View.VISIBLE);
                }
            }
        });

        clearEntNameIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                entNameSearchView.setText("");
            }
        });

        nickNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the button style in step with the nickname length rule in validateInput.
                updateSubmitButton();

                if (StringUtils.isEmpty(nickNameEdit.getText())) {
                    nickNameEdit.setHint("请输入昵称");
                } else {
                    nickNameEdit.setHint("");
                }

                nickNameEdit.requestLayout();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Runs on every layout pass. It subtracts the visible frame's bottom from the root view's
        // height and treats a gap over 150 as the keyboard being open. For example, a height of
        // 1920 with a bottom of 1100 gives 820, so keyboardShown is true and emptyView is hidden
        // if the popup is up.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);

                int screenHeight = rootView.getRootView().getHeight();
                int heightDifference = screenHeight - (r.bottom);    //输入法的高度

                if (heightDifference > 150) {
                    if (businessPopup != null && businessPopup.isShowing()) {
                        emptyView.setVisibility(View.GONE);
                    }
                    keyboardShown = true;
                } else {
                    if (businessPopup != null && businessPopup.isShowing()) {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                    keyboardShown = false;
                }
            }
        });
        industryLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showIndustryDialog();
            }
        });
        selectBusinessLabelText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The picker gets the current type code, or null, and the current selection. On OK
                // the returned map replaces selectedBusinessLabels. A non-empty map shows the
                // marker text and a tag cloud of names in map order; otherwise both are cleared.
                AppRouterTool.goToSelectBusinessLabelActivity(activity, entType == null ? null : entType.getCode(), selectedBusinessLabels, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        selectedBusinessLabels = (Map<String, DictInfo>) data.getSerializableExtra("selectedBusinessLabels");
                        if (selectedBusinessLabels != null && selectedBusinessLabels.size() > 0) {
                            List<String> selectedBusinessLabelNames = new ArrayList<>();
                            for (DictInfo dictInfo : selectedBusinessLabels.values()) {
                                selectedBusinessLabelNames.add(dictInfo.getName());
                            }
                            selectBusinessLabelText.setText("已选择");
                            tagCloudView.setVisibility(View.VISIBLE);
                            tagCloudView.setTags(selectedBusinessLabelNames);
                        } else {
                            tagCloudView.setVisibility(View.GONE);
                            selectBusinessLabelText.setText("");
                        }
                        updateSubmitButton();
                    }
                });
            }
        });
    }

    /**
     * 找到各个控件
     */
    private void findViews() {
        // Must run after setContentView and before initViews and bindListener, which dereference
        // these fields.
        titleText = (TextView) findViewById(R.id.tvTitle);
        entTypeText = (TextView) findViewById(R.id.tvEntType);
        entNameSearchView = (RequestSearchView) findViewById(R.id.edtEntName);
        cityText = (TextView) findViewById(R.id.tvCity);
        addressEdit = (EditText) findViewById(R.id.edtAddress);
        userLogoView = (CircleImageView) findViewById(R.id.imvUserLogo);
        nickNameEdit = (EditText) findViewById(R.id.edtNickName);
        submitButton = (Button) findViewById(R.id.btnSubmit);
        clearEntNameIcon = (ImageView) findViewById(R.id.imvClearEntName);
        // Overwritten in initViews when initBusinessPopup assigns the popup's own view with the
        // same id; later code toggles only that popup view.
        emptyView = findViewById(R.id.viewEntBusinessEmpty);
        rootView = findViewById(R.id.lltRootView);
        industryLayout = findViewById(R.id.lltIndustryInvolved);
        industryText = (TextView) findViewById(R.id.tvIndustryInvolved);
        tagRecyclerView = (RecyclerView) findViewById(R.id.rcyTag);
        businessLabelLayout = findViewById(R.id.lltBusinessLabel);
        selectBusinessLabelText = findViewById(R.id.tvSelectBusinessLabel);
        tagCloudView = findViewById(R.id.tagView);
        cityLayout = findViewById(R.id.lltCity);
        addressLayout = findViewById(R.id.lltAddress);
        nameLayout = findViewById(R.id.lltName);
        nameText = findViewById(R.id.tvName);
    }

    /**
     * 初始化各个控件
     */
    private void initViews() {
        // A missing "entTypeVO" extra leaves entType null, and updateEntTypeViews then takes its
        // no-type branch.
        entType = (EntTypeVO) getIntent().getSerializableExtra("entTypeVO");
        actionType = getIntent().getIntExtra("action", ACTION_CREATE_TEAM);
        presetEntName = getIntent().getStringExtra("entName");
        titleText.setText("创建团队");

        updateEntTypeViews();
        entNameSearchView.setText(presetEntName);    //填充传入的企业名称
        entNameSearchView.showClearIconVisible(false);    //隐藏搜索框的清除图标
        // Loads the user's logo through the resized-image URL helper, with the default person
        // image options.
        ImageLoader.getInstance().displayImage(OSSImageUrlUtil.getResizeUrl(getUserinfo().getLogo()), userLogoView, OptionsUtils.getDefaultPersonOptions()); //用户头像
        UserInfo currUser = PreferUtils.getUserInfoCheckByPfM();
        // The real-name row appears only when a real name is stored; otherwise it is hidden.
        if (StringUtils.isNotEmpty(currUser.getRealName())) {
            nameLayout.setVisibility(View.VISIBLE);
            nameText.setText(currUser.getRealName());
        } else {
            nameLayout.setVisibility(View.GONE);
        }
        nickNameEdit.setText(currUser.getNickName());//昵称
        updateSubmitButton();    //初始化提交按钮的状态

        // Built eagerly, so later showBusinessPopup calls take the notify branch, and emptyView
        // points at the popup's view from here on.
        initBusinessPopup();

        EditTextUtils.setFilterListeners(nickNameEdit, 10);    //过滤空格，不允许大于10个的输入，按字符长度判断
        EditTextUtils.setFilterListenersByBytes(entNameSearchView, 20);    //过滤空格，不允许大于20个的输入，按字节长度判断
        EditTextUtils.setFilterListeners(addressEdit, 50);//联系地址
    }


    /**
     * Public with a single View parameter, the signature the android:onClick layout attribute
     * requires.
     */
    public void btnBarBack_Click(View view) {
        showDiscardDialog();
    }

    /**
     * 点击系统android的返回键
     */
    @Override
    public void onBackPressed() {
        // Back first closes an open popup; only when no popup is showing does it offer to discard.
        if (businessPopup != null && businessPopup.isShowing()) {
            businessPopup.dismiss();
        } else {
            showDiscardDialog();
        }
    }

    /**
     * 点击【提交】按钮
     *
     * @param v
     */
    public void onClickBtnSubmit(View v) {
        // Validates with a toast, then starts the chain checkDuplicateEnt, checkEnterOrUnClaimEnt,
        // createEnt.
        if (!validateInput(true)) {
            return;
        }

        checkDuplicateEnt();
    }

    /**
     * 点击编辑昵称
     *
     * @param v
     */
    public void onClickImvEditNickName(View v) {
        focusAndShowKeyboard(nickNameEdit);
    }

    /**
     * 点击“点这里重选身份”
     *
     * @param v
     */
    public void onClickLltReSelectEntType(View v) {
        // Opens the identity chooser with the current type. The returned type replaces entType,
        // which re-runs the layout switch and the button style.
        AppRouterTool.goToChooseEntIdentityActivity(this, entType, 1, new ActivityResultCallback() {
            @Override
            public void onResultOk(Intent data) {
                entType = (EntTypeVO) data.getSerializableExtra("entTypeVO");
                updateEntTypeViews();
                updateSubmitButton();
            }
        });
    }

    /**
     * 选择城市
     */
    public void onClickTvCity(View v) {
        // The result carries a Bundle under "bundle" holding a City under "city". A null city
        // keeps the previous choice, and the text changes only when the detail name is non-empty.
        AppRouterTool.gotoSelectCity(this, 3, new ActivityResultCallback() {
            @Override
            public void onResultOk(Intent data) {
                Bundle bundle = data.getBundleExtra("bundle");
                City selectCity = (City) bundle.getSerializable("city");
                if (selectCity != null) {
                    city = selectCity;
                    if (StringUtils.isNotEmpty(city.getDetailsName())) {
                        cityText.setText(city.getDetailsName().replace(",", " "));
                    }
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_team);

        findViews();
        initViews();
        bindListener();
    }

    @Override
    protected void onDestroy() {
        // Closes the popup before the activity's window goes away, since the popup is attached to
        // it.
        if (businessPopup != null) {
            businessPopup.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void setImmersionBar() {
        // Sets a white status bar and a white navigation bar through the shared immersion-bar
        // utility.
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }

}
