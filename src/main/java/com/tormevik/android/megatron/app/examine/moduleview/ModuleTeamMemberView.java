/*
 * Builds the team-member approval module, which lets the user pick colleagues either one at a time
 * or several at once. initData shows the required mark, the title and the hint, and attaches click
 * handlers only in edit mode. Each pick or clear replaces selectedMembers and goes through
 * refreshMembers, which redraws the text, toggles the clear button and notifies the listener. On
 * submit, the chosen person ids are joined with commas, and a required module without a selection
 * fails validation.
 */
package com.tormevik.android.megatron.app.examine.moduleview;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.BaseModuleVO;
import com.tormevik.android.megatron.app.bean.examine.ExamineValueDTO;
import com.tormevik.android.megatron.app.bean.examine.ModuleTeamMemberVO;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntPersonnelVo;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.examine.util.ExamineUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;

import java.util.ArrayList;
import java.util.List;

/**
 * 审批模块控件-团队成员
 */
public class ModuleTeamMemberView extends BaseModuleView {

    private View     requiredMark;     // 必填标识
    private TextView titleText;        // 标题
    private TextView contentText;      // 内容
    private ImageView  clearButton;        // 清空按钮

    private LinearLayout teamMemberLayout;
    /**
     * Set in initData; its multipleChoice, required, title and type drive selection, validation
     * and submission.
     */
    private ModuleTeamMemberVO teamMemberVO;
    /**
     * Null or empty means nothing is chosen; each new pick replaces the list rather than merging
     * into it.
     */
    private ArrayList<EntPersonnelVo> selectedMembers;

    public ModuleTeamMemberView(CommonFragmentActivity activity, boolean isNeedEdit) {
        super(activity, isNeedEdit, R.layout.adapter_examine_module_team_member);
        requiredMark = findViewById(R.id.requiredView);
        titleText = (TextView) findViewById(R.id.tvTitle);
        contentText = (TextView) findViewById(R.id.tvContent);
        clearButton = (ImageView) findViewById(R.id.imvClear);
        teamMemberLayout = (LinearLayout) findViewById(R.id.lltTeamMember);
    }

    /**
     * Clearing sets the selection to null and reuses refreshMembers, so the display, the button
     * and the listener all update in one path.
     */
    private void bindListeners() {
        teamMemberLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectMembers();
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedMembers = null;
                refreshMembers();
            }
        });
    }

    /**
     * A multipleChoice of exactly 1 opens the multi-select screen seeded with the current
     * selection; any other value opens single select.
     */
    private void selectMembers() {
        if (teamMemberVO.getMultipleChoice() == 1) {
            // 可多选
            AppRouterTool.goToMoreSelectEntPersonActivity(activity, new ActivityResultCallback() {
                @Override
                public void onResultOk(Intent data) {
                    // Replaces the selection with the list returned under the "allPersonList"
                    // extra.
                    ArrayList<EntPersonnelVo> selectList = (ArrayList<EntPersonnelVo>) data.getSerializableExtra("allPersonList");
                    selectedMembers = selectList;
                    refreshMembers();
                }
            }, null, null, selectedMembers, 10);
        } else {
            // 只能单选
            AppRouterTool.goToSingleSelectEntPersonActivity(activity, new ActivityResultCallback() {
                @Override
                public void onResultOk(Intent data) {
                    // Wraps the single person from the "OBJECT" extra in a one-element list, so
                    // later steps handle both modes alike.
                    EntPersonnelVo personnelVo = (EntPersonnelVo) data.getSerializableExtra("OBJECT");
                    ArrayList<EntPersonnelVo> selectList = new ArrayList<>();
                    selectList.add(personnelVo);
                    selectedMembers = selectList;
                    refreshMembers();
                }
            }, null, null);
        }
    }

    /**
     * Every change to the selection funnels through here, so the listener hears about picks and
     * clears alike.
     */
    private void refreshMembers() {
        ExamineUtil.drawTeamMemberInfo(contentText, selectedMembers);
        if (selectedMembers != null && selectedMembers.size() > 0) {
            clearButton.setVisibility(View.VISIBLE);
        } else {
            clearButton.setVisibility(View.INVISIBLE);
        }
        sendParamsChangedCallback();
    }

    @Override
    public void addSubmitParams(List<ExamineValueDTO> examineValueList) {
        if (selectedMembers != null && selectedMembers.size() > 0) {
            String value = "";
            for (EntPersonnelVo personnelVo : selectedMembers) {
                value += "," + personnelVo.getPersonId();
            }
            value = value.replaceFirst(",", "");
            ExamineValueDTO examineValue = new ExamineValueDTO();
            examineValue.setType(teamMemberVO.getType());
            examineValue.setTitle(teamMemberVO.getTitle());
            examineValue.setValue(value);
            examineValueList.add(examineValue);
        }
    }

    @Override
    public String checkParamsAndReturnErrorMsg() {
        if (teamMemberVO != null && teamMemberVO.getRequired() == 1) {
            if (selectedMembers == null || selectedMembers.size() == 0) {
                return String.format("请选择%s", teamMemberVO.getTitle());
            }
        }
        return super.checkParamsAndReturnErrorMsg();
    }

    @Override
    public void initData(BaseModuleVO moduleVO, OnParamsChangedListener callback) {
        super.initData(moduleVO, callback);
        if (moduleVO instanceof ModuleTeamMemberVO) {
            teamMemberVO = (ModuleTeamMemberVO) moduleVO;
            requiredMark.setVisibility(teamMemberVO.getRequired() == 1 ? View.VISIBLE : View.GONE);
            titleText.setText(teamMemberVO.getTitle());
            contentText.setHint(teamMemberVO.getTips());
            if (isNeedEdit) {
                bindListeners();
            }
        }
    }
}
