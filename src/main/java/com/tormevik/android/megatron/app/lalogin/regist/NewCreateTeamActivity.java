/*
 * Runs the screen where a user creates a team: they pick a team type, an organization name, an
 * industry, a region and a position, then submit. At start, loadEntTypeList fetches the types and
 * selects the default one through onEntTypeSelected, the same path a grid tap or the type picker
 * uses. Choosing a type clears the industry and position choices and shows or hides their rows.
 * The position row depends on per-type detail cached in entTypeInfoMap and fetched on demand.
 * Submitting runs checkInput, then checkDuplicateEnt, checkEnterOrUnClaimEnt, addEnt and
 * affirmEntAndEnter in turn, each step starting the next only when its request succeeds with the
 * expected data.
 */
package com.tormevik.android.megatron.app.lalogin.regist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.ui.dialog.CommonResourceDialog;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lalogin.info.AddEntAccountDTO;
import com.tormevik.android.megatron.app.bean.lalogin.info.AddEntAccountVO;
import com.tormevik.android.megatron.app.bean.lalogin.info.CreatorPositionInfo;
import com.tormevik.android.megatron.app.bean.lalogin.info.EntBusinessVO;
import com.tormevik.android.megatron.app.bean.lalogin.info.EntIndustryInfo;
import com.tormevik.android.megatron.app.bean.lalogin.info.EntTypeInfoVO;
import com.tormevik.android.megatron.app.bean.lalogin.info.EntTypeV2VO;
import com.tormevik.android.megatron.app.bean.lalogin.info.IsEnterOrUnClaimEntVO;
import com.tormevik.android.megatron.app.bean.lalogin.info.LoginEntVO;
import com.tormevik.android.megatron.app.lalogin.adapter.EntTypeSelectAdapter;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.laresource.util.ChangeEntUtil;
import com.tormevik.android.megatron.app.msgutil.HeaderMsgUtil;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.bean.cityselect.City;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.resource.util.ScreenUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewCreateTeamActivity extends CommonActivity {

    private TextView tvUnknown;
    private RecyclerView rcyEntType;
    private LinearLayout lltEntName;
    private TextView tvEntName;
    private LinearLayout layoutIndustry;
    private TextView tvIndustry;
    private LinearLayout layoutCity;
    private TextView tvCity;
    private LinearLayout layoutPosition;
    private TextView tvPosition;
    private LinearLayout layoutBottom;
    private LinearLayout layoutRoot;
    private LinearLayout layoutChooseType;
    private LinearLayout layoutTitle;
    private FrameLayout flContent;
    private NestedScrollView nsvOut;
    private Button submitButton;
    private Button rightButton;

    /**
     * Placeholder view that adjustEmptyView resizes once the type list has been laid out.
     */
    private View emptyView;
    /**
     * Combined height of the title bar and the type-choice area, written only inside
     * adjustEmptyView after layout.
     */
    private int headerHeight;

    private EntTypeSelectAdapter entTypeAdapter;
    /**
     * The same list instance is handed to the adapter in initAdapter, and loadEntTypeList clears
     * and refills it in place. The adapter therefore sees new data without another setDataList
     * call. It is an ArrayList, which the cast in the type-picker listener relies on.
     */
    private List<EntTypeInfoVO> entTypeList;
    /**
     * Selected industries; null means none selected. The picker result replaces the whole list,
     * and every type change resets it to null.
     */
    private ArrayList<EntIndustryInfo> industries;
    /**
     * Selected positions; null means none. They are cleared whenever the type or the industries
     * change, because the available positions depend on both.
     */
    private ArrayList<CreatorPositionInfo> positions;
    /**
     * Null until the region picker returns a city; it supplies both the region code and the
     * display name.
     */
    private City selectedCity;
    /**
     * Created only when the name search page returns a String credit code; buildAddEntAccountDTO
     * sends the code when this is non-null.
     */
    private EntBusinessVO entBusiness;
    /**
     * Read from the "source" intent extra, defaulting to 0, and used only by goBack to choose
     * between the login screen and finish().
     */
    private int source;
    /**
     * Null until a type is chosen; it is the key into entTypeInfoMap and the type code sent to the
     * pickers and the create request.
     */
    private String selectedEntTypeCode;
    /**
     * Type detail keyed by type code, filled by loadEntTypeInfo so each type is fetched once while
     * this screen lives.
     */
    private HashMap<String, EntTypeV2VO> entTypeInfoMap = new HashMap<>();
    /**
     * Replaced by a new dialog on every showLoadingDialog call; addEnt's error branches and
     * affirmEntAndEnter's onFinish dismiss it.
     */
    private CommonResourceDialog createDialog;


    /**
     * Checks fields in a fixed order and keeps only the first failure: type, name, industry,
     * region, position. For example, with a type chosen and an empty name, msg becomes the name
     * message and the later checks are skipped because msg is no longer empty. showMsg false lets
     * refreshSubmitButton reuse the check silently.
     */
    private boolean checkInput(boolean showMsg) {

        String msg = "";
        if (StringUtils.isEmpty(selectedEntTypeCode)) {
            msg = "请选择类型";
        }
        if (StringUtils.isEmpty(msg)) {

            // The name is read back from the label and trimmed, so a name of only spaces counts as
            // missing.
            if (StringUtils.isEmpty(tvEntName.getText().toString().trim())) {
                msg = "请选择组织名称";
            }
        }
        if (StringUtils.isEmpty(msg)) {

            // Industry is required only while its row is shown, and onEntTypeSelected sets that
            // visibility from the type's flag.
            if (layoutIndustry.getVisibility() == View.VISIBLE) {
                if (industries == null || industries.size() == 0) {
                    msg = "请选择所属行业";
                }
            }
        }

        if (StringUtils.isEmpty(msg)) {

            if (selectedCity == null) {
                msg = "请选择所在区域";
            }
        }
        if (StringUtils.isEmpty(msg)) {

            // Position follows the same rule; its visibility comes from refreshPositionVisibility,
            // so a hidden row never blocks submitting.
            if (layoutPosition.getVisibility() == View.VISIBLE) {
                if (positions == null || positions.size() == 0) {
                    msg = "请选择您的岗位";
                }
            }
        }
        if (StringUtils.isNotEmpty(msg)) {
            if (showMsg) {
                showMessage(msg);
            }
            return false;
        }

        return true;
    }

    /**
     * Only the look changes; the button stays clickable, and a click reruns checkInput(true) to
     * show why it cannot proceed.
     */
    private void refreshSubmitButton() {

        if (checkInput(false)) {
            submitButton.setBackgroundResource(R.drawable.btn_bg_orange_radius_25dp);
            submitButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            submitButton.setBackgroundResource(R.drawable.btn_bg_disable_radius_25dp);
            submitButton.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    /**
     * 选中某一种队伍类型
     */
    private void onEntTypeSelected(EntTypeInfoVO entTypeInfo) {

        // Null arrives when the loaded list has no default-flagged type, or when the type picker
        // returns no "info" extra.
        if (entTypeInfo == null) {
            return;
        }

        // 如果重复选中同一项则不处理
        if (StringUtils.isNotEmpty(selectedEntTypeCode) && selectedEntTypeCode.equals(entTypeInfo.getEntTypeCode())) {
            return;
        }

        // The adapter gets the new code and is fully redrawn, because the check mark moves from
        // one item to another.
        selectedEntTypeCode = entTypeInfo.getEntTypeCode();
        entTypeAdapter.setCurrentCheckedTypeCode(selectedEntTypeCode);
        entTypeAdapter.notifyDataSetChanged();

        // The industry row follows the type's flag alone, with no server lookup.
        if (entTypeInfo.isHasTradeDict()) {
            layoutIndustry.setVisibility(View.VISIBLE);
        } else {
            layoutIndustry.setVisibility(View.GONE);
        }

        // The type's flag alone does not show the position row: refreshPositionVisibility also
        // needs the type's detail, which it may first have to fetch.
        if (entTypeInfo.isHasPosition()) {
            refreshPositionVisibility();
        } else {
            layoutPosition.setVisibility(View.GONE);
        }

        // Earlier choices belong to the previous type, so both are cleared. Each refresh call also
        // restyles the submit button.
        industries = null;
        refreshIndustryText();

        positions = null;
        refreshPositionText();
    }

    /**
     * Shows the position names comma-joined; joinPositions returns null for an empty list, so an
     * empty selection also clears the label.
     */
    private void refreshPositionText() {
        if (positions != null) {
            String textName = joinPositions(true);
            tvPosition.setText(textName);
        } else {
            tvPosition.setText(null);
        }

        refreshSubmitButton();
    }

    /**
     * Same as refreshPositionText, for industry names.
     */
    private void refreshIndustryText() {
        if (industries != null) {
            String textName = joinIndustries(true);
            tvIndustry.setText(textName);
        } else {
            tvIndustry.setText(null);
        }

        refreshSubmitButton();
    }

    /**
     * 刷新岗位的可见性
     */
    private void refreshPositionVisibility() {

        // With cached detail, the row is decided at once. Otherwise it is hidden and the detail is
        // fetched. loadEntTypeInfo stores the result and calls this method again, and that second
        // pass takes the cached branch. If the fetch fails or returns no data, the row stays
        // hidden.
        if (entTypeInfoMap.containsKey(selectedEntTypeCode)) {

            if (hasPositionForSelection()) {
                layoutPosition.setVisibility(View.VISIBLE);
            } else {
                layoutPosition.setVisibility(View.GONE);
            }

            // Visibility decides whether checkInput requires a position, so the button look must
            // be recomputed.
            refreshSubmitButton();
        } else {

            layoutPosition.setVisibility(View.GONE);
            loadEntTypeInfo(selectedEntTypeCode);
        }
    }

    /**
     * Takes the same path as the system back key.
     */
    public void btnBarBack_Click(View view) {
        goBack();
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    /**
     * Uses 0 when the intent carried no "source" extra.
     */
    private void goBack() {
        // 来源为0时返回登录页
        if (source == 0) {
            AppRouterTool.goToLogin(activity);
        } else {
            finish();
        }
    }

    /**
     * Industries and positions are sent as comma-joined codes, not names. Either field stays null
     * when nothing is selected. Region commas become dashes: a details name "A,B,C" is sent as
     * "A-B-C". The person fields come from stored preferences, and the request source is always 1.
     */
    private AddEntAccountDTO buildAddEntAccountDTO() {
        AddEntAccountDTO addEntAccountDTO = new AddEntAccountDTO();
        addEntAccountDTO.setSource(1);
        addEntAccountDTO.setEntTypeCode(selectedEntTypeCode);
        addEntAccountDTO.setName(tvEntName.getText().toString().trim());
        if (entBusiness != null) {
            addEntAccountDTO.setCreditCode(entBusiness.getCreditCode());
        }
        addEntAccountDTO.setNewBelongIndustry(joinIndustries(false));
        addEntAccountDTO.setAdPosts(joinPositions(false));
        if (selectedCity != null) {
            addEntAccountDTO.setRegionCode(selectedCity.getCode());
            addEntAccountDTO.setRegionName(StringUtils.isEmptyByString(selectedCity.getDetailsName()).replaceAll(",", "-"));
        }

        addEntAccountDTO.setPersonId(PreferUtils.getPersonId());
        addEntAccountDTO.setPersonName(PreferUtils.getUserInfoCheckByPfM().getNickName());
        addEntAccountDTO.setPersonPhone(PreferUtils.getPersonMobile());

        return addEntAccountDTO;
    }

    /**
     * Returns the first item with the default flag, or null when none has it, which
     * onEntTypeSelected ignores.
     */
    private EntTypeInfoVO findDefaultEntType(List<EntTypeInfoVO> list) {

        EntTypeInfoVO entTypeInfo = null;
        for (EntTypeInfoVO item : list) {
            if (item.isHasDefault()) {
                entTypeInfo = item;
                break;
            }
        }

        return entTypeInfo;
    }

    /**
     * Prefixes every entry with a comma, then drops the first one: names X and Y build ",X,Y",
     * which becomes "X,Y". isShowDisplay picks names for the label and codes for the request.
     * Returns null for a null or empty list.
     */
    private String joinPositions(boolean isShowDisplay) {
        String retStr = null;
        if (positions != null && positions.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (CreatorPositionInfo p : positions) {
                if (isShowDisplay) {
                    sb.append(",").append(p.getPositionName());
                } else {
                    sb.append(",").append(p.getPositionCode());
                }
            }

            retStr = sb.toString().replaceFirst(",", "");
        }

        return retStr;
    }

    /**
     * Same joining scheme as joinPositions, over trade dict names or codes.
     */
    private String joinIndustries(boolean isShowDisplay) {
        String retStr = null;
        if (industries != null && industries.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (EntIndustryInfo industry : industries) {
                if (isShowDisplay) {
                    sb.append(",").append(industry.getTradeDictName());
                } else {
                    sb.append(",").append(industry.getTradeDictCode());
                }
            }

            retStr = sb.toString().replaceFirst(",", "");
        }

        return retStr;
    }

    /**
     * Four-column grid of type items; bindListener later attaches the item click listener to this
     * adapter.
     */
    private void initAdapter() {
        entTypeList = new ArrayList<>();
        entTypeAdapter = new EntTypeSelectAdapter(activity);
        entTypeAdapter.setDataList(entTypeList);
        entTypeAdapter.setHasStableIds(true);
        rcyEntType.setLayoutManager(new GridLayoutManager(activity, 4));
        rcyEntType.setAdapter(entTypeAdapter);
    }

    /**
     * 根据选中的行业和队伍，检查当前是否存在岗位信息
     */
    private boolean hasPositionForSelection() {

        // Returns true when the type-level position list is non-empty. Otherwise it returns true
        // only if some selected industry matches, by trade dict code, an industry in the type
        // detail whose own position list is non-empty. For example, a selected industry code "01"
        // that matches a detail entry "01" with two positions gives true. It returns false when
        // the detail is not cached or no industry is selected.
        if (entTypeInfoMap.containsKey(selectedEntTypeCode)) {

            EntTypeV2VO entType = entTypeInfoMap.get(selectedEntTypeCode);
            if (entType != null) {

                // 如果类型层级存在岗位信息，则直接返回true
                List<CreatorPositionInfo> allPositionList = entType.getPosition();
                if (allPositionList != null && allPositionList.size() > 0) {
                    return true;
                }

                // 否则需要再判断下是否有选择行业，以及选择行业的岗位信息是否存在
                List<EntIndustryInfo> industryList = entType.getTradeDict();
                if (industries != null && industryList != null && industryList.size() > 0) {
                    for (EntIndustryInfo selectIndustry : industries) {
                        for (EntIndustryInfo item : industryList) {
                            if (selectIndustry.getTradeDictCode().equals(item.getTradeDictCode())) {
                                List<CreatorPositionInfo> positionList = item.getTradeDictPosition();
                                if (positionList != null && positionList.size() > 0) {
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * Shows the non-cancellable loading dialog before the request, so it covers both this call and
     * the follow-up affirm call. Only the branches that end the flow here dismiss it. The success
     * path leaves it to affirmEntAndEnter's onFinish.
     */
    private void addEnt() {

        showLoadingDialog();
        AddEntAccountDTO addEntAccountDTO = buildAddEntAccountDTO();
        RetrofitManager.createTimeOutService().addEntAccount(addEntAccountDTO)
                .enqueue(new MegatronCallback<AddEntAccountVO>(activity) {

            @Override
            public void onSuccess(TormevikBase<AddEntAccountVO> tormevikBase) {

                AddEntAccountVO data = tormevikBase.getData();
                // Any reply without an ent id counts as a failure, even when the call itself
                // succeeded.
                if (data != null && StringUtils.isNotEmpty(data.getEntId())) {
                    showMessage("创建成功并且进入中");
                    affirmEntAndEnter(data.getEntId(), data.getEntAccountId());
                } else {
                    showMessage("未返回企业信息");
                    createDialog.dismiss();
                }
            }

            @Override
            public void onFailure(TormevikBase<AddEntAccountVO> tormevikBase) {
                showMessage(tormevikBase.getMessage());
                createDialog.dismiss();
            }
        });
    }

    /**
     * 进入企业
     */
    private void affirmEntAndEnter(String affirmEntId, String affirmEntAccountId) {

        // Enters the new organization with its id, the stored person id and the new account id.
        // Data in the reply hands over to ChangeEntUtil; no data or a failure falls back to
        // goBack. onFinish closes the creation dialog.
        RetrofitManager.createUnicronService()
                .affirmEnt(affirmEntId, PreferUtils.getPersonId(), affirmEntAccountId,
                        "logistics_cloud", HeaderMsgUtil.clientType)
                .enqueue(new MegatronCallback<LoginEntVO>(this) {

            @Override
            public void onSuccess(TormevikBase<LoginEntVO> tormevikBase) {
                LoginEntVO loginEntDTO = tormevikBase.getData();
                if (loginEntDTO != null) {
                    ChangeEntUtil.changeEnt(aty, loginEntDTO);
                } else {
                    goBack();
                }
            }

            @Override
            public void onFailure(TormevikBase<LoginEntVO> tormevikBase) {
                showMessage(tormevikBase.getMessage());
                goBack();
            }

            @Override
            public void onFinish() {
                createDialog.dismiss();
            }
        });
    }

    private void loadEntTypeInfo(String entTypeCode) {

        // entTypeCode is captured, so the result is cached under the requested code even if the
        // user switches type meanwhile. The re-run of refreshPositionVisibility then uses the
        // current selection and fetches that type's detail if it is still missing.
        RetrofitManager.createUnicronService().getEntTypeInfo(entTypeCode)
                .enqueue(new MegatronCallback<EntTypeV2VO>(activity) {
            @Override
            public void onSuccess(TormevikBase<EntTypeV2VO> tormevikBase) {

                EntTypeV2VO entTypeV2Info = tormevikBase.getData();
                if (entTypeV2Info == null) {
                    return;
                }

                entTypeInfoMap.put(entTypeCode, entTypeV2Info);
                refreshPositionVisibility();

            }

            @Override
            public void onFailure(TormevikBase<EntTypeV2VO> tormevikBase) {
                showMessage(tormevikBase.getMessage());
            }
        });
    }

    /**
     * Must run after findViews and initAdapter, because it reads the view fields and
     * entTypeAdapter; onCreate keeps that order.
     */
    private void bindListener() {

        tvUnknown.setOnClickListener(new View.OnClickListener() {
            // Each listener makes its own proxy on first click and keeps it. When onClickProxy
            // returns true, the click is dropped; the same pattern repeats in every listener
            // below.
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lalogin/regist/NewCreateTeamActivity$1", "onClick", new Object[]{v}))) {
                    return;
                }

                // The picker gets the loaded type list. Its "info" result goes through
                // onEntTypeSelected exactly like a grid tap, including the repeat-selection check.
                AppRouterTool.goToSelectEntTypeInfoActivity(activity, (ArrayList<EntTypeInfoVO>) entTypeList, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        EntTypeInfoVO entTypeInfo = (EntTypeInfoVO) data.getSerializableExtra("info");
                        onEntTypeSelected(entTypeInfo);
                    }
                });
            }
        });

        rightButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lalogin/regist/NewCreateTeamActivity$2", "onClick", new Object[]{v}))) {
                    return;
                }

                AppRouterTool.gotoJoinTeamActivity(activity);
            }
        });

        lltEntName.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lalogin/regist/NewCreateTeamActivity$3", "onClick", new Object[]{v}))) {
                    return;
                }

                // The search page returns a serializable map under "OBJECT". Name and credit code
                // are applied only when each is a String, so a missing key leaves the current
                // value.
                AppRouterTool.goToSingleFlutterActivity(activity, "/OrgNameSearchPage", false, null, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        HashMap<String, Object> resultMap = (HashMap<String, Object>) data.getSerializableExtra("OBJECT");
                        Object entNameObj = resultMap.get("entName");
                        Object creditCodeObj = resultMap.get("creditCode");

                        if (entNameObj instanceof String) {
                            tvEntName.setText((String) entNameObj);
                        }
                        if (creditCodeObj instanceof String) {
                            entBusiness = new EntBusinessVO();
                            entBusiness.setCreditCode((String) creditCodeObj);
                        }
                    }
                });
            }
        });

        layoutIndustry.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lalogin/regist/NewCreateTeamActivity$4", "onClick", new Object[]{v}))) {
                    return;
                }

                // The picker gets the type code and the current selection. Afterwards positions
                // are cleared because they depend on industries, and visibility is recomputed
                // because hasPositionForSelection looks at the selected industries.
                AppRouterTool.gotoSelectEntIndustryActivity(NewCreateTeamActivity.this, selectedEntTypeCode, industries, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        industries = (ArrayList<EntIndustryInfo>) data.getExtras().getSerializable("select_industry");

                        refreshIndustryText();

                        positions = null;
                        refreshPositionText();
                        refreshPositionVisibility();
                    }
                });
            }
        });

        layoutPosition.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lalogin/regist/NewCreateTeamActivity$5", "onClick", new Object[]{v}))) {
                    return;
                }

                // Positions are offered per type and the selected industries; the current
                // selection is passed so the picker can show it.
                AppRouterTool.gotoSelectCreatorPositionActivity(NewCreateTeamActivity.this, selectedEntTypeCode, industries, positions, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        positions = (ArrayList<CreatorPositionInfo>) data.getExtras().getSerializable("select_position");

                        refreshPositionText();
                    }
                });
            }
        });

        layoutCity.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lalogin/regist/NewCreateTeamActivity$6", "onClick", new Object[]{v}))) {
                    return;
                }

                // The current region code, or null, is handed to the picker together with the 4
                // argument.
                String selectedCode = null;
                if (selectedCity != null) {
                    selectedCode = selectedCity.getCode();
                }

                AppRouterTool.goToSelectCityActivity(activity, 4, selectedCode, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        // The city is nested inside a "bundle" extra; its display name has commas
                        // turned into dashes, as in buildAddEntAccountDTO.
                        selectedCity = (City) data.getExtras().getBundle("bundle").getSerializable("city");
                        if (selectedCity != null) {
                            tvCity.setText(StringUtils.isEmptyByString(selectedCity.getDetailsName()).replaceAll(",", "-"));
                        } else {
                            tvCity.setText(null);
                        }

                        refreshSubmitButton();
                    }
                });
            }
        });

        // Grid taps go straight to onEntTypeSelected without the click proxy.
        entTypeAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int pos) {
                EntTypeInfoVO entTypeInfo = entTypeAdapter.getDataByPosition(pos);
                onEntTypeSelected(entTypeInfo);
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lalogin/regist/NewCreateTeamActivity$8", "onClick", new Object[]{v}))) {
                    return;
                }

                // An incomplete form shows only the first missing item; a complete one starts the
                // server checks.
                if (checkInput(true)) {
                    checkDuplicateEnt();
                }
            }
        });
    }

    /**
     * Shows the shared load dialog until the request finishes. A null or empty reply leaves the
     * grid empty and selects nothing.
     */
    private void loadEntTypeList() {
        getLoadDialog().show();
        RetrofitManager.createUnicronService().getEntTypeInfoList(0)
                .enqueue(new MegatronCallback<List<EntTypeInfoVO>>(activity) {
            @Override
            public void onSuccess(TormevikBase<List<EntTypeInfoVO>> tormevikBase) {

                List<EntTypeInfoVO> list = tormevikBase.getData();
                if (list == null || list.size() == 0) {
                    return;
                }

                entTypeList.clear();
                entTypeList.addAll(list);

                // 解析默认的队伍类型
                EntTypeInfoVO entTypeInfo = findDefaultEntType(list);

                // Selecting the default through the normal path sets its check mark, row
                // visibility and button look in one place.
                onEntTypeSelected(entTypeInfo);// 默认选中一种队伍类型
                adjustEmptyView();
            }

            @Override
            public void onFailure(TormevikBase<List<EntTypeInfoVO>> tormevikBase) {
                showMessage(tormevikBase.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * The load dialog stays up on the non-duplicate path so it covers the next request;
     * checkEnterOrUnClaimEnt's onFinish closes it. The duplicate and failure branches end the
     * chain, so they close it here.
     */
    private void checkDuplicateEnt() {
        getLoadDialog().show();
        RetrofitManager.createUnicronService().isDuplicateEnt(tvEntName.getText().toString().trim())
                .enqueue(new MegatronCallback<Boolean>(activity) {
            @Override
            public void onSuccess(TormevikBase<Boolean> tormevikBase) {
                Boolean flag = tormevikBase.getData();
                // Boolean.TRUE.equals treats null data as "not a duplicate", so the flow
                // continues.
                if (Boolean.TRUE.equals(flag)) {
                    showMessage("组织名称已存在！");
                    getLoadDialog().dismiss();
                } else {
                    checkEnterOrUnClaimEnt();
                }
            }

            @Override
            public void onFailure(TormevikBase<Boolean> tormevikBase) {
                showMessage(tormevikBase.getMessage());
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 检查组织是否已经被认领或者进入
     * 此时请求getLoadDialog应该还在显示状态
     */
    private void checkEnterOrUnClaimEnt() {

        // Uses the same trimmed name as the duplicate check.
        String entName = tvEntName.getText().toString().trim();
        RetrofitManager.createUnicronService().isEnterOrUnClaimEnt(entName)
                .enqueue(new MegatronCallback<IsEnterOrUnClaimEntVO>(activity) {
            @Override
            public void onSuccess(TormevikBase<IsEnterOrUnClaimEntVO> result) {

                IsEnterOrUnClaimEntVO isEnterOrUnClaimEntVO = result.getData();
                // When flag is true, the existing organization is offered in a dialog; when false,
                // creation starts, and addEnt opens its own dialog. Null data ends the chain with
                // no message.
                if (isEnterOrUnClaimEntVO != null) {
                    if (isEnterOrUnClaimEntVO.getFlag()) {
                        showJoinedDialog(isEnterOrUnClaimEntVO.getEntId());
                    } else {
                        addEnt();
                    }
                }
            }

            @Override
            public void onFailure(TormevikBase<IsEnterOrUnClaimEntVO> result) {
                showMessage(result.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * The cancel button only closes the dialog so the user can edit the form; the OK button opens
     * the existing organization by the id from the check.
     */
    private void showJoinedDialog(final String entId) {
        final CommonDialog dialog = new CommonDialog(this);
        dialog.setContentText("该团队已加入星联，不可重复创建");
        dialog.setCancelBtnTextAndListener("返回修改", new CommonDialog.OnCancelClickListener() {

            @Override
            public void onClick() {
                dialog.dismiss();
            }
        });
        dialog.setOkBtnTextAndListener("前往查看", new CommonDialog.OnOkClickListener() {

            @Override
            public void onClick() {
                AppRouterTool.goToAssociationEntMainActivity(activity, null, entId);
            }
        });
        dialog.show();
    }

    /**
     * The industry and position fields are bound to the trade dict ids in the layout.
     */
    private void findViews() {
        tvUnknown = (TextView) findViewById(R.id.tvUnknown);
        rcyEntType = (RecyclerView) findViewById(R.id.rcyEntType);
        lltEntName = (LinearLayout) findViewById(R.id.lltEntName);
        tvEntName = (TextView) findViewById(R.id.tvEntName);
        layoutIndustry = (LinearLayout) findViewById(R.id.lltEntTradeDict);
        tvIndustry = (TextView) findViewById(R.id.tvEntTradeDict);
        layoutCity = (LinearLayout) findViewById(R.id.lltCity);
        tvCity = (TextView) findViewById(R.id.tvCity);
        layoutPosition = (LinearLayout) findViewById(R.id.lltPosition);
        tvPosition = (TextView) findViewById(R.id.tvPosition);
        layoutBottom = (LinearLayout) findViewById(R.id.lltBottom);
        layoutRoot = (LinearLayout) findViewById(R.id.lltRootView);
        layoutChooseType = (LinearLayout) findViewById(R.id.lltChooseType);
        layoutTitle = (LinearLayout) findViewById(R.id.lltTitle);
        flContent = (FrameLayout) findViewById(R.id.flContent);
        nsvOut = (NestedScrollView) findViewById(R.id.nsvOut);
        submitButton = (Button) findViewById(R.id.btnSubmit);
        emptyView = findViewById(R.id.viewEmpty);
        rightButton = (Button) findViewById(R.id.btnTitleRight);
    }

    /**
     * Each call builds a fresh dialog with a square animation half the screen width: a
     * 1080-pixel-wide screen gives 540 by 540. Hiding the buttons and disabling cancel leaves
     * closing it to the request callbacks.
     */
    private void showLoadingDialog() {
        createDialog = new CommonResourceDialog(activity);
        View contentView = View.inflate(activity, R.layout.dialog_create_ent_loading, null);
        createDialog.setDialogCustomView(contentView);
        ImageView gifVoice = contentView.findViewById(R.id.gifVoice);

        int screenW = ScreenUtils.getScreenW(activity);
        int w = screenW / 2;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) gifVoice.getLayoutParams();
        layoutParams.width = w;
        layoutParams.height = w;
        gifVoice.setLayoutParams(layoutParams);
        Glide.with(activity).load(R.drawable.gif_create_ent_loading).into(gifVoice);

        createDialog.setBtnLayoutHide();
        createDialog.setCancelable(false);
        createDialog.show();
    }

    /**
     * Briefly shows the placeholder. Posting to the grid defers the measurement until after
     * layout, when the real heights are known. The placeholder's height grows by the title and
     * type-area heights: 120 plus 300 added to 0 gives 420. Then it is hidden again.
     */
    private void adjustEmptyView() {
        emptyView.setVisibility(View.VISIBLE);

        rcyEntType.post(new Runnable() {
            @Override
            public void run() {
                // 标题栏与选择种类区域的总高度
                headerHeight = layoutTitle.getHeight() + layoutChooseType.getHeight();
                emptyView.setLayoutParams(new LinearLayout.LayoutParams(0, emptyView.getHeight() + headerHeight));
                emptyView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * source is read first so goBack works even before any data loads. The adapter must exist
     * before loadEntTypeList fills its list. The initial refreshSubmitButton shows the disabled
     * look, since nothing is selected yet.
     */
    private void initViews() {
        source = getIntent().getIntExtra("source", 0);
        initAdapter();
        rightButton.setText("加入团队");
        rightButton.setCompoundDrawables(null, null, null, null);
        rightButton.setVisibility(View.VISIBLE);

        refreshSubmitButton();
        loadEntTypeList();
    }

    /**
     * Views must be found before initViews uses them, and the adapter created before bindListener
     * attaches its listener. The type request starts in initViews, but its callback arrives later.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_create_team);

        findViews();
        initViews();
        bindListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
