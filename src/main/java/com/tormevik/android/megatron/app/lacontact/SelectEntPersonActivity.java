/*
 * Lets the user pick enterprise personnel by walking an organization tree, either one person (mode
 * 1) or many persons and departments (mode 2). The root organization is loaded over the network.
 * Each level then gets its own SelectEntPersonFragment, and orgLevelList records the levels as a
 * horizontal breadcrumb that can be tapped to go back. Checked persons and departments live in the
 * CheckedEntPersonManager singleton, which the fragment, the confirm screen and this activity all
 * read and write; onDestroy clears it along with the business-type singleton. Confirming hands the
 * selection to EntPersonSelectBusinessManage, and the activity finishes with the result only after
 * that call reports success.
 */
package com.tormevik.android.megatron.app.lacontact;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntOrganizeResultVo;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntOrganizeVo;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntPersonnelVo;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.EntOrganizeType;
import com.tormevik.android.megatron.app.lacontact.adapter.SelectEntPersonOrgLevelListAdapter;
import com.tormevik.android.megatron.app.lacontact.fragment.SelectEntPersonFragment;
import com.tormevik.android.megatron.app.lacontact.util.CheckedEntPersonManager;
import com.tormevik.android.megatron.app.lacontact.util.EntPersonSelectBusinessManage;
import com.tormevik.android.megatron.app.lagarage.widget.CheckedConfirmDialog;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择企业人员
 */
public class SelectEntPersonActivity extends CommonFragmentActivity {

    private TextView titleText;
    private LinearLayout searchLayout;
    private LinearLayout orgLevelLayout;
    private RecyclerView orgLevelRecyclerView;
    private LinearLayout checkedInfoLayout;
    private LinearLayout checkedPersonLayout;
    private TextView checkedPersonText;
    private ImageView arrowImage;
    private Button affirmButton;
    private LinearLayout selectAllLayout;
    private ImageView selectAllImage;

    private SelectEntPersonOrgLevelListAdapter  orgLevelAdapter;
    /**
     * Breadcrumb of visited levels: index 0 is the root and the last entry is the level whose
     * fragment is shown. It is changed in place and the adapter is notified after each change.
     */
    private List<EntOrganizeVo>                 orgLevelList = new ArrayList<>();
    /**
     * Fragment for the current level, or null before the root loads and briefly while levels are
     * switched. It is package-private because the single-select callback classes call into it
     * directly.
     */
    SelectEntPersonFragment                     personFragment;
    /**
     * Comes from the "entPersonManageMode" extra and defaults to 1. Any other value hides the
     * multi-select widgets, and taps on persons or search do nothing.
     */
    private int                                 selectMode;//选择模式：1单选，2多选
    /**
     * Format string with one %s, filled by showSingleConfirmDialog with the person's name and
     * phone; it is also passed on to the single-select search screen.
     */
    private String                              confirmDialogTitle;
    /**
     * Set to false whenever any item is unchecked or the level changes, so the select-all icon
     * never claims a level it has not checked.
     */
    private boolean                             allChecked;//当前界面是否全选

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_ent_person);

        // Order matters: initViews creates orgLevelAdapter, and bindListener would throw a
        // NullPointerException on it if run first.
        findViews();
        initViews();
        bindListener();
    }

    @Override
    protected void onDestroy() {
        // The selection state lives in singletons rather than in this activity, so it must be
        // reset here or the next selection session would start with the previous checks and
        // business type.
        super.onDestroy();
        EntPersonSelectBusinessManage.getInstance().resetBusinessType();
        CheckedEntPersonManager.getInstance().clear();
    }

    private void findViews() {
        titleText = (TextView) findViewById(R.id.tvTitle);
        searchLayout = (LinearLayout) findViewById(R.id.lltSearch);
        orgLevelLayout = (LinearLayout) findViewById(R.id.lltOrgLevelList);
        orgLevelRecyclerView = (RecyclerView) findViewById(R.id.rcyOrgLevelList);
        checkedInfoLayout = (LinearLayout) findViewById(R.id.lltCheckedInfo);
        checkedPersonLayout = (LinearLayout) findViewById(R.id.lltCheckedPerson);
        checkedPersonText = (TextView) findViewById(R.id.tvCheckedPerson);
        selectAllLayout = (LinearLayout) findViewById(R.id.lltSelectAll);
        selectAllImage = (ImageView) findViewById(R.id.imvSelectAll);
        arrowImage = (ImageView) findViewById(R.id.imvArrow);
        affirmButton = (Button) findViewById(R.id.btnAffirm);
    }

    private void initViews() {

        Intent intent = getIntent();
        String activityTitle = intent.getStringExtra("activityTitle");
        selectMode = intent.getIntExtra("entPersonManageMode", 1);
        confirmDialogTitle = intent.getStringExtra("confirmDialogTitle");
        if(StringUtils.isEmpty(confirmDialogTitle)){
            confirmDialogTitle = "确认选择%s？";
        }

        if(selectMode == 2){
            // The manager must be seeded from the intent before refreshCheckedInfo reads its
            // counts; single mode never seeds it or refreshes the summary.
            initCheckedFromIntent(intent);
            refreshCheckedInfo();
            //如果选择多选模式，显示已选择的数量和全选功能
            checkedInfoLayout.setVisibility(View.VISIBLE);
            selectAllLayout.setVisibility(View.VISIBLE);
        }else{
            checkedInfoLayout.setVisibility(View.GONE);
            selectAllLayout.setVisibility(View.GONE);
        }

        if(StringUtils.isNotEmpty(activityTitle)) {
            titleText.setText(activityTitle);
        } else {
            titleText.setText("请选择");
        }

        // The adapter has to exist before loadRootOrganizes, because its success path calls
        // addOrgLevel, which notifies the adapter.
        initOrgLevelList();
        loadRootOrganizes();
    }

    private void initOrgLevelList() {
        orgLevelAdapter = new SelectEntPersonOrgLevelListAdapter(activity);
        orgLevelAdapter.setDataList(orgLevelList);
        orgLevelRecyclerView.setAdapter(orgLevelAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        orgLevelRecyclerView.setLayoutManager(manager);
    }

    private void bindListener(){
        searchLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                // The proxy is created lazily, once per listener. When onClickProxy returns true,
                // the click is dropped before any handler runs; the string passed identifies this
                // listener.
                if(clickProxy == null){
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/SelectEntPersonActivity$1",
                        "onClick", new Object[]{v});
                if(clickProxy.onClickProxy(param)){
                    return;
                }
                onClickLltSearch();
            }
        });

        selectAllLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if(clickProxy == null){
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/SelectEntPersonActivity$2",
                        "onClick", new Object[]{v});
                if(clickProxy.onClickProxy(param)){
                    return;
                }
                // Does nothing until a level fragment exists. The negated flag is sent first and
                // then stored: for example, with allChecked false the fragment is told to check
                // all (true), and allChecked becomes true.
                if(personFragment != null) {
                    personFragment.onClickCheckedAll(!allChecked);
                    allChecked = !allChecked;
                    refreshSelectAllImage();
                    refreshCheckedInfo();
                }
            }
        });
        /**企业人员部门层级列表点击事件*/
        orgLevelAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // Tapping the last entry, the current level, is ignored. With 3 levels, positions
                // 0 and 1 go back and position 2 does nothing.
                if(position != orgLevelList.size() - 1){
                    backToOrgLevel(position);
                }
            }
        });
        /**已选人员点击事件，目前用于多选模式查看已选人员*/
        checkedPersonLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if(clickProxy == null){
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/SelectEntPersonActivity$4",
                        "onClick", new Object[]{v});
                if(clickProxy.onClickProxy(param)){
                    return;
                }
                // Captured before the confirm screen opens so that the callback can tell whether
                // the user removed anything there.
                final int checkedCount = CheckedEntPersonManager.getInstance().getCheckedEntPersonNum() +
                        CheckedEntPersonManager.getInstance().getCheckedEntOrgNum();
                // With nothing checked, the confirm screen is not opened at all.
                if (checkedCount > 0) {
                    AppRouterTool.goToSelectEntPersonConfirmActivity(activity,
                            CheckedEntPersonManager.getInstance().generateCheckedEntPersonList(),
                            CheckedEntPersonManager.getInstance().generateCheckedEntOrgList(),
                            new ActivityResultCallback() {
                        @Override
                        public void onResultOk(Intent data) {
                            // Both maps are cleared before being refilled from the returned lists,
                            // so entries removed on the confirm screen do not survive.
                            CheckedEntPersonManager.getInstance().clearCheckedEntPersonMap();
                            CheckedEntPersonManager.getInstance().clearCheckedEntOrgMap();
                            ArrayList<EntPersonnelVo> checkedPersonList = (ArrayList<EntPersonnelVo>) data.getSerializableExtra("personList");
                            ArrayList<EntOrganizeVo> checkedOrgList = (ArrayList<EntOrganizeVo>) data.getSerializableExtra("orgList");
                            CheckedEntPersonManager.getInstance().initCheckedEntPersonMap(checkedPersonList);
                            CheckedEntPersonManager.getInstance().initCheckedEntOrgMap(checkedOrgList);
                            refreshCheckedInfo();
                            //如果剔除了部分已选联系人，取消全选
                            if((CheckedEntPersonManager.getInstance().getCheckedEntPersonNum() +
                                    CheckedEntPersonManager.getInstance().getCheckedEntOrgNum()) != checkedCount){
                                allChecked = false;
                                refreshSelectAllImage();
                            }
                            // Both the person list and the department list are redrawn so their
                            // check marks match the rebuilt maps.
                            if(personFragment != null) {
                                personFragment.listNotifyDataSetChanged();
                                personFragment.orgListNotifyDataSetChanged();
                            }
                        }
                    });
                }
            }
        });
        /**确定按钮点击事件*/
        affirmButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if(clickProxy == null){
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/SelectEntPersonActivity$5",
                        "onClick", new Object[]{v});
                if(clickProxy.onClickProxy(param)){
                    return;
                }
                // Passing true makes an empty selection show a message instead of silently doing
                // nothing.
                if(isSelectionValid(true)){
                    final ArrayList<EntPersonnelVo> checkedPersonList = CheckedEntPersonManager.getInstance().generateCheckedEntPersonList();
                    final ArrayList<EntOrganizeVo> checkedOrgList = CheckedEntPersonManager.getInstance().generateCheckedEntOrgList();
                    // The loading dialog is dismissed by the onFailure and onMultipleSuccess
                    // callbacks; onSuccess leaves it as is.
                    getLoadDialog().show();
                    EntPersonSelectBusinessManage.getInstance().disposeMoreBusiness(activity, checkedPersonList, checkedOrgList, new EntPersonSelectBusinessManage.BusinessCallback() {
                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onFailure() {
                            getLoadDialog().dismiss();
                        }

                        @Override
                        public void onMultipleSuccess(ArrayList<EntPersonnelVo> personList, ArrayList<EntOrganizeVo> orgList, ArrayList<EntPersonnelVo> personListOfOrgs) {
                            getLoadDialog().dismiss();
                            // Passes the three lists back to the caller and closes the screen.
                            finishWithMultipleResult(personList, orgList, personListOfOrgs);
                        }
                    });
                }
            }
        });
    }

    private void loadRootOrganizes() {
        RetrofitManager.createUnicronService()
                .getEntOrganizeList(EntOrganizeType.EntPerson.getValue(), "0")
                .enqueue(new MegatronCallback<EntOrganizeResultVo>(activity) {
                    @Override
                    public void onFailure(TormevikBase<EntOrganizeResultVo> body) {
                        showMessage(body.getMessage());
                    }

                    @Override
                    public void onSuccess(TormevikBase<EntOrganizeResultVo> body) {
                        if(body.getData() != null){
                            List<EntOrganizeVo> orgList = body.getData().getOrgList();
                            // Only the first organization returned is used as the root. A null or
                            // empty list leaves no breadcrumb and no fragment, so select-all and
                            // the level taps have nothing to act on.
                            if(orgList != null && orgList.size() > 0) {
                                EntOrganizeVo rootOrg = orgList.get(0);
                                addOrgLevel(rootOrg);
                                showOrgFragment(rootOrg.getGuid());
                            }
                        }
                    }
                });
    }

    private void addOrgLevel(EntOrganizeVo org) {
        orgLevelList.add(org);
        orgLevelAdapter.notifyDataSetChanged();
        // Scrolls so the newest level stays visible in the horizontal breadcrumb.
        orgLevelRecyclerView.scrollToPosition(orgLevelList.size() - 1);
    }

    private void backToOrgLevel(int position) {
        // The prefix is copied first because subList is a view over orgLevelList, and clearing the
        // backing list would invalidate that view. For example, levels [A,B,C,D] with a tap on
        // position 1 leave [A,B], and the fragment for B is shown.
        List<EntOrganizeVo> backList = new ArrayList<>();
        backList.addAll(orgLevelList.subList(0, position + 1));
        orgLevelList.clear();
        orgLevelList.addAll(backList);
        orgLevelAdapter.notifyDataSetChanged();
        orgLevelRecyclerView.scrollToPosition(orgLevelList.size() - 1);
        // The old fragment must go first because showOrgFragment uses add rather than replace, and
        // the two would otherwise stack in the same container.
        removeOrgFragment();
        showOrgFragment(orgLevelList.get(position).getGuid());
        // The fragment for the new level starts with its own list, so the previous level's
        // select-all state no longer applies.
        allChecked = false;
        refreshSelectAllImage();
    }

    private void showOrgFragment(String orgId) {
        // Creates a new fragment on every call. The transaction is committed with state loss
        // allowed, so it does not throw if the activity has already saved its state.
        personFragment = SelectEntPersonFragment.newOrgInstance(selectMode, orgId);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.lltFragment, personFragment)
                .commitAllowingStateLoss();
        personFragment.refreshListView();
        // Person taps go through onSelectEntPerson according to the mode; department taps toggle
        // the department in the manager here.
        personFragment.setOnCheckedListeners(new SelectEntPersonFragment.OnCheckedListeners() {
            @Override
            public void onChecked(EntPersonnelVo entPersonnel, int position) {
                onSelectEntPerson(entPersonnel, position);
            }

            @Override
            public void onCheckedOrg(EntOrganizeVo entOrganize) {

                // Unchecking a department clears select-all, while checking one leaves the flag as
                // it is.
                if(CheckedEntPersonManager.getInstance().isCheckedEntOrgMapContainEntOrg(entOrganize)){
                    CheckedEntPersonManager.getInstance().checkedEntOrgMapRemoveEntOrg(entOrganize);
                    allChecked = false;
                    refreshSelectAllImage();
                }else{
                    CheckedEntPersonManager.getInstance().checkedEntOrgMapAddEntOrg(entOrganize);
                }
                if(personFragment != null){
                    personFragment.orgListNotifyDataSetChanged();
                }
                refreshCheckedInfo();
            }
        });
    }

    private void removeOrgFragment(){
        if(personFragment != null){
            getSupportFragmentManager().beginTransaction()
                    .remove(personFragment)
                    .commitAllowingStateLoss();
            // Nulled so that the select-all listener and other callers' null checks skip the
            // period when no level is shown.
            this.personFragment = null;
        }
    }

    private void initCheckedFromIntent(Intent intent){
        // When the extra is missing, Integer.MAX_VALUE is stored as the limit.
        int maxCheckedNum = intent.getIntExtra("maxCheckedNum", Integer.MAX_VALUE);
        CheckedEntPersonManager.getInstance().setMaxCheckedNum(maxCheckedNum);

        // IDs of persons that stay checked and cannot be toggled; see toggleMultiPerson.
        ArrayList fixedCheckedIdArray = (ArrayList) intent.getSerializableExtra("fixedCheckedEntPersonIdList");
        CheckedEntPersonManager.getInstance().initFixedCheckedEntPersonIdSet(fixedCheckedIdArray);

        ArrayList<EntPersonnelVo> checkedEntPersonList = (ArrayList<EntPersonnelVo>) intent.getSerializableExtra("checkedEntPersonList");
        CheckedEntPersonManager.getInstance().initCheckedEntPersonMap(checkedEntPersonList);

        ArrayList<EntOrganizeVo> checkedEntOrgList = (ArrayList<EntOrganizeVo>) intent.getSerializableExtra("checkedEntOrgList");
        CheckedEntPersonManager.getInstance().initCheckedEntOrgMap(checkedEntOrgList);
    }

    /**
     * The selection is valid when at least one person or department is checked. For example, 0
     * persons and 0 departments is invalid. Pass false to test it without showing a message, as
     * refreshAffirmButton does.
     */
    private boolean isSelectionValid(boolean showMsg){
        String errorMsg = "";
        int checkedPersonNum = CheckedEntPersonManager.getInstance().getCheckedEntPersonNum();
        int checkedOrgNum = CheckedEntPersonManager.getInstance().getCheckedEntOrgNum();
        if(checkedPersonNum == 0 && checkedOrgNum == 0){
            errorMsg = "请选择需添加的企业人员";
        }

        if(StringUtils.isNotEmpty(errorMsg)) {
            if(showMsg) {
                showMessage(errorMsg);
            }
            return false;
        }
        return true;
    }

    private void toggleMultiPerson(EntPersonnelVo entPersonnel){
        // Nothing is refreshed in this branch, since no state changed.
        if(CheckedEntPersonManager.getInstance().isFixedCheckedEntPersonIdSetContainEntPerson(entPersonnel)){
            //固定已选的人员不可切换选中状态
        }else{
            // Unchecking clears select-all; checking never sets it, because one more check does
            // not prove the whole level is checked.
            if(CheckedEntPersonManager.getInstance().isCheckedEntPersonMapContainEntPerson(entPersonnel)){
                CheckedEntPersonManager.getInstance().checkedEntPersonMapRemoveEntPerson(entPersonnel);
                allChecked = false;
                refreshSelectAllImage();
            }else{
                CheckedEntPersonManager.getInstance().checkedEntPersonMapAddEntPerson(entPersonnel);
            }
            if(personFragment != null) {
                personFragment.listNotifyDataSetChanged();
            }
            refreshCheckedInfo();
        }
    }

    private void refreshCheckedInfo(){

        int checkedPersonNum = CheckedEntPersonManager.getInstance().getCheckedEntPersonNum();
        int checkedOrgNum = CheckedEntPersonManager.getInstance().getCheckedEntOrgNum();
        int checkedTotalNum = checkedPersonNum + checkedOrgNum;
        // Each part starts with a space, and replaceFirst removes the leading one. For example, 2
        // departments and 3 persons build " 2个部门 3个人", which becomes "2个部门 3个人". With zero
        // checked, the text is cleared and the arrow hidden.
        if(checkedTotalNum > 0){
            arrowImage.setVisibility(View.VISIBLE);
            StringBuilder totalStr = new StringBuilder();
            if(checkedOrgNum > 0){
                String checkedOrgNumStr = String.format(" %s个部门", checkedOrgNum);
                totalStr.append(checkedOrgNumStr);
            }
            if(checkedPersonNum > 0){
                String checkedPersonNumStr = String.format(" %s个人", checkedPersonNum);
                totalStr.append(checkedPersonNumStr);
            }
            checkedPersonText.setText(totalStr.toString().replaceFirst(" ",""));
        }else{
            checkedPersonText.setText(null);
            arrowImage.setVisibility(View.GONE);
        }
        // Called at the end so the button style always follows the counts just shown.
        refreshAffirmButton();
    }

    private void refreshAffirmButton(){
        // This changes only the look of the button; a click still runs isSelectionValid(true)
        // itself.
        if(isSelectionValid(false)){
            affirmButton.setBackgroundResource(R.drawable.btn_bg_primary_radius_6dp_style);
            affirmButton.setTextColor(getResources().getColor(R.color.white));
        }else{
            affirmButton.setBackgroundResource(R.drawable.btn_bg_disable_radius_6dp);
            affirmButton.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    private void refreshSelectAllImage(){
        if(allChecked){
            selectAllImage.setImageResource(R.drawable.icon_more_checked);
        }else{
            selectAllImage.setImageResource(R.drawable.icon_more_no_checked);
        }
    }

    /**
     * Package-visible and final so the business callbacks can end the screen. The caller receives
     * the extras "personList", "orgList" and "allPersonList".
     */
    final void finishWithMultipleResult(ArrayList<EntPersonnelVo> checkedPersonList,
                                        ArrayList<EntOrganizeVo> checkedOrgList, ArrayList<EntPersonnelVo> checkedPersonListOfOrgs) {
        Intent result = new Intent();
        result.putExtra("personList", checkedPersonList);
        result.putExtra("orgList", checkedOrgList);
        result.putExtra("allPersonList", checkedPersonListOfOrgs);
        setResult(RESULT_OK, result);
        finish();
    }

    /**
     * Returns the single person under "OBJECT", the same key the search screen uses for its
     * result. SingleSelectBusinessCallback calls this after the business step succeeds.
     */
    final void finishWithSingleResult(EntPersonnelVo result) {
        Intent data = new Intent();
        data.putExtra("OBJECT", result);
        setResult(RESULT_OK, data);
        finish();
    }

    private void showSingleConfirmDialog(EntPersonnelVo entPersonnelVo){
        // The callback keeps this activity and the person so it can confirm or undo the selection
        // later.
        CheckedConfirmDialog dialog = new CheckedConfirmDialog(activity, new SingleSelectConfirmCallback(this, entPersonnelVo));
        // Name and phone are each added with a leading space, which is kept. For example, name "A"
        // and phone "123" give " A 123", and the default format then yields "确认选择 A 123？".
        StringBuilder title = new StringBuilder();
        if (StringUtils.isNotEmpty(entPersonnelVo.getPersonName())) {
            title.append(" ").append(entPersonnelVo.getPersonName());
        }
        if (StringUtils.isNotEmpty(entPersonnelVo.getPersonPhone())) {
            title.append(" ").append(entPersonnelVo.getPersonPhone());
        }
        dialog.setTitle(String.format(confirmDialogTitle, title.toString()));
        dialog.show();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }

    /**
     * Public with a single View parameter, the signature that a layout android:onClick handler
     * requires.
     */
    public void btnBarBack_Click(View v) {
        finish();
    }

    public void goToNextOrg(EntOrganizeVo organize) {
        // Pushes the breadcrumb entry, then swaps fragments in the same order backToOrgLevel uses,
        // removing before adding.
        addOrgLevel(organize);
        removeOrgFragment();
        showOrgFragment(organize.getGuid());
        allChecked = false;
        refreshSelectAllImage();
    }

    public void onClickLltSearch() {
        // In multi mode the person found by search is toggled like a tapped row. In single mode
        // the search result ends the screen directly, without the confirm dialog or business step
        // run here.
        if (selectMode == 2) {
            AppRouterTool.goToMoreSelectEntPersonSearchActivity(activity, new ActivityResultCallback() {
                @Override
                public void onResultOk(Intent data) {
                    EntPersonnelVo entPersonnel = (EntPersonnelVo) data.getSerializableExtra("OBJECT");
                    toggleMultiPerson(entPersonnel);
                }
            });
        } else if (selectMode == 1) {
            AppRouterTool.goToSingleSelectEntPersonSearchActivity(activity, new ActivityResultCallback() {
                @Override
                public void onResultOk(Intent data) {
                    EntPersonnelVo entPersonnel = (EntPersonnelVo) data.getSerializableExtra("OBJECT");
                    finishWithSingleResult(entPersonnel);
                }
            }, confirmDialogTitle);
        }
    }

    public void onSelectEntPerson(EntPersonnelVo entPersonnel, int position) {
        if (selectMode == 2) {
            toggleMultiPerson(entPersonnel);
        } else if (selectMode == 1) {
            // The row is marked as selected while the dialog is open; cancelling, or a failed
            // business step, resets it through the callback classes.
            showSingleConfirmDialog(entPersonnel);
            if(personFragment != null) {
                personFragment.setSingleSelectPosition(position);
                personFragment.listNotifyDataSetChanged();
            }
        }
    }
}
