/*
 * Runs a picker for enterprise personnel that walks an organization tree one level at a time, in
 * single-select (mode 1, the default) or multi-select (mode 2) form. On create it reads the mode
 * and titles from the Intent. In multi mode it also loads the earlier selection into the
 * CheckedEntPersonManager singleton. It then requests the organization list and shows a
 * SelectEntPersonFragment for the first organization returned. Each drill-down or breadcrumb click
 * replaces that fragment and edits orgList, which backs the horizontal breadcrumb list. The
 * checked people and departments live in the singleton, which the fragment callbacks, the search
 * and confirm screens and the affirm button all read and write, and onDestroy clears it; single
 * mode finishes after a confirm dialog and a business check, multi mode after the business
 * manager's multiple-success callback.
 */
package com.tormevik.android.megatron.app.ui.person;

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
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.person.EntOrganizeResultVo;
import com.tormevik.android.megatron.app.bean.person.EntOrganizeType;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntOrganizeVo;
import com.tormevik.android.megatron.app.bean.person.EntPersonnelVo;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.ui.common.CommonFragmentActivity;
import com.tormevik.android.megatron.app.ui.person.adapter.SelectEntPersonOrgLevelListAdapter;
import com.tormevik.android.megatron.app.ui.person.dialog.CheckedConfirmDialog;
import com.tormevik.android.megatron.app.ui.person.fragment.SelectEntPersonFragment;
import com.tormevik.android.megatron.app.ui.person.util.CheckedEntPersonManager;
import com.tormevik.android.megatron.app.ui.person.util.EntPersonSelectBusinessManage;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择企业人员Activity
 */
public class SelectEntPersonActivity extends CommonFragmentActivity {

    private LinearLayout lltOrgLevelList;
    private RecyclerView rcyOrgLevelList;
    private TextView tvCheckedPerson;
    private LinearLayout lltCheckedInfo;
    private LinearLayout lltSearch;
    private TextView tvTitle;
    private Button btnAffirm;

    /**
     * Package-private so SingleSelectConfirmCallback and SingleSelectBusinessCallback can reach
     * it. It is null before the organization list loads and between removePersonFragment and the
     * next showPersonFragment, which is why most uses here check for null.
     */
    SelectEntPersonFragment personFragment;
    /**
     * Receives orgList once in initOrgLevelList; orgList is later changed in place and the adapter
     * is then notified.
     */
    private SelectEntPersonOrgLevelListAdapter orgLevelListAdapter;
    private ImageView imvArrow;
    private LinearLayout lltCheckedPerson;
    private LinearLayout lltSelectAll;
    private ImageView imvSelectAll;

    /**
     * 选择时，单选或多选
     */
    private int entPersonManageMode;
    /**
     * 単选的时候传入的弹窗的标题
     */
    private String confirmDialogTitle;
    /**
     * Breadcrumb path from the root organization to the current one; its last entry is always the
     * organization whose fragment is showing, since every add or truncation is followed by showing
     * that entry.
     */
    private List<EntOrganizeVo> orgList = new ArrayList<>();
    /**
     * 全选全不选标志位
     */
    private boolean isSelectAll = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);

        // Order matters: initData uses the views found by bindViews, and setListeners needs
        // orgLevelListAdapter, which initData creates, so swapping these calls would throw a
        // NullPointerException.
        setContentView(R.layout.activity_select_ent_person);
        bindViews();
        initData();
        setListeners();
    }

    /**
     * 从Intent中读取参数，初始化最大选择数、固定选中项及已选中的人员和部门
     */
    private void readSelectionFromIntent(Intent intent) {
        // A missing extra falls back to Integer.MAX_VALUE, so there is in effect no limit.
        int maxCheckedNum = intent.getIntExtra("maxCheckedNum", Integer.MAX_VALUE);
        CheckedEntPersonManager.getInstance().setMaxCheckedNum(maxCheckedNum);

        // A missing extra yields null here; how the manager handles null is up to it.
        ArrayList<String> fixedEntPersonIdList = (ArrayList<String>) intent.getSerializableExtra("fixedCheckedEntPersonIdList");
        CheckedEntPersonManager.getInstance().initFixedCheckedEntPersonIdSet(fixedEntPersonIdList);

        ArrayList<EntPersonnelVo> entPersonList = (ArrayList<EntPersonnelVo>) intent.getSerializableExtra("checkedEntPersonList");
        CheckedEntPersonManager.getInstance().initCheckedEntPersonMap(entPersonList);

        ArrayList<EntOrganizeVo> entOrgList = (ArrayList<EntOrganizeVo>) intent.getSerializableExtra("checkedEntOrgList");
        CheckedEntPersonManager.getInstance().initCheckedEntOrgMap(entOrgList);
    }

    private void initOrgLevelList() {
        orgLevelListAdapter = new SelectEntPersonOrgLevelListAdapter(activity);
        orgLevelListAdapter.setDataList(orgList);
        rcyOrgLevelList.setAdapter(orgLevelListAdapter);

        rcyOrgLevelList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
    }

    private void initData() {
        Intent intent = getIntent();
        String title = intent.getStringExtra("activityTitle");
        // Mode 1 is single select and 2 is multi select; any other value hides the multi-select
        // bars and leaves search and row taps doing nothing.
        entPersonManageMode  = intent.getIntExtra("entPersonManageMode", 1);
        confirmDialogTitle = intent.getStringExtra("confirmDialogTitle");
        // The title is used as a String.format pattern with one argument, so a caller-supplied
        // title may hold at most one argument specifier and must write a literal percent sign as
        // %%.
        if(StringUtils.isEmpty(confirmDialogTitle)){
            confirmDialogTitle =  "确认选择%s？";
        }

        if (entPersonManageMode == 2) {
            // Prior selections must be in the manager before updateCheckedInfo counts them.
            readSelectionFromIntent(intent);
            updateCheckedInfo();
            lltCheckedInfo.setVisibility(View.VISIBLE);
            lltSelectAll.setVisibility(View.VISIBLE);
        } else {
            lltCheckedInfo.setVisibility(View.GONE);
            lltSelectAll.setVisibility(View.GONE);
        }

        if (StringUtils.isNotEmpty(title)) {
            tvTitle.setText(title);
        } else {
            tvTitle.setText("请选择");
        }
        // The adapter must exist before the request is sent, because its success callback calls
        // addOrgLevel, which notifies the adapter.
        initOrgLevelList();
        loadEntOrganizeList();
    }

    public void btnBarBack_Click(View view) {
        // No result is set, so the caller receives RESULT_CANCELED.
        finish();
    }

    /**
     * 进入下级部门
     */
    public void goToNextOrg(EntOrganizeVo entOrganizeVo) {
        // Pushes the organization onto the breadcrumb, then swaps the fragment for one showing it;
        // select-all is reset because the new level has its own items.
        addOrgLevel(entOrganizeVo);
        removePersonFragment();
        showPersonFragment(entOrganizeVo.getGuid());
        isSelectAll = false;
        updateSelectAllImage();
    }

    private void loadEntOrganizeList() {
        // Only the first organization of the reply is used as the root. If the reply has no data
        // or an empty list, nothing is added and no fragment is shown.
        RetrofitManager.createUnicronService().getEntOrganizeList(
                EntOrganizeType.EntPerson.getValue(),"0")
                .enqueue(new MegatronCallback<EntOrganizeResultVo>(activity) {
            @Override
            public void onFailure(TormevikBase<EntOrganizeResultVo> model) {
                // The message from the failed reply is shown and the screen stays as it is.
                showMessage(model.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<EntOrganizeResultVo> model) {
                if (model.getData() != null){
                    List<EntOrganizeVo> entOrganizeList = model.getData().getOrgList();
                    if(entOrganizeList != null && entOrganizeList.size() > 0){
                        EntOrganizeVo rootEntOrganizeVo = entOrganizeList.get(0);
                        addOrgLevel(rootEntOrganizeVo);
                        showPersonFragment(rootEntOrganizeVo.getGuid());
                    }
                }
            }
        });
    }

    /**
     * 多选结束，返回选择结果
     * @param selectedEntPersonList 多选的人员列表
     */
    private void finishWithMultiResult(ArrayList<EntPersonnelVo> selectedEntPersonList,
                                       ArrayList<EntOrganizeVo> selectedEntOrganizeList,
                                       ArrayList<EntPersonnelVo> allEntPersonList) {
        //返回所有选中的人员列表，用于返回选择结果
        Intent intent = new Intent();
        // The caller reads the result under the keys personList, orgList and allPersonList.
        intent.putExtra("personList", selectedEntPersonList);
        intent.putExtra("orgList", selectedEntOrganizeList);
        intent.putExtra("allPersonList", allEntPersonList);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 单选选择人员结束
     * @param entPerson 选择的人员
     */
    final void finishWithSingleResult(EntPersonnelVo entPerson){
        Intent intent = new Intent();
        // Single mode returns one person under the key OBJECT, the same key the search screens
        // use.
        intent.putExtra("OBJECT", entPerson);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 单选时的二次确认
     */
    private void showSingleConfirmDialog(EntPersonnelVo entPerson){
        // Builds the person text with a leading space per part; for name Li and phone 138 it is "
        // Li 138", and the default pattern gives "确认选择 Li 138？". With neither part set, the
        // argument is empty.
        CheckedConfirmDialog checkedConfirmDialog = new CheckedConfirmDialog(activity, new SingleSelectConfirmCallback(this, entPerson));
        StringBuilder sbPersonInfo = new StringBuilder();
        if(StringUtils.isNotEmpty(entPerson.getPersonName())){
            sbPersonInfo.append(" ").append(entPerson.getPersonName());
        }
        if(StringUtils.isNotEmpty(entPerson.getPersonPhone())){
            sbPersonInfo.append(" ").append(entPerson.getPersonPhone());
        }

        checkedConfirmDialog.setTitle(String.format(confirmDialogTitle, sbPersonInfo.toString()));
        checkedConfirmDialog.show();
    }

    /**
     * 添加一个架构选择层级
     * @param entOrganizeVo 企业部门
     */
    private void addOrgLevel(EntOrganizeVo entOrganizeVo) {
        orgList.add(entOrganizeVo);
        // The whole list is redrawn and scrolled to its end so the newest breadcrumb is in view.
        orgLevelListAdapter.notifyDataSetChanged();
        rcyOrgLevelList.scrollToPosition(orgList.size() - 1);
    }

    /**
     * 点击部门选择层级回到相应层级
     *
     * @param position 层级所在位置
     */
    private void backToOrgLevel(int position) {
        // subList is a view backed by orgList, so it is copied before orgList is cleared. For
        // example, the path [A, B, C, D] with position 1 becomes [A, B] and shows B. The position
        // must be below the list size, which the click listener ensures by ignoring the last item.
        List<EntOrganizeVo> tempList = new ArrayList<>();
        tempList.addAll(orgList.subList(0, position + 1));
        orgList.clear();
        orgList.addAll(tempList);
        orgLevelListAdapter.notifyDataSetChanged();
        rcyOrgLevelList.scrollToPosition(orgList.size() - 1);

        // The old fragment is removed before the new one is added, so only one fragment sits in
        // the container.
        removePersonFragment();
        showPersonFragment(orgList.get(position).getGuid());

        //退回上级后，设置全部未选中
        isSelectAll = false;
        updateSelectAllImage();
    }

    /**
     * 搜索人员
     */
    public void onClickLltSearch(){
        if(entPersonManageMode == 2){
            // In multi mode, the person chosen by search is toggled like a tapped row, and the
            // picker stays open.
            AppRouterTool.goToMoreSelectEntPersonSearchActivity(activity, new ActivityResultCallback() {
                @Override
                public void onResultOk(Intent data) {
                    EntPersonnelVo object = (EntPersonnelVo) data.getSerializableExtra("OBJECT");
                    toggleMultiPerson(object);
                }
            });
        }else if(entPersonManageMode == 1){
            // In single mode, the searched person is returned at once, without this activity's
            // confirm dialog or business check; the dialog title is passed on to the search
            // screen.
            AppRouterTool.goToSingleSelectEntPersonSearchActivity(activity, new ActivityResultCallback() {
                @Override
                public void onResultOk(Intent data) {
                    EntPersonnelVo object = (EntPersonnelVo) data.getSerializableExtra("OBJECT");

                    finishWithSingleResult(object);
                }
            }, confirmDialogTitle);
        }
    }

    private void setListeners() {
        lltSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickLltSearch();
            }
        });

        lltSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens until a fragment is showing. The fragment gets the new state,
                // !isSelectAll, before the flag flips, and the counts are refreshed afterwards.
                if(personFragment != null){
                    personFragment.onClickCheckedAll(!isSelectAll);
                    isSelectAll = !isSelectAll;
                    updateSelectAllImage();
                    updateCheckedInfo();
                }
            }
        });

        orgLevelListAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                //避免点击到最后一项
                if (!(position == (orgList.size() - 1))) {
                    backToOrgLevel(position);
                }
            }
        });

        lltCheckedPerson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The total is captured before the confirm screen opens so the callback can
                // compare against it. With nothing selected, tapping the bar does nothing.
                int prevSelectedCount = CheckedEntPersonManager.getInstance().getCheckedEntPersonNum() +
                        CheckedEntPersonManager.getInstance().getCheckedEntOrgNum();
                if (prevSelectedCount > 0) {
                    AppRouterTool.goToSelectEntPersonConfirmActivity(activity,
                            CheckedEntPersonManager.getInstance().generateCheckedEntPersonList(),
                            CheckedEntPersonManager.getInstance().generateCheckedEntOrgList(),
                            new ActivityResultCallback() {
                                @Override
                                public void onResultOk(Intent data) {
                                    //清空已选中的人员、部门，再使用SelectEntPersonConfirmActivity中的数据重新加入
                                    CheckedEntPersonManager.getInstance().clearCheckedEntPersonMap();
                                    CheckedEntPersonManager.getInstance().clearCheckedEntOrgMap();
                                    ArrayList<EntPersonnelVo> personList = (ArrayList<EntPersonnelVo>)
                                            data.getSerializableExtra("personList");
                                    ArrayList<EntOrganizeVo> entOrganizeList = (ArrayList<EntOrganizeVo>)
                                            data.getSerializableExtra("orgList");
                                    CheckedEntPersonManager.getInstance().initCheckedEntPersonMap(personList);
                                    CheckedEntPersonManager.getInstance().initCheckedEntOrgMap(entOrganizeList);

                                    updateCheckedInfo();
                                    int afterSelectedCount = CheckedEntPersonManager.getInstance().getCheckedEntPersonNum() +
                                            CheckedEntPersonManager.getInstance().getCheckedEntOrgNum();
                                    // For example, if 5 items were selected and the user removed
                                    // one, then 4 is not 5 and select-all is cleared; if the count
                                    // is the same, the flag is kept.
                                    if (afterSelectedCount != prevSelectedCount) {//处理两次选择总数不相同时，全部未选中状态
                                        isSelectAll = false;
                                        updateSelectAllImage();
                                    }

                                    //有更新，要刷新列表
                                    if(personFragment != null){
                                        personFragment.listNotifyDataSetChanged();
                                        personFragment.orgListNotifyDataSetChanged();
                                    }
                                }
                            });
                }
            }
        });

        btnAffirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing true shows a toast when nothing is selected, and the request is not
                // sent.
                if(checkSelectionValid(true)){
                    ArrayList<EntPersonnelVo> personList = CheckedEntPersonManager.getInstance().generateCheckedEntPersonList();
                    ArrayList<EntOrganizeVo> entOrganizeList = CheckedEntPersonManager.getInstance().generateCheckedEntOrgList();

                    // The loading dialog is dismissed in onFailure and onMultipleSuccess.
                    getLoadDialog().show();
                    EntPersonSelectBusinessManage.getInstance().disposeMoreBusiness(activity,
                            personList, entOrganizeList, new EntPersonSelectBusinessManage.BusinessCallback() {
                        @Override
                        public void onFailure() {
                            getLoadDialog().dismiss();
                        }

                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onMultipleSuccess(ArrayList<EntPersonnelVo> selectedEntPersonList,
                                                      ArrayList<EntOrganizeVo> selectedEntOrganizeList,
                                                      ArrayList<EntPersonnelVo> allEntPersonList) {
                            getLoadDialog().dismiss();
                            finishWithMultiResult(selectedEntPersonList, selectedEntOrganizeList, allEntPersonList);
                        }
                    });
                }
            }
        });
    }

    /**
     * 检查提交数据是否合法
     *
     * @param showError 如果不合法，是否弹出toast提示错误
     */
    private boolean checkSelectionValid(boolean showError) {
        // An empty message means the selection is valid; the only rule is that at least one person
        // or department is checked.
        String validMessage = "";
        if(CheckedEntPersonManager.getInstance().getCheckedEntPersonNum() == 0
                && CheckedEntPersonManager.getInstance().getCheckedEntOrgNum() == 0) {
            validMessage = "请选择需添加的企业人员";
        }

        if(StringUtils.isNotEmpty(validMessage)){
            if(showError){
                showMessage(validMessage);
            }
            return false;
        }

        return true;
    }

    /**
     * 更新“添加”按钮显示状态
     */
    private void updateAffirmButton() {
        // This changes only how the button looks. A click still goes through checkSelectionValid,
        // so a grey button shows the toast instead of doing nothing.
        if (checkSelectionValid(false)) {
            btnAffirm.setBackgroundResource(R.drawable.btn_bg_primary_radius_6dp_style);
            btnAffirm.setTextColor(getResources().getColor(R.color.white));
        } else {
            btnAffirm.setBackgroundResource(R.drawable.btn_bg_disable_radius_6dp);
            btnAffirm.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    private void updateSelectAllImage() {
        if (isSelectAll)
            imvSelectAll.setImageResource(R.drawable.icon_more_checked);
        else
            imvSelectAll.setImageResource(R.drawable.icon_more_no_checked);
    }

    private void removePersonFragment() {
        if (personFragment != null) {
            // commitAllowingStateLoss avoids the IllegalStateException that a plain commit throws
            // after the state is saved, at the cost that the change may be lost if the state is
            // restored. The field is nulled so later callbacks skip the old fragment.
            getSupportFragmentManager().beginTransaction().remove(personFragment).commitAllowingStateLoss();
            personFragment = null;
        }
    }

    private void showPersonFragment(String entOrgId) {
        // Each level gets a new fragment built from the current mode and organization id; the
        // listeners below are attached to this new instance.
        personFragment = SelectEntPersonFragment.newOrgInstance(entPersonManageMode, entOrgId);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.lltFragment, personFragment)
                .commitAllowingStateLoss();

        personFragment.refreshListView();

        personFragment.setOnCheckedListeners(new SelectEntPersonFragment.OnCheckedListeners() {
            @Override
            public void onChecked(EntPersonnelVo entPersonnelVo, int position) {
                onSelectEntPerson(entPersonnelVo, position);
            }

            @Override
            public void onCheckedOrg(EntOrganizeVo entOrganizeVo) {
                // Tapping a department toggles it in the manager. Unchecking clears select-all,
                // while checking leaves the flag alone.
                if(CheckedEntPersonManager.getInstance().isCheckedEntOrgMapContainEntOrg(entOrganizeVo)) {
                    CheckedEntPersonManager.getInstance().checkedEntOrgMapRemoveEntOrg(entOrganizeVo);
                    isSelectAll = false;
                    updateSelectAllImage();
                } else {
                    CheckedEntPersonManager.getInstance().checkedEntOrgMapAddEntOrg(entOrganizeVo);
                }

                //有更新，要刷新列表
                if(personFragment != null){
                    personFragment.orgListNotifyDataSetChanged();
                }

                updateCheckedInfo();
            }
        });
    }

    public void onSelectEntPerson(EntPersonnelVo entPersonnelVo, int position){
        // In multi mode a tap toggles the person. In single mode it opens the confirm dialog and
        // highlights the row; the highlight is reset when the user cancels or the business check
        // fails.
        if (entPersonManageMode == 2) {//多选的处理
            toggleMultiPerson(entPersonnelVo);
        } else if (entPersonManageMode == 1){//单选的处理
            showSingleConfirmDialog(entPersonnelVo);
            if(personFragment != null){
                personFragment.setSingleSelectPosition(position);
                personFragment.listNotifyDataSetChanged();
            }
        }
    }

    /**
     * 切换多选人员
     */
    private void toggleMultiPerson(EntPersonnelVo entPersonnelVo){
        //判断是不是固定选中项
        if(CheckedEntPersonManager.getInstance().isFixedCheckedEntPersonIdSetContainEntPerson(entPersonnelVo)){
            return;
        }
        // Unchecking a person clears select-all; checking one never sets it.
        if(CheckedEntPersonManager.getInstance().isCheckedEntPersonMapContainEntPerson(entPersonnelVo)){
            CheckedEntPersonManager.getInstance().checkedEntPersonMapRemoveEntPerson(entPersonnelVo);
            isSelectAll = false;
            updateSelectAllImage();
        }else{
            CheckedEntPersonManager.getInstance().checkedEntPersonMapAddEntPerson(entPersonnelVo);
        }
        if(personFragment != null){
            personFragment.listNotifyDataSetChanged();
        }
        updateCheckedInfo();
    }

    /**
     * 更新已选择信息布局
     */
    private void updateCheckedInfo(){
        int checkedPersonNum = CheckedEntPersonManager.getInstance().getCheckedEntPersonNum();
        int checkedOrganizeNum = CheckedEntPersonManager.getInstance().getCheckedEntOrgNum();
        // For 2 departments and 3 people the builder holds " 2个部门 3个人", and replaceFirst drops the
        // leading space to give "2个部门 3个人"; with only 3 people the text is "3个人".
        if(checkedPersonNum + checkedOrganizeNum > 0){
            imvArrow.setVisibility(View.VISIBLE);
            StringBuilder checkedText = new StringBuilder();
            if(checkedOrganizeNum > 0){
                checkedText.append(String.format(" %s个部门", checkedOrganizeNum));
            }
            if(checkedPersonNum > 0){
                checkedText.append(String.format(" %s个人", checkedPersonNum));
            }

            String showText = checkedText.toString().replaceFirst(" ", "");
            tvCheckedPerson.setText(showText);
        }else{
            tvCheckedPerson.setText(null);
            imvArrow.setVisibility(View.GONE);
        }

        // The affirm button's look is updated every time the counts change.
        updateAffirmButton();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The managers are singletons, so their state is cleared here to keep the next picker from
        // starting with this one's selection or business type.
        EntPersonSelectBusinessManage.getInstance().resetBusinessType();
        CheckedEntPersonManager.getInstance().clear();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }

    private void bindViews() {
        tvTitle = findViewById(R.id.tvTitle);
        lltSearch = findViewById(R.id.lltSearch);
        lltOrgLevelList = findViewById(R.id.lltOrgLevelList);
        rcyOrgLevelList = findViewById(R.id.rcyOrgLevelList);
        lltCheckedInfo = findViewById(R.id.lltCheckedInfo);
        lltCheckedPerson = findViewById(R.id.lltCheckedPerson);
        tvCheckedPerson = findViewById(R.id.tvCheckedPerson);
        lltSelectAll = findViewById(R.id.lltSelectAll);
        imvSelectAll = findViewById(R.id.imvSelectAll);
        imvArrow = findViewById(R.id.imvArrow);
        btnAffirm = findViewById(R.id.btnAffirm);
    }
}
