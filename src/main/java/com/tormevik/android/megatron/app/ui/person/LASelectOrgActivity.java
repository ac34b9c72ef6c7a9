/*
 * Lets the user pick departments of the current enterprise from a flat list fetched once from the
 * server. In Single mode it returns the tapped department at once; in More mode it builds a
 * multi-selection. Levels are derived from orgLevel and parentId, and each level is shown by an
 * OrganizationFragment pushed onto fragmentStack, with orgLevelPath recording the departments
 * entered. The fragments report taps back through OnOrgOperateListener. After each change, the
 * visible list's isSelected flags are recomputed by guid from selectedOrgList, then the count
 * label and the confirm button are refreshed.
 */
package com.tormevik.android.megatron.app.ui.person;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.PersonOrgResultVo;
import com.tormevik.android.megatron.app.bean.lacontact.info.PersonOrganizationVo;
import com.tormevik.android.megatron.app.bean.person.SelectOrgMode;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.ui.common.CommonFragmentActivity;
import com.tormevik.android.megatron.app.ui.person.fragment.OrganizationFragment;
import com.tormevik.android.megatron.app.util.PreferUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LASelectOrgActivity extends CommonFragmentActivity implements OrganizationFragment.OnOrgOperateListener {

    /**
     * The orgLevel value that marks a top department; getTopLevelOrgs compares against the literal
     * 1, which has the same meaning.
     */
    public static final int INTERFACE_LEVEL_FIRST = 1;

    private LinearLayout orgMoreLayout;
    private TextView titleText;
    private TextView selectedOrgText;
    private Button confirmButton;

    /**
     * Flat list of every department returned by the server, filled in loadUserOrgList; parent and
     * child lookups scan it by parentId.
     */
    private List<PersonOrganizationVo> allOrgList = new ArrayList<PersonOrganizationVo>();
    /**
     * Fragments in push order: index 0 is the root level and holds the whole-unit checkbox, the
     * last one is visible, and the ones below it are hidden.
     */
    private List<Fragment> fragmentStack = new ArrayList<Fragment>();
    /**
     * Departments are matched by guid, not by object identity. In More mode this list may be
     * replaced by the one the caller passes in the intent.
     */
    private List<PersonOrganizationVo> selectedOrgList = new ArrayList<PersonOrganizationVo>();
    /**
     * The departments entered below the root, so after any push or pop it holds one entry fewer
     * than fragmentStack.
     */
    private List<PersonOrganizationVo> orgLevelPath = new ArrayList<PersonOrganizationVo>();
    /**
     * Passed unchanged to every fragment; it is -1 when the intent lacks the extra.
     */
    private int maxVisibleLevel;
    @Deprecated
    private boolean isChildSelect;
    private SelectOrgMode selectOrgMode;
    private PersonOrgResultVo personOrgResult;
    private boolean wholeOrgSelected = false;// 是否已选中整个单位

    /**
     * 获取根机构列表
     */
    private List<PersonOrganizationVo> getTopLevelOrgs() {
        List<PersonOrganizationVo> result = new ArrayList<PersonOrganizationVo>();
        for (PersonOrganizationVo organizationVo : allOrgList) {
            if (organizationVo.getOrgLevel() == 1) {
                result.add(organizationVo);
            }
        }
        return result;
    }

    /**
     * 取消选中机构
     */
    private void deselectOrg(PersonOrganizationVo org) {
        // Clears the flag on the passed object and removes only the first entry with the same
        // guid. A department that is not in the list just loses its flag.
        org.setIsSelected(false);
        // 删除指定部门
        for (int i = 0; i < selectedOrgList.size(); i++) {
            String selectedID = selectedOrgList.get(i).getGuid();
            if (StringUtils.isNotEmpty(selectedID) && selectedID.equals(org.getGuid())) {
                selectedOrgList.remove(i);
                break;
            }
        }
    }

    /**
     * 取消选中所有子机构
     */
    private void deselectChildOrgs(PersonOrganizationVo org) {
        // Removes every descendant of org from selectedOrgList but leaves their isSelected flags
        // alone. Those flags are recomputed from the list whenever a level is refreshed or opened.
        if (!org.getIsHasChildOrg()) {
            return;
        }
        List<PersonOrganizationVo> childOrgList = new ArrayList<PersonOrganizationVo>();
        collectChildOrgs(childOrgList, org);

        for (int i = 0; i < selectedOrgList.size(); i++) {
            String selectedID = selectedOrgList.get(i).getGuid();
            for (int j = 0; j < childOrgList.size(); j++) {
                String childID = childOrgList.get(j).getGuid();
                if (StringUtils.isNotEmpty(selectedID) && selectedID.equals(childID)) {
                    // Removing at i shifts the next entry into slot i, so i-- makes the outer loop
                    // check that slot again; without it, adjacent selected children would be
                    // skipped.
                    selectedOrgList.remove(i);
                    i--;
                    break;
                }
            }
        }
    }


    private void loadUserOrgList() {
        getLoadDialog().show();
        RetrofitManager.createUnicronService().getUserOrgList(PreferUtils.getPersonId(), PreferUtils.getEntId())
                .enqueue(new MegatronCallback<PersonOrgResultVo>(activity) {
            @Override
            public void onSuccess(TormevikBase<PersonOrgResultVo> tormevikBase) {
                // Kept in a field, but only its org list is used below.
                personOrgResult = tormevikBase.getData();
                // If the data or its list is null, no fragment is added and the screen stays
                // empty; onFinish still dismisses the dialog.
                if (personOrgResult != null && personOrgResult.getOrgList() != null) {
                    allOrgList.addAll(personOrgResult.getOrgList());
                    showRootFragment();
                    if (selectOrgMode == SelectOrgMode.More) {
                        orgMoreLayout.setVisibility(View.VISIBLE);
                        // The count and button were already set in initView from the intent's
                        // list; they are set again here after the layout becomes visible.
                        updateSelectedCount();
                        updateConfirmButton();
                    }
                }
            }

            @Override
            public void onFinish() {
                LASelectOrgActivity.this.getLoadDialog().dismiss();
            }

            @Override
            public void onFailure(TormevikBase<PersonOrgResultVo> tormevikBase) {
                LASelectOrgActivity.this.showMessage(tormevikBase.getMessage());
            }
        });
    }

    /**
     * 返回选中的机构列表（多选）
     */
    private void returnSelectedOrgs() {
        Intent intent = new Intent();
        // The whole list goes under the "data" key. Single mode puts one department under the same
        // key, so the caller must know which mode it asked for.
        intent.putExtra("data", (Serializable) selectedOrgList);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 返回选中的机构（单选）
     */
    private void returnSingleOrg(PersonOrganizationVo organizationVo) {
        Intent intent = new Intent();
        intent.putExtra("data", organizationVo);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 当前fragment操作后立即刷新当前列表数据
     */
    private void refreshCurrentFragment() {
        // Requires at least the root fragment to exist. The top fragment's department objects get
        // their flags recomputed, and then the fragment redraws.
        OrganizationFragment fragment = (OrganizationFragment) fragmentStack.get(fragmentStack.size() - 1);
        // 刷新已选择状态
        updateSelectedState(fragment.getOrgList());
        fragment.updateOrgList();
    }

    /**
     * 更新列表的选择状态
     */
    private void updateSelectedState(List<PersonOrganizationVo> orgList) {
        // For each department, the inner loop either finds a matching guid and sets the flag, or
        // reaches the last selected entry without a match and clears it. For example, with
        // selections [A, B], B is flagged true at j = 1 and C is cleared at j = 1. An empty
        // selection clears every flag, and a department with an empty guid is never flagged.
        for (int i = 0; i < orgList.size(); i++) {
            PersonOrganizationVo organizationVo = orgList.get(i);
            String orgID = organizationVo.getGuid();
            if (selectedOrgList.size() != 0) {
                for (int j = 0; j < selectedOrgList.size(); j++) {
                    PersonOrganizationVo selectedOrg = selectedOrgList.get(j);
                    String selectedID = selectedOrg.getGuid();
                    if (StringUtils.isNotEmpty(orgID) && orgID.equals(selectedID)) {
                        organizationVo.setIsSelected(true);
                        break;
                    } else if (j == selectedOrgList.size() - 1) {
                        organizationVo.setIsSelected(false);
                    }
                }
            } else {
                organizationVo.setIsSelected(false);
            }
        }
    }

    /**
     * 根选择，选择不选择整个机构
     */
    private void updateWholeOrgChecked(boolean wholeOrgSelected) {
        // Always targets index 0, because the whole-unit checkbox lives on the root fragment even
        // when a deeper level is on top.
        OrganizationFragment fragment = (OrganizationFragment) fragmentStack.get(0);
        fragment.updateWholeOrgSelected(wholeOrgSelected);
    }

    private void initView() {
        titleText.setText("部门选择");

        // Read before the load starts, because the load callback and every fragment depend on it.
        // If the extra is absent the mode is null, and taps match neither the More nor the Single
        // branch.
        selectOrgMode = (SelectOrgMode) getIntent().getSerializableExtra("selectOrgMode");
        maxVisibleLevel = getIntent().getIntExtra("maxVisibleLevel", -1);

        if (selectOrgMode == SelectOrgMode.More) {
            isChildSelect = getIntent().getBooleanExtra("isChildSelect", false);
            // The caller's list replaces the default one, so earlier selections start out marked;
            // a missing extra falls back to an empty list.
            selectedOrgList = (List<PersonOrganizationVo>) getIntent().getSerializableExtra("selectedOrgList");
            if (selectedOrgList == null) {
                selectedOrgList = new ArrayList<PersonOrganizationVo>();
            }
            updateSelectedCount();
            updateConfirmButton();
        }

        // Started last so that mode, level limit and selection are all in place when the callback
        // builds the root fragment.
        loadUserOrgList();
    }

    /**
     * 选中部门
     */
    private void selectOrg(PersonOrganizationVo org) {
        // 已选中的部门不重复添加
        for (PersonOrganizationVo organizationVo : selectedOrgList) {
            String selectedID = organizationVo.getGuid();
            // Selection is idempotent: a department whose guid is already in the list is neither
            // re-added nor re-flagged.
            if (StringUtils.isNotEmpty(selectedID) && selectedID.equals(org.getGuid())) {
                return;
            }
        }
        org.setIsSelected(true);

        // 不允许同时选中子部门时，取消其所有子部门的选中
        if (!isChildSelect) {
            deselectChildOrgs(org);
        }

        selectedOrgList.add(org);
    }

    /**
     * 获取所有子机构列表——递归调用
     *
     * @param result          获取结果
     * @param organizationVo
     */
    private void collectChildOrgs(List<PersonOrganizationVo> result, PersonOrganizationVo organizationVo) {
        // Walks the tree depth-first: each call scans allOrgList for direct children by parentId,
        // adds them, then recurses into each. A department whose has-child flag is false stops the
        // descent even if other entries name it as parent. The walk relies on the parent links
        // forming a tree.
        if (!organizationVo.getIsHasChildOrg()) {
            return;
        }

        List<PersonOrganizationVo> childOrgList = getChildOrgs(organizationVo.getGuid());

        result.addAll(childOrgList);

        for (PersonOrganizationVo organization : childOrgList) {
            collectChildOrgs(result, organization);
        }
    }

    /**
     * 取消整个单位的选中状态
     */
    private void clearWholeOrgSelection() {
        // Touches the root fragment only when the whole-unit flag is actually set.
        if (wholeOrgSelected) {
            wholeOrgSelected = false;
            updateWholeOrgChecked(false);
        }
    }

    /**
     * The only rule is a non-empty selection. showMessage lets the button-style refresh stay
     * silent while the confirm click shows the prompt.
     */
    private boolean checkOrgSelected(boolean showMessage) {
        boolean result = true;
        String message = "";
        if (selectedOrgList.size() == 0) {
            result = false;
            message = "请选择部门";
        }

        if (!result && showMessage && StringUtils.isNotEmpty(message)) {
            showMessage(message);
        }

        return result;
    }

    private void updateConfirmButton() {
        if (checkOrgSelected(false)) {
            // An active style when something is selected, a grey disabled style otherwise; the
            // click is still validated separately.
            confirmButton.setBackgroundResource(R.drawable.btn_bg_yellow_style);
            confirmButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            confirmButton.setBackgroundResource(R.drawable.btn_bg_disable);
            confirmButton.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    private void showRootFragment() {
        List<PersonOrganizationVo> orgList = getTopLevelOrgs();
        updateSelectedState(orgList);
        addOrgFragment(true, orgList, null);
    }

    /**
     * 显示子部门列表
     *
     * @param isRoot        是否为根部门
     * @param orgList       部门列表
     * @param orgLevelPath  已进入的上级部门路径
     */
    private void addOrgFragment(boolean isRoot, List<PersonOrganizationVo> orgList, List<PersonOrganizationVo> orgLevelPath) {
        // Called from the network callback, which may arrive after the activity has started
        // finishing.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        OrganizationFragment fragment = new OrganizationFragment();
        fragment.setParams(isRoot, orgList, selectOrgMode, isChildSelect, maxVisibleLevel);
        fragment.setOnOrgOperateListener(this);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Child levels slide in and hide the current top fragment so that backLevelOrg can show it
        // again later; the root has nothing to hide.
        if (!isRoot) {
            fragment.setOrgLevelList(orgLevelPath);
            transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out);
            transaction.hide(fragmentStack.get(fragmentStack.size() - 1));
        }
        transaction.add(R.id.lltOrgFragment, fragment);
        // May run from the network callback after the activity's state has been saved, where a
        // plain commit would throw.
        transaction.commitAllowingStateLoss();
        // Pushed immediately even though the commit runs later, so the stack matches the intended
        // order right away.
        fragmentStack.add(fragment);
    }

    private void updateSelectedCount() {
        setSelectedCountText(selectedOrgList.size());
    }

    private void setSelectedCountText(int selectedCount) {
        if (selectedCount == 0) {
            selectedOrgText.setText("");
        } else {
            // For example, 3 selections show "3个部门", and zero shows an empty label.
            selectedOrgText.setText(selectedCount + "个部门");
        }
    }

    private void bindViews() {
        titleText = (TextView) findViewById(R.id.tvTitle);
        orgMoreLayout = (LinearLayout) findViewById(R.id.lltSlectOrgMore);
        selectedOrgText = (TextView) findViewById(R.id.tvSelectedOrg);
        confirmButton = (Button) findViewById(R.id.btnSelectOrgMore);
    }

    /**
     * 获取第一层机构，默认全部选中
     */
    private List<PersonOrganizationVo> getSelectableTopLevelOrgs() {
        List<PersonOrganizationVo> result = new ArrayList<PersonOrganizationVo>();
        for (PersonOrganizationVo organizationVo : allOrgList) {
            if (organizationVo.getOrgLevel() == INTERFACE_LEVEL_FIRST) {
                // Marks each returned department as selected on the shared object itself, not only
                // in the result list.
                organizationVo.setIsSelected(true);
                result.add(organizationVo);
            }
        }
        return result;
    }

    /**
     * 获取直接下级机构列表
     *
     * @param parentID 父部门ID
     */
    private List<PersonOrganizationVo> getChildOrgs(String parentID) {
        List<PersonOrganizationVo> result = new ArrayList<PersonOrganizationVo>();
        for (PersonOrganizationVo organizationVo : allOrgList) {
            // An empty parentID yields an empty list rather than matching departments with no
            // parent.
            if (StringUtils.isNotEmpty(parentID) && parentID.equals(organizationVo.getParentId())) {
                result.add(organizationVo);
            }
        }
        return result;
    }

    /**
     * 部门多选确定
     */
    public void ONCLICK_SELECT_ORG_MORE(View view) {
        if (!checkOrgSelected(true)) {
            return;
        }
        returnSelectedOrgs();
    }

    /**
     * 返回指定层级机构
     *
     * @param level 需要返回的层级
     */
    @Override
    public void backLevelOrg(int level) {
        // level is 1-based, with the root at 1, and must lie between 1 and the stack size. The
        // path is trimmed to level - 1 entries and the stack to level fragments, popped fragments
        // are removed in one transaction, and the fragment at index level - 1 is shown. For
        // example, with three levels stacked and level 1, two fragments and two path entries go,
        // and the root reappears.
        while (level - 1 < orgLevelPath.size()) {
            orgLevelPath.remove(orgLevelPath.size() - 1);
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.push_right_in, R.anim.push_right_out);
        while (level < fragmentStack.size()) {
            Fragment frag = fragmentStack.get(fragmentStack.size() - 1);
            transaction.remove(frag);
            fragmentStack.remove(fragmentStack.size() - 1);
        }

        Fragment fragment = fragmentStack.get(level - 1);
        transaction.show(fragment);//显示指定层级机构
        transaction.commit();
    }

    public void btnBarBack_Click(View v) {
        finish();
    }

    @Override
    public void gotoNextLevelOrg(PersonOrganizationVo org) {
        // Flags are recomputed before the fragment is created, and the entered department is
        // appended to the path before the path is handed to it.
        List<PersonOrganizationVo> orgList = getChildOrgs(org.getGuid());
        updateSelectedState(orgList);
        orgLevelPath.add(org);
        addOrgFragment(false, orgList, orgLevelPath);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_org);

        bindViews();
        initView();
    }

    @Override
    public void onSelectOrganization(PersonOrganizationVo org) {
        if (selectOrgMode == SelectOrgMode.More) {
            // More mode toggles the department in the selection; Single mode returns it and
            // finishes at once.
            if (org.getIsSelected()) {
                deselectOrg(org);
                // Dropping any department means the whole unit is no longer fully selected, so the
                // root checkbox is cleared.
                clearWholeOrgSelection();
            } else {
                selectOrg(org);
            }
            refreshCurrentFragment();
            updateSelectedCount();
            updateConfirmButton();
        } else if (selectOrgMode == SelectOrgMode.Single) {
            returnSingleOrg(org);
        }
    }

    @Override
    public void onSelectOrganizationList(List<PersonOrganizationVo> orgList, boolean checked) {
        if (!checked) {
            for (int i = 0; i < orgList.size(); i++) {
                deselectOrg(orgList.get(i));
            }
            clearWholeOrgSelection();
        } else {
            for (int i = 0; i < orgList.size(); i++) {
                selectOrg(orgList.get(i));
            }
        }
        refreshCurrentFragment();
        updateSelectedCount();
        updateConfirmButton();
    }

    @Override
    public void onSelectWholeOrg(boolean checked) {
        // The passed value is negated, so it is treated as the checkbox state before the tap. With
        // checked = true everything is cleared; with checked = false either every department is
        // selected (when children may be selected too) or only the level-1 departments.
        wholeOrgSelected = !checked;
        // Cleared first so that selecting the whole unit never duplicates entries already in the
        // list.
        selectedOrgList.clear();
        if (wholeOrgSelected) {
            if (isChildSelect) {
                selectedOrgList.addAll(allOrgList);
            } else {
                selectedOrgList.addAll(getSelectableTopLevelOrgs());
            }
        }

        updateWholeOrgChecked(wholeOrgSelected);
        refreshCurrentFragment();

        updateSelectedCount();
        updateConfirmButton();
    }

}
