/*
 * Searches persons by typed keyword inside a hosted SelectEntPersonFragment and returns the one
 * the user picks. Each text change sets the fragment's keyword and either refreshes and shows its
 * list or clears and hides it. A tap is handled by the mode read from the intent: mode 2 returns
 * the person at once unless it is in the fixed-checked set. Mode 1 highlights the row and asks for
 * confirmation in a dialog, whose confirm runs the single-person business step and returns the
 * person only on success. Cancel or failure removes the highlight; organization taps are ignored.
 */
package com.tormevik.android.megatron.app.lacontact;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.widget.RequestSearchView;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntOrganizeVo;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntPersonnelVo;
import com.tormevik.android.megatron.app.lacontact.fragment.SelectEntPersonFragment;
import com.tormevik.android.megatron.app.lacontact.util.BusinessResultDispatcher;
import com.tormevik.android.megatron.app.lacontact.util.CheckedEntPersonManager;
import com.tormevik.android.megatron.app.lacontact.util.EntPersonSelectBusinessManage;
import com.tormevik.android.megatron.app.lagarage.widget.CheckedConfirmDialog;
import com.tormevik.android.common.resource.util.StringUtils;

import java.util.ArrayList;

/**
 * 机构人员搜索页面<br>
 * 适用场景：机构人员搜索
 *
 */
public class SelectEntPersonSearchActivity extends CommonFragmentActivity {

    private RequestSearchView searchView;
    private Button cancelButton;
    private LinearLayout fragmentContainer;

    SelectEntPersonFragment personFragment;
    private int selectMode;
    private String confirmTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //清除恢复后残留的Fragment实例
        clearFragmentsAfterRecover(savedInstanceState);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_ent_person_search);

        findViews();

        initViews();

        bindListener();
    }

    private void findViews() {
        searchView = findViewById(R.id.edtSearch);
        cancelButton = findViewById(R.id.btnCancel);
        fragmentContainer = findViewById(R.id.lltFragment);
    }

    private void initViews() {
        // Defaults to 1 (confirm dialog) when the extra is absent; onSelectEntPerson acts only on
        // 1 and 2, so any other value makes taps do nothing.
        selectMode = getIntent().getIntExtra("driverManageMode", 1);
        // Used as a String.format pattern in showConfirmDialog, where the built name and phone
        // string fills its placeholder.
        confirmTitle = getIntent().getStringExtra("confirmDialogTitle");

        initFragment();
    }

    private void initFragment() {
        personFragment = SelectEntPersonFragment.newListInstance(selectMode);
        // The fragment is attached into the lltFragment container, the same view whose visibility
        // the search listener toggles.
        personFragment.bindParent(activity, R.id.lltFragment);

        personFragment.setOnCheckedListeners(new SelectEntPersonFragment.OnCheckedListeners() {
            @Override
            public void onChecked(EntPersonnelVo selectVo, int checkedCount) {
                onSelectEntPerson(selectVo, checkedCount);
            }

            @Override
            public void onCheckedOrg(EntOrganizeVo organizeVo) {
                // The search list shows persons only.
            }
        });
    }

    /**
     * 单选完成后返回对象
     * @param vo 人员
     */
    final void finishWithPerson(EntPersonnelVo vo) {
        // The caller reads the chosen person from the "OBJECT" extra; both selection modes end
        // here.
        Intent data = new Intent();
        data.putExtra("OBJECT", vo);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * 弹窗确认
     * @param vo 人员
     */
    private void showConfirmDialog(final EntPersonnelVo vo) {
        CheckedConfirmDialog confirmDialog = new CheckedConfirmDialog(activity, new SingleSelectConfirmCallback(this, vo));

        // Each present part gets a leading space: name "N" and phone "123" give " N 123", phone
        // only gives " 123", and neither gives an empty string.
        StringBuilder showPersonName = new StringBuilder();
        if (StringUtils.isNotEmpty(vo.getPersonName())) {
            showPersonName.append(" ").append(vo.getPersonName());
        }

        if (StringUtils.isNotEmpty(vo.getPersonPhone())) {
            showPersonName.append(" ").append(vo.getPersonPhone());
        }

        confirmDialog.setTitle(String.format(confirmTitle, showPersonName.toString()));
        confirmDialog.show();
    }

    /**
     * Carries the activity and the tapped person so both dialog outcomes can reach the fragment
     * and the result; cancel undoes the highlight set in onSelectEntPerson.
     */
    private static class SingleSelectConfirmCallback implements CheckedConfirmDialog.CheckedConfirmCallback {
        final SelectEntPersonSearchActivity searchActivity;
        final EntPersonnelVo vo;

        SingleSelectConfirmCallback(SelectEntPersonSearchActivity searchActivity, EntPersonnelVo vo) {
            this.searchActivity = searchActivity;
            this.vo = vo;
        }

        @Override
        public void onCancel() {
            searchActivity.personFragment.resetSingleSelectPosition();
            searchActivity.personFragment.listNotifyDataSetChanged();
        }

        @Override
        public void onConfirm() {
            // Confirming does not finish at once: the business manager decides, and
            // SingleBusinessCallback finishes the page only from onSuccess.
            EntPersonSelectBusinessManage.getInstance().disposeSingleBusiness(searchActivity.activity, vo, new SingleBusinessCallback(this));
        }

        private static class SingleBusinessCallback implements EntPersonSelectBusinessManage.BusinessCallback {
            final SingleSelectConfirmCallback confirmCallback;

            private SingleBusinessCallback(SingleSelectConfirmCallback confirmCallback) {
                this.confirmCallback = confirmCallback;
            }

            @Override
            public void onSuccess() {
                confirmCallback.searchActivity.finishWithPerson(confirmCallback.vo);
            }

            @Override
            public void onFailure() {
                // Failure clears the highlight and redraws, leaving the page open for another
                // choice, the same as cancelling the dialog.
                confirmCallback.searchActivity.personFragment.resetSingleSelectPosition();
                confirmCallback.searchActivity.personFragment.listNotifyDataSetChanged();
            }

            @Override
            public void onMultipleSuccess(ArrayList<EntPersonnelVo> personDetailVoList, ArrayList<EntOrganizeVo> organizeList, ArrayList<EntPersonnelVo> newPersonListOfOrgs) {
                // Forwarded unchanged to BusinessResultDispatcher; this callback does not finish
                // the activity on this path.
                BusinessResultDispatcher.dispatchMultipleSuccess(this, personDetailVoList, organizeList, newPersonListOfOrgs);
            }
        }
    }

    /**
     * 选择机构人员
     * @param selectVo 选中的人员
     * @param checkedCount 选中的位置
     */
    public void onSelectEntPerson(EntPersonnelVo selectVo, int checkedCount) {
        if (selectMode == 2) {
            //单选人员当前是否已被选中不可再选
            if (CheckedEntPersonManager.getInstance().isFixedCheckedEntPersonIdSetContainEntPerson(selectVo)) {
                // Returning here ignores the tap and keeps the page open, so a fixed person is
                // never returned in mode 2.
                return;
            }

            finishWithPerson(selectVo);
        } else if (selectMode == 1) {
            // The dialog is shown before the highlight is set; checkedCount is used as the row
            // position to highlight until cancel or failure resets it.
            showConfirmDialog(selectVo);

            if (personFragment != null) {
                personFragment.setSingleSelectPosition(checkedCount);
                personFragment.listNotifyDataSetChanged();
            }
        }
    }

    /**
     * 绑定监听事件
     */
    private void bindListener() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        searchView.setOnTextChangedListener(new RequestSearchView.OnTextChangedListener() {
            @Override
            public void onTextChanged(String s) {
                // The keyword is stored in both branches so the fragment always holds the latest
                // text; an empty string clears the data and hides the container instead of listing
                // everything.
                personFragment.setKeyWord(s);
                if (StringUtils.isEmpty(s)) {
                    personFragment.clearDataList();
                    fragmentContainer.setVisibility(View.GONE);
                } else {
                    personFragment.showBlank(false);
                    personFragment.refreshListView();
                    fragmentContainer.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 设置系统状态栏和导航栏样式
     */
    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }

}
