/*
 * Lets the user search enterprise personnel by keyword and pick one, returning the pick to the
 * caller through finishWithResult. The "driverManageMode" extra (default 1) decides what a tap
 * does: in mode 2 the person is returned at once unless they are in CheckedEntPersonManager's
 * fixed set, and in mode 1 the row is highlighted and a confirm dialog opens, whose
 * SingleConfirmCallback drives the next step. The fragment field is package-visible so that
 * callback and BusinessResultCallback can reset its selection. Each change in the search text
 * pushes the keyword to the fragment and shows or hides its container.
 */
package com.tormevik.android.megatron.app.ui.person;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.resource.widget.RequestSearchView;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntOrganizeVo;
import com.tormevik.android.megatron.app.bean.person.EntPersonnelVo;
import com.tormevik.android.megatron.app.ui.common.CommonFragmentActivity;
import com.tormevik.android.megatron.app.ui.person.dialog.CheckedConfirmDialog;
import com.tormevik.android.megatron.app.ui.person.fragment.CheckedOrgNotifier;
import com.tormevik.android.megatron.app.ui.person.fragment.SelectEntPersonFragment;
import com.tormevik.android.megatron.app.ui.person.util.CheckedEntPersonManager;

/**
 * 选择企业人员的搜索界面
 */
public class SelectEntPersonSearchActivity extends CommonFragmentActivity {

    private RequestSearchView searchView;
    private Button cancelButton;
    private LinearLayout fragmentContainer;

    /**
     * Package-visible so SingleConfirmCallback and BusinessResultCallback can reset the selection;
     * null until initData creates it.
     */
    SelectEntPersonFragment fragment;
    private int mode;
    private String dialogTitle;

    private void findViews() {
        searchView = findViewById(R.id.edtSearch);
        cancelButton = findViewById(R.id.btnCancel);
        fragmentContainer = findViewById(R.id.lltFragment);
    }

    private void initData() {
        mode = getIntent().getIntExtra("driverManageMode", 1);
        // Used as a String.format pattern whose single argument is the name and phone text built
        // in showConfirmDialog.
        dialogTitle = getIntent().getStringExtra("confirmDialogTitle");
        initFragment();
    }

    private void initFragment() {
        fragment = SelectEntPersonFragment.newListInstance(mode);
        fragment.bindParent(activity, R.id.lltFragment);
        fragment.setOnCheckedListeners(new SelectEntPersonFragment.OnCheckedListeners() {
            @Override
            public void onChecked(EntPersonnelVo personVo, int position) {
                onSelectEntPerson(personVo, position);
            }

            @Override
            public void onCheckedOrg(EntOrganizeVo organizeVo) {
                // Here this is the anonymous listener, not the activity.
                CheckedOrgNotifier.notifyCheckedOrg(this, organizeVo);
            }
        });
    }

    /**
     * 处理选中事件
     */
    public void onSelectEntPerson(EntPersonnelVo personnelVo, int position) {
        // Any mode other than 1 or 2 makes a tap do nothing.
        if (mode == 2) {
            if (CheckedEntPersonManager.getInstance().isFixedCheckedEntPersonIdSetContainEntPerson(personnelVo)) {
                // A person in the fixed set is ignored: no result is set and the screen stays
                // open.
                return;
            }
            finishWithResult(personnelVo);
        } else if (mode == 1) {
            showConfirmDialog(personnelVo);
            // The highlight set here is cleared again by onCancel or onFailure if the choice does
            // not go through.
            if (fragment != null) {
                fragment.setSingleSelectPosition(position);
                fragment.listNotifyDataSetChanged();
            }
        }
    }


    /**
     * 返回结果值
     */
    final void finishWithResult(EntPersonnelVo personVo) {
        Intent intent = new Intent();
        intent.putExtra("OBJECT", personVo);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 显示确认弹窗
     */
    private void showConfirmDialog(EntPersonnelVo personVo) {
        CheckedConfirmDialog dialog = new CheckedConfirmDialog(activity, new SingleConfirmCallback(this, personVo));
        StringBuilder nameBuilder = new StringBuilder();
        // Each present part is preceded by a space, so a name "A" and a phone "1" give " A 1"; a
        // missing part is simply left out.
        if (StringUtils.isNotEmpty(personVo.getPersonName())) {
            nameBuilder.append(" ").append(personVo.getPersonName());
        }
        if (StringUtils.isNotEmpty(personVo.getPersonPhone())) {
            nameBuilder.append(" ").append(personVo.getPersonPhone());
        }

        dialog.setTitle(String.format(dialogTitle, nameBuilder.toString()));
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_ent_person_search);
        findViews();
        // initData creates the fragment and binds it to the lltFragment container, so it follows
        // setContentView.
        initData();
        setClickListeners();
    }

    private void setClickListeners() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        searchView.setOnTextChangedListener(new RequestSearchView.OnTextChangedListener() {
            @Override
            public void onTextChanged(String text) {
                // The keyword is set before either branch, so the fragment always holds the latest
                // text, even an empty one.
                fragment.setKeyWord(text);
                // Empty text clears the list and hides the container instead of refreshing the
                // results.
                if (StringUtils.isEmpty(text)) {
                    fragment.clearDataList();
                    fragmentContainer.setVisibility(View.GONE);
                } else {
                    fragment.showBlank(false);
                    fragment.refreshListView();
                    fragmentContainer.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }
}
