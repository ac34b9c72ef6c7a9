/*
 * Shows the enterprise's staff directory as a paged list under a header of sub-organizations, and
 * doubles as a person picker whose behaviour depends on the integer mode passed in the launch
 * intent. onCreate runs findViews, initViews and bindListener in that order. initViews reads the
 * mode, sets up the widgets, builds the adapter, starts the org-list and first-page staff
 * requests, and binds EntPersonnelService with an EntPersonnelParam. Taps and check marks are
 * posted on EventBus, and result events arriving on the main thread set the activity result and
 * finish. In multi-select modes, selectedPersonnel is refreshed from the bound service, and the
 * check marks and count bar are redrawn from it.
 */
package com.tormevik.android.megatron.app.lacontact;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.RequestAuthorityTaskCallback;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntOrganizeResultVo;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntOrganizeVo;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntPersonnelListConfirmEvent;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntPersonnelListResultEvent;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntPersonnelListSelectedEvent;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntPersonnelMode;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntPersonnelParam;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntPersonnelResultEvent;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntPersonnelSelectedEvent;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntPersonnelVo;
import com.tormevik.android.megatron.app.bean.lacontact.info.MuckPerson;
import com.tormevik.android.megatron.app.bean.lacontact.info.SiteManagerListResultEvent;
import com.tormevik.android.megatron.app.bean.lacontact.info.SiteManagerListSelectedEvent;
import com.tormevik.android.megatron.app.bean.lacontact.info.UpdateEntPersonEvent;
import com.tormevik.android.megatron.app.lacontact.adapter.MyFirmManAdapter;
import com.tormevik.android.megatron.app.lacontact.service.EntPersonnelService;
import com.tormevik.android.megatron.app.lagarage.adapter.UnderOrgAdapter;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.laresource.util.CodePermissionUtil;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.util.Util;
import com.tormevik.android.megatron.app.widget.NoScrollListView;
import com.tormevik.android.megatron.app.widget.XListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 物流企业-企业通讯录
 *
 */
public class LAMyFirmMan extends CommonActivity {

    /**
     * Used both as the page size sent to the server and as the threshold for deciding whether more
     * pages may follow.
     */
    private static final int PAGE_SIZE = 10;
    private static final int FIRST_PAGE = 1;

    private TextView searchText;
    private LinearLayout currentMuckLayout;
    private TextView currentPersonText;
    private XListView listView;
    private LinearLayout selectedManLayout;
    private TextView selectedManText;
    private Button selectedManButton;
    private TextView titleText;
    private ImageView addImage;
    private ImageView orgImage;
    private View headerView;
    private NoScrollListView underOrgListView;

    private MyFirmManAdapter firmManAdapter;
    private UnderOrgAdapter underOrgAdapter;

    private int mode;
    /**
     * Last page that loaded successfully. It is written only in getFirmLink's onSuccess, so a
     * failed load-more leaves it unchanged and the next pull asks for the same page again.
     */
    private int pageIndex = 1;
    /**
     * Shared with firmManAdapter, which is built on this same list object. Mutating it and then
     * calling notifyDataSetChanged is how rows are updated, so the field must never be reassigned.
     */
    private ArrayList<EntPersonnelVo> personnelList = new ArrayList<EntPersonnelVo>();
    /**
     * Shared the same way with underOrgAdapter through setDataList in setupUnderOrgHeader. It is
     * cleared and refilled in place, never replaced.
     */
    private List<EntOrganizeVo> orgList = new ArrayList<EntOrganizeVo>();
    private MuckPerson muckPerson;
    //选择人员模式多选时，已选择人员
    private ArrayList<EntPersonnelVo> selectedPersonnel = new ArrayList<EntPersonnelVo>();
    private ArrayList<String> presetPersonIds = new ArrayList<String>();

    private EntPersonnelService personnelService;

    /**
     * Only sets flags to true and never clears them, so callers that need an exact picture must
     * uncheck everything first (see updateEntPersonnelListSelected). The comparison is by
     * personId, and the inner loop stops at the first match. An empty input or an empty selection
     * is a no-op.
     */
    private void markSelectedPersons(ArrayList<EntPersonnelVo> rest) {
        if (rest.size() > 0 && selectedPersonnel.size() > 0) {
            for (EntPersonnelVo entPersonnelVo : rest) {
                for (EntPersonnelVo selectedEntPersonnelVo : selectedPersonnel) {
                    if (entPersonnelVo.getPersonId().equals(selectedEntPersonnelVo.getPersonId())) {
                        entPersonnelVo.setIsChecked(true);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Single-pick exit: the chosen person goes back under the "OBJECT" extra with RESULT_OK, and
     * the activity closes.
     */
    private void returnSelectedPerson(EntPersonnelVo entPersonnelVo) {
        Intent data = new Intent();
        data.putExtra("OBJECT", entPersonnelVo);
        this.setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Marks each loaded person whose id appears in presetPersonIds. Such a person is appended to
     * selectedPersonnel only while isContained is still false.
     */
    private void applyPresetSelection() {
        boolean isContained = false;
        for (EntPersonnelVo entPersonnelVo : personnelList) {
            for (String presetPersonId : presetPersonIds) {
                // The break below leaves the preset loop after the first matching id, so a person
                // is handled once even if the id repeats in presetPersonIds.
                if (entPersonnelVo.getPersonId().equals(presetPersonId)) {
                    entPersonnelVo.setIsChecked(true);
                    for (EntPersonnelVo selectedPersonnelVo : selectedPersonnel) {
                        if (selectedPersonnelVo.getPersonId().equals(entPersonnelVo.getPersonId())) {
                            isContained = true;
                            break;
                        }
                    }
                    if (!isContained) {
                        selectedPersonnel.add(entPersonnelVo);
                    }
                    break;
                }
            }
        }
    }

    /**
     * The header is inflated and added to listView only on the first call. Later calls just notify
     * the adapter, which already holds orgList by reference.
     */
    private void setupUnderOrgHeader() {
        if (headerView == null) {
            headerView = LayoutInflater.from(aty).inflate(R.layout.layout_my_firm_man_list_header, null);
            underOrgListView = (NoScrollListView) headerView.findViewById(R.id.lvUnderOrg);
            underOrgAdapter = new UnderOrgAdapter(aty);
            underOrgAdapter.setDataList(orgList);
            underOrgListView.setAdapter(underOrgAdapter);
            underOrgListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position indexes orgList directly because this listener sits on the header's
                    // own NoScrollListView, not on listView, so there is no header offset to
                    // subtract.
                    String guid = orgList.get(position).getGuid();
                    AppRouterTool.gotoOrgMyFirmMan(LAMyFirmMan.this, 2, guid);
                }
            });
            listView.addHeaderView(headerView);
        } else {
            underOrgAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Packs what the service needs for this mode. The multi-select modes pass the current
     * selection, while the creator and signer modes pass muckPerson. Every other mode sends only
     * the mode value. Binding is asynchronous, and personnelService stays null until
     * onServiceConnected runs.
     */
    private void bindPersonnelService(EntPersonnelMode mode) {
        EntPersonnelParam param = new EntPersonnelParam();
        param.setMode(mode.getValue());
        switch (mode) {
            case MoreSelect:
            case MuckSiteManagerSelect:
                param.setEntPersonnelVos(selectedPersonnel);
                break;
            case MuckCreatorSelect:
            case MuckSignerSelect:
                param.setMuckPerson(muckPerson);
                break;
        }
        Intent intent = new Intent(this, EntPersonnelService.class);
        intent.putExtra("EntPersonnelParam", param);
        bindService(intent, serviceConnection, BIND_AUTO_CREATE);
    }

    private void uncheckAllPersons() {
        for (EntPersonnelVo entPersonnelVo : personnelList) {
            entPersonnelVo.setIsChecked(false);
        }
    }

    /**
     * A null result, a null list or an empty list all clear orgList. Every path then refreshes the
     * header, so stale orgs never remain visible.
     */
    private void updateOrgList(EntOrganizeResultVo result) {
        if (result == null || result.getOrgList() == null || result.getOrgList().size() == 0) {
            orgList.clear();
        } else {
            orgList.clear();
            orgList.addAll(result.getOrgList());
        }
        setupUnderOrgHeader();
    }

    /**
     * Builds the footer text from the selection size and then enables or disables the bar. For
     * example, 3 selected gives "已选择3个员工" with the yellow enabled button, and 0 gives "未选择员工" with
     * a grey, disabled button.
     */
    private void updateSelectedCount() {
        int count = selectedPersonnel.size();
        boolean isSelected = false;
        if (count == 0) {
            selectedManText.setText("未选择员工");
        } else {
            isSelected = true;
            selectedManText.setText("已选择" + count + "个员工");
        }
        updateConfirmButton(isSelected);
    }

    /**
     * Styles the footer text and button together and sets both to the same enabled state. With
     * nothing selected, neither can be tapped.
     */
    private void updateConfirmButton(boolean isSelected) {
        if (isSelected) {
            selectedManText.setTextColor(getResources().getColor(R.color.font_color_yellow));
            selectedManButton.setBackgroundResource(R.drawable.btn_bg_yellow_style);
            selectedManButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            selectedManText.setTextColor(getResources().getColor(R.color.font_color_grey));
            selectedManButton.setBackgroundResource(R.drawable.btn_bg_disable);
            selectedManButton.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
        selectedManText.setEnabled(isSelected);
        selectedManButton.setEnabled(isSelected);
    }

    /**
     * The doing callback looks up and caches the "0008" button authority. The finish callback then
     * reads that cached value to show or hide the add icon.
     */
    private void refreshAddAuthority() {
        startRequestAuthorityTask(new RequestAuthorityTaskCallback() {

            @Override
            public void requestAuthorityDoing() {
                boolean isHave = AuthorityUtil.isHaveButtonAuthority(activity, "0008");
                addAuthority("0008", isHave);
            }

            @Override
            public void requestAuthorityFinish() {
                addImage.setVisibility(isHaveAuthority("0008") ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Fetches the organization list. A success feeds updateOrgList even when the data is null, and
     * that clears the header. A failure only shows the server message and leaves the current
     * header unchanged.
     */
    private void loadMyOrgList() {
        MegatronCallback<EntOrganizeResultVo> callback = new MegatronCallback<EntOrganizeResultVo>(activity) {

            @Override
            public void onSuccess(TormevikBase<EntOrganizeResultVo> retMsgInfo) {
                EntOrganizeResultVo data = retMsgInfo.getData();
                updateOrgList(data);
            }

            @Override
            public void onFailure(TormevikBase<EntOrganizeResultVo> retMsgInfo) {
                showMessage(retMsgInfo.getMessage());
            }
        };

        RetrofitManager.createUnicronService().getMyOrgList().enqueue(callback);
    }

    /**
     * Each time the service connects, the multi-select modes replace selectedPersonnel with the
     * list held in the service's param and redraw the count. onServiceDisconnected does nothing.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            EntPersonnelService.ServiceBinder serviceBinder = (EntPersonnelService.ServiceBinder) service;
            personnelService = serviceBinder.getService();
            if (mode == EntPersonnelMode.MoreSelect.getValue() || mode == EntPersonnelMode.MuckSiteManagerSelect.getValue()) {
                selectedPersonnel = personnelService.getParam().getEntPersonnelVos();
                updateSelectedCount();
            }
        }
    };

    private void postConfirmEvent() {
        EventBus.getDefault().post(new EntPersonnelListConfirmEvent());
    }

    /**
     * Opens the screen that lists the people chosen so far. When it closes, onResume re-syncs the
     * check marks from the service.
     */
    public void ONCLICK_SELECTED_MAN(View v) {
        AppRouterTool.goToSelectedFirmMan(aty);
    }

    public void ONCLICK_SELECT_MORE_MAN(View v) {
        postConfirmEvent();
    }

    /**
     * Must run after initViews, because firmManAdapter is created there and is dereferenced below.
     */
    public void bindListener() {
        addImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping add checks permission "0008" again before opening the add-person screen,
                // even though the icon is already hidden without it.
                CodePermissionUtil.judgeCodePermissionByButtonCode(activity, "0008",
                        new CodePermissionUtil.CodePermissionCallBack() {
                    @Override
                    public void onCodePermissionSuccess() {
                        AppRouterTool.goToAddEntPerson(LAMyFirmMan.this);
                    }
                });
            }
        });

        searchText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppRouterTool.gotoSearchMyFrimMan(LAMyFirmMan.this);
            }
        });

        orgImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppRouterTool.gotoOrgMyFirmMan(activity, 1, null);
            }
        });

        // Pull-to-load starts disabled. getFirmLink enables it once a full page of PAGE_SIZE rows
        // arrives.
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                loadMyOrgList();
                getFirmLink(FIRST_PAGE);
            }

            @Override
            public void onLoadMore() {
                getFirmLink(pageIndex + 1);
            }
        });
        firmManAdapter.setOnItemViewClickListener(new MyFirmManAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(int index) {
                // The index comes from the adapter itself, so it maps straight into personnelList
                // without any header offset.
                EntPersonnelVo entPersonnelVo = firmManAdapter.getItem(index);
                // In Default mode a tap opens the person's detail screen. In every other mode it
                // posts an EntPersonnelSelectedEvent and does not finish here. The activity closes
                // only when an EntPersonnelResultEvent or list result event arrives.
                if (mode == EntPersonnelMode.Default.getValue()) {
                    String selectPersonId = entPersonnelVo.getPersonId();
                    AppRouterTool.gotoLAFirmManDetails(aty, selectPersonId);
                } else {
                    //选择邀请人员时不可选择自己
                    if (mode == EntPersonnelMode.SingleSelectInvite.getValue()
                            && entPersonnelVo.getPersonId().equals(PreferUtils.getPersonId())) {
                        showMessage("不可选择自己");
                        return;
                    }
                    EventBus.getDefault().post(new EntPersonnelSelectedEvent(entPersonnelVo));
                }
            }

            @Override
            public void onFirmManChecked(EntPersonnelVo entPersonnelVo) {
                // Site-manager checks are only posted, and the redraw waits for
                // onSiteManagerListResultEvent. Other modes post the event and redraw the rows and
                // count immediately.
                if (mode == EntPersonnelMode.MuckSiteManagerSelect.getValue()) {
                    EventBus.getDefault().post(new SiteManagerListSelectedEvent(entPersonnelVo));
                } else {
                    EventBus.getDefault().post(new EntPersonnelListSelectedEvent(entPersonnelVo));
                    firmManAdapter.notifyDataSetChanged();
                    updateSelectedCount();
                }
            }
        });
    }

    public void btnBarBack_Click(View v) {
        hideSoftInputMethod();
        finish();
    }

    /**
     * Appends the name in orange after the label that initViews has already set. Calling it again
     * would append a second name, because it uses append rather than setText.
     */
    public void drawCurrentPerson(String personName) {
        SpannableString spanMan = new SpannableString(personName);
        spanMan.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6d26")), 0, spanMan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        currentPersonText.append(spanMan);
    }

    public void findViews() {
        searchText = (TextView) findViewById(R.id.tvSearch);
        currentMuckLayout = (LinearLayout) findViewById(R.id.lltCurrentMuck);
        currentPersonText = (TextView) findViewById(R.id.tvCurrentPerson);
        listView = (XListView) findViewById(R.id.listView);
        selectedManLayout = (LinearLayout) findViewById(R.id.lltSelectedMan);
        selectedManText = (TextView) findViewById(R.id.tvSelectedMan);
        selectedManButton = (Button) findViewById(R.id.btnSelectedMan);
        titleText = (TextView) findViewById(R.id.tvTitle);
        orgImage = (ImageView) findViewById(R.id.imvOrg);
        addImage = (ImageView) findViewById(R.id.imvAdd);
    }

    /**
     * 企业下人员列表
     *
     * @param page 第几页
     */
    public void getFirmLink(final int page) {
        // The blocking dialog is shown only for page 1. onFinish dismisses it on every page, which
        // is harmless when it was never shown.
        if (page == 1) {
            getLoadDialog().show();
        }
        MegatronCallback<ArrayList<EntPersonnelVo>> callback = new MegatronCallback<ArrayList<EntPersonnelVo>>(activity) {

            @Override
            public void onSuccess(TormevikBase<ArrayList<EntPersonnelVo>> retMsgInfo) {
                ArrayList<EntPersonnelVo> targets = retMsgInfo.getData();
                // Page 1 resets both the rows and the adapter's clearFirstPYMap data before
                // appending, so a refresh never duplicates rows.
                if (page == 1) {
                    personnelList.clear();
                    firmManAdapter.clearFirstPYMap();
                }
                // A null payload is treated as an empty page, so the steps below never see null.
                if (targets == null) {
                    targets = new ArrayList<>();
                }
                personnelList.addAll(targets);
                if (mode == EntPersonnelMode.MoreSelect.getValue() || mode == EntPersonnelMode.MuckSiteManagerSelect.getValue()) {
                    // Only the newly fetched rows are marked. Rows from earlier pages were already
                    // marked when they arrived.
                    markSelectedPersons(targets);
                }
                // Paging rule, for example with PAGE_SIZE 10: a page of 10 rows enables load-more,
                // a short page of 4 shows the footer hint, and an empty total list disables
                // load-more.
                if (personnelList.size() != 0) {
                    if (targets.size() < PAGE_SIZE) {
                        listView.setFooterHintEnable(true);
                    } else {
                        listView.setPullLoadEnable(true);
                    }
                } else {
                    listView.setPullLoadEnable(false);
                }
                firmManAdapter.notifyDataSetChanged();
                pageIndex = page;
            }

            @Override
            public void onFailure(TormevikBase<ArrayList<EntPersonnelVo>> retMsgInfo) {
                showMessage(retMsgInfo.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
                if (page == 1) {
                    listView.stopRefresh();
                    listView.setRefreshTime(Util.getSYSData());
                } else {
                    listView.stopLoadMore();
                }
            }
        };

        // The third argument is passed as null, so the request is made without whatever that
        // parameter carries.
        RetrofitManager.createUnicronService().getEntEmpolyeeList(page, PAGE_SIZE, null).enqueue(callback);
    }

    public void initViews() {
        searchText.setText("请输入姓名、手机号");

        // The mode defaults to Default when the caller passes no "INT" extra. The raw int is kept
        // in the mode field, and all later checks compare against getValue().
        mode = getIntent().getIntExtra("INT", EntPersonnelMode.Default.getValue());

        EntPersonnelMode entPersonnelMode = EntPersonnelMode.getEnumForId(mode);

        //设置界面控件显示
        switch (entPersonnelMode) {
            case MoreSelect: {
                titleText.setText("企业人员");
                currentMuckLayout.setVisibility(View.GONE);
                selectedManLayout.setVisibility(View.VISIBLE);
                // The caller's earlier choices seed the selection, and bindPersonnelService then
                // hands them to the service. A missing extra leaves the selection empty.
                ArrayList<EntPersonnelVo> objs = (ArrayList<EntPersonnelVo>) getIntent().getSerializableExtra("OBJECT");
                if (objs != null) {
                    selectedPersonnel.addAll(objs);
                }
                break;
            }
            case MuckSignerSelect: {
                titleText.setText("设置签收员");
                muckPerson = (MuckPerson) getIntent().getSerializableExtra("currentMuckPerson");
                // The current-person row appears only when a muckPerson with a non-empty personId
                // was passed in. A missing name shows the label alone.
                if (muckPerson == null || !StringUtils.isNotEmpty(muckPerson.getPersonId())) {
                    currentMuckLayout.setVisibility(View.GONE);
                } else {
                    currentMuckLayout.setVisibility(View.VISIBLE);
                    currentPersonText.setText("当前签收员：");
                    if (StringUtils.isNotEmpty(muckPerson.getPersonName())) {
                        drawCurrentPerson(muckPerson.getPersonName());
                    }
                }
                break;
            }
            case MuckCreatorSelect: {
                titleText.setText("设置开单员");
                muckPerson = (MuckPerson) getIntent().getSerializableExtra("currentMuckPerson");
                if (muckPerson == null || !StringUtils.isNotEmpty(muckPerson.getPersonId())) {
                    currentMuckLayout.setVisibility(View.GONE);
                } else {
                    currentMuckLayout.setVisibility(View.VISIBLE);
                    currentPersonText.setText("当前开单员：");
                    if (StringUtils.isNotEmpty(muckPerson.getPersonName())) {
                        drawCurrentPerson(muckPerson.getPersonName());
                    }
                }
                break;
            }
            case MuckSiteManagerSelect: {
                currentMuckLayout.setVisibility(View.GONE);
                selectedManLayout.setVisibility(View.VISIBLE);
                titleText.setText("设置现场管理员");
                ArrayList<EntPersonnelVo> objs = (ArrayList<EntPersonnelVo>) getIntent().getSerializableExtra("OBJECT");
                if (objs != null) {
                    selectedPersonnel.addAll(objs);
                }
                break;
            }
            default:
                titleText.setText("企业人员");
                currentMuckLayout.setVisibility(View.GONE);
                break;
        }

        // The third adapter flag is true only for the two multi-select modes. These are the same
        // modes that show the selected-man footer and track selectedPersonnel.
        if (entPersonnelMode == EntPersonnelMode.MoreSelect || entPersonnelMode == EntPersonnelMode.MuckSiteManagerSelect) {
            firmManAdapter = new MyFirmManAdapter(aty, personnelList, true, true);
        } else {
            firmManAdapter = new MyFirmManAdapter(aty, personnelList, false, true);
        }
        firmManAdapter.setMode(mode);

        // The adapter must be attached before getFirmLink runs, because its callback notifies
        // firmManAdapter.
        listView.setAdapter(firmManAdapter);

        loadMyOrgList();
        getFirmLink(pageIndex);

        refreshAddAuthority();

        // Bound last, because the param reads selectedPersonnel and muckPerson, which the switch
        // above has just filled.
        bindPersonnelService(entPersonnelMode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_firm_man);
        findViews();
        initViews();
        bindListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the binding made in initViews through the same serviceConnection instance.
        unbindService(serviceConnection);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEntPersonnelListResultEvent(EntPersonnelListResultEvent event) {
        Intent data = new Intent();
        // Site-manager mode returns the param's site-manager list, and other modes return its
        // personnel list. Both go under "OBJECT" with RESULT_OK.
        if (mode == EntPersonnelMode.MuckSiteManagerSelect.getValue()) {
            data.putExtra("OBJECT", event.getEntPersonnelParam().getSiteManagerList());
        } else {
            data.putExtra("OBJECT", event.getEntPersonnelParam().getEntPersonnelVos());
        }
        this.setResult(RESULT_OK, data);
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEntPersonnelResultEvent(EntPersonnelResultEvent event) {
        returnSelectedPerson(event.getEntPersonnelParam().getEntPersonnelVo());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The personnelService check skips the first onResume, which runs before the asynchronous
        // binding completes. Later resumes, such as returning from the selected-man screen, pull
        // the service's current selection.
        if (personnelService != null && (mode == EntPersonnelMode.MoreSelect.getValue() || mode == EntPersonnelMode.MuckSiteManagerSelect.getValue())) {
            updateEntPersonnelListSelected();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSiteManagerListResultEvent(SiteManagerListResultEvent event) {
        // Completes the site-manager check flow started in onFirmManChecked by redrawing the rows
        // and the count.
        firmManAdapter.notifyDataSetChanged();
        updateSelectedCount();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateEntPersonEvent(UpdateEntPersonEvent event) {
        // In invite mode a newly added person is picked at once through the normal selection
        // event. Otherwise page 1 and the org list reload, so the new or edited person appears.
        if (mode == EntPersonnelMode.SingleSelectInvite.getValue() && event.getAddPersonnelVo() != null) {
            EventBus.getDefault().post(new EntPersonnelSelectedEvent(event.getAddPersonnelVo()));
        } else {
            pageIndex = FIRST_PAGE;
            getFirmLink(FIRST_PAGE);
            loadMyOrgList();
        }
    }

    /**
     * Unchecks everything before marking, because markSelectedPersons never clears flags. Without
     * this step, people removed on another screen would stay checked.
     */
    public void updateEntPersonnelListSelected() {
        selectedPersonnel = personnelService.getParam().getEntPersonnelVos();
        uncheckAllPersons();
        markSelectedPersons(personnelList);
        updateSelectedCount();
        firmManAdapter.notifyDataSetChanged();
    }
}
