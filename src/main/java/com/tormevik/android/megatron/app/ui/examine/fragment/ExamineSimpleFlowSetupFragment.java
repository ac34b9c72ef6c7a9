/*
 * Edits a simple approval flow kept in one ExamineSetDTO: who may apply, an ordered list of
 * approval nodes, and at most one copy-recipient node. onCreateView inflates the layout, looks up
 * the views, reads the DTO passed through newInstance, builds the node adapter and draws
 * everything, and only then attaches the click handlers. Each handler either changes the shared
 * DTO in place or replaces it with the DTO returned by an editing screen under the same "OBJECT"
 * key, then redraws through refreshData or refreshApplyRole. The OK button hands the current DTO
 * to an optional OnSetupCompleteListener, and getExamineSetDTO exposes it to the host.
 */
package com.tormevik.android.megatron.app.ui.examine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.ui.dialog.CommonDialog;
import com.tormevik.android.common.resource.ui.dialog.DialogUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.ExamineSetApplyPersonVO;
import com.tormevik.android.megatron.app.bean.examine.ExamineSetApprovalNodeVO;
import com.tormevik.android.megatron.app.bean.examine.ExamineSetDTO;
import com.tormevik.android.megatron.app.bean.examine.ExamineSetPersonVO;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntOrganizeVo;
import com.tormevik.android.megatron.app.bean.person.EntPersonnelVo;
import com.tormevik.android.megatron.app.ui.common.CommonFragment;
import com.tormevik.android.megatron.app.ui.examine.adapter.SetExaminePersonNodeListAdapter;
import com.tormevik.android.megatron.app.ui.examine.util.ExamineUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建/修改简单审批流程
 */
public class ExamineSimpleFlowSetupFragment extends CommonFragment {

    private View rootView;
    private LinearLayout applyRoleLayout;
    private TextView applyRoleText;
    private RecyclerView personNodeList;
    private ImageView addExamineButton;
    private LinearLayout copyPersonNodeLayout;
    private TextView copyPersonNotSetText;
    private LinearLayout copyPersonInfoLayout;
    private RoundedImageView copyPersonLogo;
    private TextView copyPersonNameText;
    private TextView personNumText;
    private Button okButton;

    private SetExaminePersonNodeListAdapter nodeListAdapter;

    /**
     * Shared state read by every drawing method and handler; when an edit screen returns OK with
     * data, the DTO it returns replaces this reference.
     */
    private ExamineSetDTO examineSetDTO;

    /**
     * Optional; when none is registered, tapping OK does nothing.
     */
    private OnSetupCompleteListener setupCompleteListener;

    /**
     * The arguments or the DTO inside them may be absent; a null DTO is accepted here because
     * refreshData swaps in a default instance before drawing.
     */
    private void initViews() {
        Bundle arguments = getArguments();

        if(arguments != null) {
            examineSetDTO = (ExamineSetDTO)arguments.getSerializable("OBJECT");
        }

        setupContent();
    }

    private void bindListeners() {
        addExamineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 弹出对话框，让用户选择添加 审批人 or 抄送人
                showAddNodeDialog();
            }
        });

        // Opens the approver editor with the whole DTO and the tapped node's position; on an OK
        // result with data, the returned DTO replaces the current one and every section redraws,
        // while a result without data leaves the screen as it was.
        nodeListAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // 跳转至编辑审批人界面
                AppRouterTool.goToExamineSetEditExaminePersonActivity(fragment, examineSetDTO,
                        position, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        if (data != null) {
                            examineSetDTO = (ExamineSetDTO) data.getSerializableExtra("OBJECT");
                            refreshData();
                        }
                    }
                });
            }
        });

        copyPersonNodeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same round trip as the approver editor, but for the copy-recipient node, so no
                // position is passed.
                AppRouterTool.goToExamineSetEditCopyPersonActivity(fragment, examineSetDTO, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        if (data != null) {
                            examineSetDTO = (ExamineSetDTO) data.getSerializableExtra("OBJECT");
                            refreshData();
                        }
                    }
                });
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (setupCompleteListener != null) {
                    setupCompleteListener.onComplete(examineSetDTO);
                }
            }
        });

        applyRoleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The current apply list is split back into person and organization lists and
                // passed as the picker's initial selection, so it opens with what is already
                // chosen.
                AppRouterTool.goToMoreSelectEntPersonActivity(ExamineSimpleFlowSetupFragment.this.fragment, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        ArrayList<EntPersonnelVo> persons = (ArrayList<EntPersonnelVo>) data.getSerializableExtra("personList");
                        ArrayList<EntOrganizeVo> organizes = (ArrayList<EntOrganizeVo>) data.getSerializableExtra("orgList");

                        List<ExamineSetApplyPersonVO> personList = ExamineUtil.changeEntPersonnelVoListToExamineSetApplyPersonDTOList(persons);
                        List<ExamineSetApplyPersonVO> orgList = ExamineUtil.changeEntOrganizeVoListToExamineSetApplyPersonDTOList(organizes);

                        // Organizations come first and persons after them; the merged list fully
                        // replaces the old apply list, and only the apply row is redrawn because
                        // the nodes are untouched.
                        orgList.addAll(personList);

                        examineSetDTO.setApplyPersonList(orgList);
                        refreshApplyRole();
                    }
                }, null, null, (ArrayList<EntPersonnelVo>) ExamineUtil.changeExamineSetApplyPersonDTOListToEntPersonnelVoList(examineSetDTO.getApplyPersonList()),
                        (ArrayList<EntOrganizeVo>) ExamineUtil.changeExamineSetApplyPersonDTOListToEntOrganizeVoList(examineSetDTO.getApplyPersonList()),null);
            }
        });
    }

    /**
     * Any flag value other than 1 hides the whole copy section; with the flag set, a null or empty
     * recipient list shows the not-set hint instead of the name, logo and count.
     */
    private void refreshCopyPersonNode(ExamineSetDTO examineSetDTO) {
        if (examineSetDTO.getHasCopyPersonNode() == 1) {
            // 有抄送人节点
            copyPersonNodeLayout.setVisibility(View.VISIBLE);

            List<ExamineSetPersonVO> persons = examineSetDTO.getCopyPersonList();
            if (persons != null && persons.size() > 0) {
                copyPersonNotSetText.setVisibility(View.GONE);
                copyPersonInfoLayout.setVisibility(View.VISIBLE);

                // 绘制抄送人节点信息
                ExamineUtil.drawSimpleFlowNodePersonInfo(copyPersonNameText, copyPersonLogo, personNumText, persons);
            } else {
                // 未设置抄送人
                copyPersonNotSetText.setVisibility(View.VISIBLE);
                copyPersonInfoLayout.setVisibility(View.GONE);
            }
        } else {
            copyPersonNodeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the DTO under "OBJECT", the key initViews reads back; null is allowed and turns into
     * a default flow on the first draw.
     */
    public static ExamineSimpleFlowSetupFragment newInstance(ExamineSetDTO data) {
        ExamineSimpleFlowSetupFragment fragment = new ExamineSimpleFlowSetupFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("OBJECT", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Normalizes before drawing: a null DTO becomes the default instance and a null approval list
     * becomes a list holding one default node, so later code such as the add-approver option can
     * append without a null check. It then redraws the approver list, the copy section and the
     * apply row, and needs the views and adapter created in onCreateView.
     */
    private void refreshData() {
        if (examineSetDTO == null) {
            examineSetDTO = ExamineSetDTO.generateDefaultInstance();
        }

        if (examineSetDTO.getApprovalPersonList() == null) {
            List<ExamineSetApprovalNodeVO> approvalPersonList = new ArrayList<>();
            ExamineSetApprovalNodeVO examineSetApprovalNodeInfo = ExamineSetDTO.generateDefaultApprovalNodeInfo();
            approvalPersonList.add(examineSetApprovalNodeInfo);
            examineSetDTO.setApprovalPersonList(approvalPersonList);
        }

        // 绘制审批人信息
        nodeListAdapter.setDataList(examineSetDTO.getApprovalPersonList());
        nodeListAdapter.notifyDataSetChanged();

        // 绘制抄送人信息
        refreshCopyPersonNode(examineSetDTO);

        refreshApplyRole();
    }

    /**
     * A null or empty apply list shows grey "未设置"; a list of exactly one entry whose apply type is
     * 3 shows the enterprise name from PreferUtils instead of counts.
     */
    private void refreshApplyRole() {
        // 绘制可发起人信息
        List<ExamineSetApplyPersonVO> applyPersonList = examineSetDTO.getApplyPersonList();
        if (applyPersonList != null && applyPersonList.size() > 0) {
            applyRoleText.setTextColor(activity.getResources().getColor(R.color.font_color_1E0B02));
            if (applyPersonList.size() == 1 && applyPersonList.get(0).getApplyType() == 3) {
                applyRoleText.setText(PreferUtils.getEntName());
            }else {
                List<EntPersonnelVo> persons = ExamineUtil.changeExamineSetApplyPersonDTOListToEntPersonnelVoList(examineSetDTO.getApplyPersonList());
                List<EntOrganizeVo> orgs = ExamineUtil.changeExamineSetApplyPersonDTOListToEntOrganizeVoList(examineSetDTO.getApplyPersonList());

                // Each part is prefixed with the separator and the first separator is stripped at
                // the end: 2 organizations and 3 persons build "、2个部门、3个人", shown as "2个部门、3个人",
                // while 3 persons alone give "3个人"; if both converted lists are empty the row text
                // is blank.
                StringBuilder builder = new StringBuilder();
                if (orgs.size() > 0) {
                    builder.append(String.format("、%s个部门", orgs.size()));
                }
                if (persons.size() > 0) {
                    builder.append(String.format("、%s个人", persons.size()));
                }
                applyRoleText.setText(builder.toString().replaceFirst("、", ""));
            }
        } else {
            applyRoleText.setTextColor(activity.getResources().getColor(R.color.font_color_CECAC9));
            applyRoleText.setText("未设置");
        }
    }

    /**
     * Resolves against rootView, so it has to run after the layout is inflated.
     */
    private void bindViews() {
        applyRoleLayout = findViewById(R.id.lltApplyRole);
        applyRoleText = findViewById(R.id.tvApplyRole);
        personNodeList = findViewById(R.id.rcyExaminePersonNodeList);
        addExamineButton = findViewById(R.id.imvAddExamine);
        copyPersonNodeLayout = findViewById(R.id.lltCopyPersonNode);
        copyPersonNotSetText = findViewById(R.id.tvCopyPersonNoSet);
        copyPersonInfoLayout = findViewById(R.id.lltCopyPersonInfo);
        copyPersonLogo = findViewById(R.id.imvCopyPersonLogo);
        copyPersonNameText = findViewById(R.id.tvCopyPersonName);
        personNumText = findViewById(R.id.tvPersonNum);
        okButton = findViewById(R.id.btnOk);
    }

    private void setupContent() {
        // 初始化审批人列表
        initAdapter();

        // 刷新界面信息
        refreshData();
    }

    /**
     * The adapter created here is the one bindListeners later gives the item click handler, so
     * this must run before bindListeners; nested scrolling is switched off on the list.
     */
    private void initAdapter() {
        nodeListAdapter = new SetExaminePersonNodeListAdapter(activity);
        personNodeList.setAdapter(nodeListAdapter);
        personNodeList.setLayoutManager(new LinearLayoutManager(activity));
        personNodeList.setNestedScrollingEnabled(false);
    }

    /**
     * Each of the three options dismisses the dialog before doing its own work.
     */
    private void showAddNodeDialog() {
        final CommonDialog dialog = new CommonDialog(activity);
        View dialogTempView = LayoutInflater.from(activity).inflate(R.layout.dialog_add_examine_node, null);
        TextView addPersonNodeText = dialogTempView.findViewById(R.id.tvAddExaminePersonNode);
        TextView addCopyPersonNodeText = dialogTempView.findViewById(R.id.tvAddCopyPersonNode);
        TextView cancelText = dialogTempView.findViewById(R.id.tvCancel);

        // Appends a default approver node at the end of the list, which refreshData has already
        // made non-null.
        addPersonNodeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 隐藏弹窗
                dialog.dismiss();

                // 添加审批人节点信息
                examineSetDTO.getApprovalPersonList().add(ExamineSetDTO.generateDefaultApprovalNodeInfo());

                // 刷新界面信息
                refreshData();
            }
        });

        addCopyPersonNodeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 隐藏弹窗
                dialog.dismiss();

                // Only one copy node is allowed, so a second request shows a notice and leaves the
                // DTO unchanged.
                if (examineSetDTO.getHasCopyPersonNode() == 1) {
                    showMessage("只能添加1级抄送人，请知悉！");
                } else {
                    // 添加抄送人节点信息
                    examineSetDTO.setHasCopyPersonNode(1);
                    // 刷新界面信息
                    refreshData();
                }
            }
        });

        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 隐藏弹窗
                dialog.dismiss();
            }
        });

        dialog.setDialogContentView(dialogTempView);
        // The dialog's own button row is hidden because the inflated view carries its own choices,
        // including cancel.
        dialog.setBtnLayoutVisible(View.GONE);
        DialogUtil.setBottomDialog(dialog);
        dialog.show();
    }

    /**
     * Generic lookup inside rootView so callers need no cast; the cast is unchecked, so a wrong
     * target type shows up as a ClassCastException where the result is assigned.
     */
    @SuppressWarnings("unchecked")
    public final <T extends View> T findViewById(int id) { return (T)this.rootView.findViewById(id); }

    public ExamineSetDTO getExamineSetDTO() {
        return examineSetDTO;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_examine_simple_flow_setup, container, false);

        // Order matters: views are bound before initViews draws into them, and bindListeners needs
        // the adapter that initViews creates.
        bindViews();

        initViews();

        bindListeners();

        return rootView;
    }

    /**
     * Replaces the DTO and redraws at once, so it may only be called after onCreateView has
     * created the views and adapter; a null argument is replaced by the default instance.
     */
    public void setExamineSetDTO(ExamineSetDTO examineSetDTO) {
        this.examineSetDTO = examineSetDTO;
        refreshData();
    }

    public void setOnSetupCompleteListener(OnSetupCompleteListener onSetupCompleteListener) {
        this.setupCompleteListener = onSetupCompleteListener;
    }

    /**
     * Receives the DTO as it stands when OK is tapped; the fragment runs no validation before
     * calling it.
     */
    public interface OnSetupCompleteListener {
        void onComplete(ExamineSetDTO setDTO);
    }
}
