/*
 * Edits one approval node inside an ExamineSetDTO that arrives under the "OBJECT" extra, picked by
 * the "nodeIndex" extra. A node either names its approvers directly (examineType 1) or goes by
 * supervisor level (examineType 2), with a fallback rule and optional fallback people for when no
 * approver is found. onCreate binds the views, then reads the extras and loads the node into the
 * form, then attaches listeners. Every edit runs the refresh helpers, and these re-run
 * checkParams(false) to restyle the OK button. Saving replaces the node at nodeIndex and deleting
 * removes it; both return the whole DTO as RESULT_OK and finish.
 */
package com.tormevik.android.megatron.app.ui.examine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kyleduo.switchbutton.SwitchButton;
import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.bean.OnCommonDialogListener;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.ui.dialog.CommonResourceDialog;
import com.tormevik.android.common.resource.util.EnumUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.CompetentLevelType;
import com.tormevik.android.megatron.app.bean.examine.EmptyPersonApprovalType;
import com.tormevik.android.megatron.app.bean.examine.ExamineSetApprovalNodeVO;
import com.tormevik.android.megatron.app.bean.examine.ExamineSetDTO;
import com.tormevik.android.megatron.app.bean.examine.ExamineSetPersonVO;
import com.tormevik.android.megatron.app.bean.examine.MorePersonApprovalType;
import com.tormevik.android.megatron.app.ui.common.CommonActivity;
import com.tormevik.android.megatron.app.ui.examine.adapter.ExamineSetEditPersonAdapter;
import com.tormevik.android.megatron.app.ui.examine.util.ExamineUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑审批人
 */
public class ExamineSetEditExaminePersonActivity extends CommonActivity {

    private TextView tvTitle;
    private RadioGroup rgType;
    private RadioButton rbToPerson;
    private RadioButton rbToOrg;
    private RecyclerView rcyToPersonList;
    private LinearLayout lltToOrg;
    private TextView tvCompetentLevelType;
    private LinearLayout lltMorePersonSelect;
    private TextView tvMorePersonSelect;
    private LinearLayout lltEmptySelect;
    private TextView tvEmptySelect;
    private RecyclerView rcyEmptyPersonList;
    private SwitchButton sbtnAnonymity;
    private TextView tvDelete;
    private Button btnOk;

    /**
     * The whole flow being edited; the same object is changed in place and sent back, so the
     * caller gets every node, not just this one.
     */
    private ExamineSetDTO examineSetDTO;
    /**
     * Stays -1 when the "nodeIndex" extra is absent, which isNodeValid treats as invalid.
     */
    private int nodeIndex;

    /**
     * Handed to personAdapter by setDataList, so it is only ever cleared and refilled, never
     * reassigned; the adapter must keep seeing this list.
     */
    private List<ExamineSetPersonVO> examinePersonList = new ArrayList<>();
    /**
     * Same sharing rule as examinePersonList, but with emptyPersonAdapter; it only matters when
     * the empty rule is PASS_ON_PERSON.
     */
    private List<ExamineSetPersonVO> emptyPersonList = new ArrayList<>();
    private ExamineSetEditPersonAdapter personAdapter;
    private ExamineSetEditPersonAdapter emptyPersonAdapter;
    // 1：指定人员审批，2：按主管级别审批
    private int examineType = 1;
    /**
     * Starts as CURRENT and is never set to UNKNOWN: the level dialog leaves UNKNOWN out, and
     * loading maps UNKNOWN back to CURRENT. checkParams relies on this and never checks it.
     */
    private CompetentLevelType competentLevelType = CompetentLevelType.CURRENT;
    /**
     * UNKNOWN means the user has not chosen yet; checkParams rejects that whenever the
     * multi-person choice is needed.
     */
    private MorePersonApprovalType morePersonApprovalType = MorePersonApprovalType.UNKNOWN;
    private EmptyPersonApprovalType emptyPersonApprovalType = EmptyPersonApprovalType.UNKNOWN;

    /**
     * Order matters: initViews needs the views from findViews, and bindListener uses the adapters
     * that initViews creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_examine_set_edit_examine_person);
        findViews();
        initViews();
        bindListener();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }

    /**
     * Runs after loadApprovalNode, so the radio listener does not fire for the initial setChecked
     * call; that is why loading calls refreshPersonViews itself.
     */
    private void bindListener() {
        personAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View itemView, int position) {
                // The delete icon removes that person. Only the logo at the adapter's last
                // position opens the picker; logos at other positions do nothing.
                if (itemView.getId() == R.id.imvDeletePerson) {
                    removePerson(position);
                } else if (itemView.getId() == R.id.imvPersonLogo) {
                    if (position == personAdapter.getItemCount() - 1) {
                        selectPersons();
                    }
                }
            }
        });

        emptyPersonAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View itemView, int position) {
                if (itemView.getId() == R.id.imvDeletePerson) {
                    removeEmptyPerson(position);
                } else if (itemView.getId() == R.id.imvPersonLogo) {
                    if (position == emptyPersonAdapter.getItemCount() - 1) {
                        selectEmptyPersons();
                    }
                }
            }
        });

        // Switching mode changes only examineType and visibility; lists and selections from the
        // other mode are kept and simply ignored on save.
        rgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (rgType.getCheckedRadioButtonId() == rbToPerson.getId()) {
                    // 指定人员审批
                    examineType = 1;
                } else {
                    // 按主管级别审批
                    examineType = 2;
                }
                refreshPersonViews();
            }
        });

        lltToOrg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog lists every level except UNKNOWN, so the cast gets a real level.
                EnumUtil.showSelectEnumDialog(activity, competentLevelOptions(), new EnumUtil.OnSelectEnumListener() {
                    @Override
                    public void onSelect(Enum enumObj) {
                        competentLevelType = (CompetentLevelType) enumObj;
                        refreshCompetentLevelText();
                    }
                });
            }
        });

        lltMorePersonSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EnumUtil.showSelectEnumDialog(activity, morePersonApprovalOptions(), new EnumUtil.OnSelectEnumListener() {
                    @Override
                    public void onSelect(Enum enumObj) {
                        morePersonApprovalType = (MorePersonApprovalType) enumObj;
                        refreshMorePersonText();
                    }
                });
            }
        });

        lltEmptySelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EnumUtil.showSelectEnumDialog(activity, emptyPersonApprovalOptions(), new EnumUtil.OnSelectEnumListener() {
                    @Override
                    public void onSelect(Enum enumObj) {
                        emptyPersonApprovalType = (EmptyPersonApprovalType) enumObj;
                        refreshEmptyPersonText();
                    }
                });
            }
        });

        // Removal is confirmed in a dialog inside deleteApprovalNode.
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteApprovalNode();
            }
        });

        // Re-validates with messages shown, because the button is only greyed out, never disabled.
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkParams(true)) {
                    saveApprovalNode();
                }
            }
        });
    }

    /**
     * The first failed rule sets tip, and later checks run only while tip is empty, so just one
     * message appears. Mode 1 needs at least one person, and a multi-person rule when there are
     * two or more. Mode 2 needs a multi-person rule and an empty rule, and at least one fallback
     * person when the rule is PASS_ON_PERSON. Example: mode 1 with 2 persons and UNKNOWN gives
     * "请选择多人审批时的审批方式！", while 1 person with UNKNOWN passes.
     */
    private boolean checkParams(boolean showMessage) {
        String tip = null;
        if (!isNodeValid(false)) {
            tip = "审批人信息异常";
        }

        if (StringUtils.isEmpty(tip)) {
            // 多人审批时候审批方式空校验
            if (examineType == 1) {
                if (examinePersonList.size() == 0) {
                    tip = "审批人不能为空，请知悉！";
                }

                if (StringUtils.isEmpty(tip)) {
                    if (examinePersonList.size() > 1 && morePersonApprovalType == MorePersonApprovalType.UNKNOWN) {
                        tip = "请选择多人审批时的审批方式！";
                    }
                }
            } else {
                if (morePersonApprovalType == MorePersonApprovalType.UNKNOWN) {
                    tip = "请选择多人审批时的审批方式！";
                }

                if (StringUtils.isEmpty(tip)) {
                    if (emptyPersonApprovalType == EmptyPersonApprovalType.UNKNOWN) {
                        tip = "请选择审批人为空时的审批方式！";
                    }
                }

                if (StringUtils.isEmpty(tip)) {
                    if (emptyPersonApprovalType == EmptyPersonApprovalType.PASS_ON_PERSON) {
                        if (emptyPersonList.size() == 0) {
                            tip = "审批人为空时的指定人员必选！";
                        }
                    }
                }
            }
        }

        if (StringUtils.isNotEmpty(tip)) {
            if (showMessage) {
                showMessage(tip);
            }
            return false;
        }
        return true;
    }

    /**
     * Builds a new node instead of editing the old one, so fields not set here are not carried
     * over. In mode 1 the role level, empty type and empty persons are left unset, and type is
     * left unset while the multi-person rule is UNKNOWN. The OK handler calls checkParams first,
     * so nodeIndex is in range at set().
     */
    private void saveApprovalNode() {
        ExamineSetApprovalNodeVO approvalNodeVO = new ExamineSetApprovalNodeVO();
        approvalNodeVO.setExamineType(examineType);
        if (examineType == 1) {
            approvalNodeVO.setExaminePersons(examinePersonList);
        } else if (examineType == 2) {
            approvalNodeVO.setRoleLevel(competentLevelType.getValue());
            approvalNodeVO.setEmptyType(emptyPersonApprovalType.getValue());
            if (emptyPersonApprovalType == EmptyPersonApprovalType.PASS_ON_PERSON) {
                approvalNodeVO.setEmptyExaminePersons(emptyPersonList);
            }
        }

        // The switch is stored as 1 for anonymous and 0 otherwise, matching the == 1 test in
        // loadApprovalNode.
        approvalNodeVO.setAnonymous(sbtnAnonymity.isChecked() ? 1 : 0);
        if (morePersonApprovalType != MorePersonApprovalType.UNKNOWN) {
            approvalNodeVO.setType(morePersonApprovalType.getValue());
        }

        examineSetDTO.getApprovalPersonList().set(nodeIndex, approvalNodeVO);
        returnResult();
    }

    /**
     * A flow must keep at least one node, so deleting the only node is refused with a message
     * before the dialog opens. The node is removed only after the dialog is confirmed.
     */
    private void deleteApprovalNode() {
        if (isNodeValid(true)) {
            if (examineSetDTO.getApprovalPersonList().size() == 1) {
                showMessage("审批节点不可低于1级，请知晓！");
                return;
            }
            CommonResourceDialog resourceDialog = new CommonResourceDialog(activity);
            resourceDialog.setTitle("确定删除审批人吗？");
            resourceDialog.setDialogContentText("删除后将不可恢复");
            resourceDialog.setOnCommonDialogListener(new OnCommonDialogListener() {
                @Override
                public void onClickOK() {
                    examineSetDTO.getApprovalPersonList().remove(nodeIndex);
                    returnResult();
                }
            });
            resourceDialog.show();
        }
    }

    /**
     * True only when the DTO and its node list exist, nodeIndex is not -1 and is below the list
     * size, and the entry there is not null.
     */
    private boolean isNodeValid(boolean showMessage) {
        if (examineSetDTO == null ||
            examineSetDTO.getApprovalPersonList() == null ||
            nodeIndex == -1 ||
            nodeIndex >= examineSetDTO.getApprovalPersonList().size() ||
            examineSetDTO.getApprovalPersonList().get(nodeIndex) == null) {
            if (showMessage) {
                showMessage("审批人信息异常");
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * The caller reads the edited DTO back from the "OBJECT" extra.
     */
    private void returnResult() {
        Intent intent = new Intent();
        intent.putExtra("OBJECT", examineSetDTO);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Adapters must exist before loadApprovalNode, which fills their lists and notifies them.
     */
    private void initViews() {
        examineSetDTO = (ExamineSetDTO) getIntent().getSerializableExtra("OBJECT");
        nodeIndex = getIntent().getIntExtra("nodeIndex", -1);

        tvTitle.setText("编辑审批人");
        initAdapters();
        loadApprovalNode();
    }

    /**
     * With an invalid node the form keeps its defaults: mode 1, empty lists, level CURRENT, both
     * rules UNKNOWN.
     */
    private void loadApprovalNode() {
        if (!isNodeValid(false)) {
            return;
        }

        ExamineSetApprovalNodeVO approvalNodeVO = examineSetDTO.getApprovalPersonList().get(nodeIndex);
        // Any stored type other than 1 becomes 2; for example 0 or 3 both load as supervisor-level
        // mode.
        examineType = approvalNodeVO.getExamineType() == 1 ? 1 : 2;
        if (examineType == 1) {
            rbToPerson.setChecked(true);
            if (approvalNodeVO.getExaminePersons() != null) {
                examinePersonList.clear();
                examinePersonList.addAll(approvalNodeVO.getExaminePersons());
                // The lists are refilled in place, so the adapter is told about the inserted range
                // and then about the full range.
                personAdapter.notifyItemRangeInserted(0, examinePersonList.size());
                personAdapter.notifyItemRangeChanged(0, personAdapter.getItemCount());
            }
        } else {
            rbToOrg.setChecked(true);
            // A null role level keeps the default CURRENT, and an id that maps to UNKNOWN also
            // falls back to CURRENT.
            if (approvalNodeVO.getRoleLevel() != null) {
                competentLevelType = CompetentLevelType.getEnumForId(approvalNodeVO.getRoleLevel() == null ? 0 : approvalNodeVO.getRoleLevel());
                if (competentLevelType == CompetentLevelType.UNKNOWN) {
                    competentLevelType = CompetentLevelType.CURRENT;
                }
                refreshCompetentLevelText();
            }

            // A null empty type is passed as id 0. Fallback people are loaded only for
            // PASS_ON_PERSON and are otherwise left empty.
            emptyPersonApprovalType = EmptyPersonApprovalType.getEnumForId(approvalNodeVO.getEmptyType() == null ? 0 : approvalNodeVO.getEmptyType());
            if (emptyPersonApprovalType == EmptyPersonApprovalType.PASS_ON_PERSON) {
                if (approvalNodeVO.getEmptyExaminePersons() != null) {
                    emptyPersonList.clear();
                    emptyPersonList.addAll(approvalNodeVO.getEmptyExaminePersons());
                    emptyPersonAdapter.notifyItemRangeInserted(0, emptyPersonList.size());
                    emptyPersonAdapter.notifyItemRangeChanged(0, emptyPersonAdapter.getItemCount());
                }
            }

            refreshEmptyPersonText();
        }

        // Anonymity and the multi-person rule are loaded in both modes, because saving writes them
        // in both.
        sbtnAnonymity.setChecked(approvalNodeVO.getAnonymous() == 1);
        morePersonApprovalType = MorePersonApprovalType.getEnumForId(approvalNodeVO.getType() == null ? 0 : approvalNodeVO.getType());
        refreshMorePersonText();

        // Sets section visibility and the button style, because the radio listener is not bound
        // yet.
        refreshPersonViews();
    }

    /**
     * Both grids show 7 people per row, with item animations and nested scrolling turned off.
     */
    private void initAdapters() {
        personAdapter = new ExamineSetEditPersonAdapter(activity);
        personAdapter.setDataList(examinePersonList);
        rcyToPersonList.setAdapter(personAdapter);
        rcyToPersonList.setLayoutManager(new GridLayoutManager(activity, 7));
        rcyToPersonList.setItemAnimator(null);
        rcyToPersonList.setNestedScrollingEnabled(false);

        emptyPersonAdapter = new ExamineSetEditPersonAdapter(activity);
        emptyPersonAdapter.setDataList(emptyPersonList);
        rcyEmptyPersonList.setAdapter(emptyPersonAdapter);
        rcyEmptyPersonList.setLayoutManager(new GridLayoutManager(activity, 7));
        rcyEmptyPersonList.setItemAnimator(null);
        rcyEmptyPersonList.setNestedScrollingEnabled(false);
    }

    /**
     * Opens the multi-select screen with the current people preselected. On OK, the
     * "allPersonList" result replaces the whole list rather than merging into it, then the
     * multi-person row and the button are refreshed.
     */
    private void selectPersons() {
        AppRouterTool.goToMoreSelectEntPersonActivity(activity, new ActivityResultCallback() {
            @Override
            public void onResultOk(Intent data) {
                ArrayList voList = (ArrayList) data.getSerializableExtra("allPersonList");
                List<ExamineSetPersonVO> dtoList = ExamineUtil.changeEntPersonnelVoListToExamineSetPersonDTOList(voList);
                examinePersonList.clear();
                examinePersonList.addAll(dtoList);
                personAdapter.notifyDataSetChanged();
                personAdapter.notifyItemRangeChanged(0, personAdapter.getItemCount());
                refreshPersonLayout();
                refreshOkButton();
            }
        }, null, null, ExamineUtil.changeExamineSetPersonDTOListToEntPersonnelVoList(examinePersonList), null);
    }

    /**
     * Same flow for the fallback people. The multi-person row does not depend on this list, so
     * refreshPersonLayout is not called.
     */
    private void selectEmptyPersons() {
        AppRouterTool.goToMoreSelectEntPersonActivity(activity, new ActivityResultCallback() {
            @Override
            public void onResultOk(Intent data) {
                ArrayList voList = (ArrayList) data.getSerializableExtra("allPersonList");
                List<ExamineSetPersonVO> dtoList = ExamineUtil.changeEntPersonnelVoListToExamineSetPersonDTOList(voList);
                emptyPersonList.clear();
                emptyPersonList.addAll(dtoList);
                emptyPersonAdapter.notifyDataSetChanged();
                emptyPersonAdapter.notifyItemRangeChanged(0, emptyPersonAdapter.getItemCount());
                refreshOkButton();
            }
        }, null, null, ExamineUtil.changeExamineSetPersonDTOListToEntPersonnelVoList(emptyPersonList), null);
    }

    /**
     * Leaves out UNKNOWN so the user cannot pick "not chosen". The two methods below follow the
     * same rule for their enums.
     */
    private List<EmptyPersonApprovalType> emptyPersonApprovalOptions() {
        List<EmptyPersonApprovalType> result = new ArrayList<>();
        for (EmptyPersonApprovalType personApprovalType : EmptyPersonApprovalType.values()) {
            if (EmptyPersonApprovalType.UNKNOWN != personApprovalType) {
                result.add(personApprovalType);
            }
        }

        return result;
    }

    private List<MorePersonApprovalType> morePersonApprovalOptions() {
        List<MorePersonApprovalType> result = new ArrayList<>();
        for (MorePersonApprovalType personApprovalType : MorePersonApprovalType.values()) {
            if (MorePersonApprovalType.UNKNOWN != personApprovalType) {
                result.add(personApprovalType);
            }
        }

        return result;
    }

    private List<CompetentLevelType> competentLevelOptions() {
        List<CompetentLevelType> result = new ArrayList<>();
        for (CompetentLevelType competentLevelType : CompetentLevelType.values()) {
            if (CompetentLevelType.UNKNOWN != competentLevelType) {
                result.add(competentLevelType);
            }
        }
        return result;
    }

    /**
     * In mode 1 the multi-person row shows only with two or more people, matching checkParams. For
     * example, 1 person hides it and 2 show it. In mode 2 the row always shows, because the rule
     * is always required there.
     */
    private void refreshPersonLayout() {
        if (examineType == 1) {
            if (examinePersonList.size() > 1) {
                lltMorePersonSelect.setVisibility(View.VISIBLE);
            } else {
                lltMorePersonSelect.setVisibility(View.GONE);
            }
        } else {
            lltMorePersonSelect.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the "请选择" placeholder while UNKNOWN. It restyles the OK button because the choice
     * affects validity; the two methods below do the same.
     */
    private void refreshMorePersonText() {
        if (morePersonApprovalType != MorePersonApprovalType.UNKNOWN) {
            tvMorePersonSelect.setText(morePersonApprovalType.getStrValue());
        } else {
            tvMorePersonSelect.setText("请选择");
        }
        refreshOkButton();
    }

    /**
     * The fallback grid shows only for PASS_ON_PERSON. While the rule is UNKNOWN, its visibility
     * is left as it was.
     */
    private void refreshEmptyPersonText() {
        if (emptyPersonApprovalType != EmptyPersonApprovalType.UNKNOWN) {
            tvEmptySelect.setText(emptyPersonApprovalType.getStrValue());
            if (emptyPersonApprovalType == EmptyPersonApprovalType.PASS_ON_PERSON) {
                rcyEmptyPersonList.setVisibility(View.VISIBLE);
            } else {
                rcyEmptyPersonList.setVisibility(View.GONE);
            }
        } else {
            tvEmptySelect.setText("请选择");
        }
        refreshOkButton();
    }

    private void refreshCompetentLevelText() {
        if (competentLevelType != CompetentLevelType.UNKNOWN) {
            tvCompetentLevelType.setText(competentLevelType.getStrValue());
        } else {
            tvCompetentLevelType.setText("请选择");
        }
        refreshOkButton();
    }

    /**
     * Only changes the look of the button; clicks still reach the handler, which re-runs
     * checkParams(true) to explain any failure.
     */
    private void refreshOkButton() {
        if (checkParams(false)) {
            btnOk.setBackgroundResource(R.drawable.btn_bg_primary_radius_6dp_style);
            btnOk.setTextColor(getResources().getColor(R.color.white));
        } else {
            btnOk.setBackgroundResource(R.drawable.btn_bg_disable);
            btnOk.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    /**
     * Mode 1 shows the person grid; mode 2 shows the level row and the empty-rule row. The
     * fallback grid's visibility is handled by refreshEmptyPersonText.
     */
    private void refreshPersonViews() {
        if (examineType == 1) {
            rcyToPersonList.setVisibility(View.VISIBLE);
            lltToOrg.setVisibility(View.GONE);
            lltEmptySelect.setVisibility(View.GONE);
        } else {
            rcyToPersonList.setVisibility(View.GONE);
            lltToOrg.setVisibility(View.VISIBLE);
            lltEmptySelect.setVisibility(View.VISIBLE);
        }

        refreshPersonLayout();
        refreshOkButton();
    }

    /**
     * The index comes from the adapter click. After removal the full range is re-notified so
     * positions, including the last-position picker check, match the shorter list. Going from 2
     * people to 1 also hides the multi-person row.
     */
    private void removePerson(int index) {
        examinePersonList.remove(index);
        personAdapter.notifyItemRemoved(index);
        personAdapter.notifyItemRangeChanged(0, personAdapter.getItemCount());

        refreshPersonLayout();
        refreshOkButton();
    }

    private void removeEmptyPerson(int index) {
        emptyPersonList.remove(index);
        emptyPersonAdapter.notifyItemRemoved(index);
        emptyPersonAdapter.notifyItemRangeChanged(0, emptyPersonAdapter.getItemCount());
        refreshOkButton();
    }

    private void findViews() {
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        rgType = (RadioGroup) findViewById(R.id.rgType);
        rbToPerson = (RadioButton) findViewById(R.id.rbToPerson);
        rbToOrg = (RadioButton) findViewById(R.id.rbToOrg);
        rcyToPersonList = (RecyclerView) findViewById(R.id.rcyToPersonList);
        lltToOrg = (LinearLayout) findViewById(R.id.lltToOrg);
        tvCompetentLevelType = (TextView) findViewById(R.id.tvCompetentLevelType);
        lltMorePersonSelect = (LinearLayout) findViewById(R.id.lltMorePersonSelect);
        tvMorePersonSelect = (TextView) findViewById(R.id.tvMorePersonSelect);
        lltEmptySelect = (LinearLayout) findViewById(R.id.lltEmptySelect);
        tvEmptySelect = (TextView) findViewById(R.id.tvEmptySelect);
        rcyEmptyPersonList = (RecyclerView) findViewById(R.id.rcyEmptyPersonList);
        sbtnAnonymity = (SwitchButton) findViewById(R.id.sbtnAnonymity);
        tvDelete = (TextView) findViewById(R.id.tvDelete);
        btnOk = (Button) findViewById(R.id.btnOk);
    }

    /**
     * Finishes without setResult, so the caller gets the default canceled result and unsaved edits
     * are dropped.
     */
    public void btnBarBack_Click(View v) {
        finish();
    }

}
