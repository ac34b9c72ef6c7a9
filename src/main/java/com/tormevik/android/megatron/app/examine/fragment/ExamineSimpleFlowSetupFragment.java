/*
 * Lets the user edit an ExamineSetDTO for a simple approval flow: who may apply, an ordered list
 * of approver nodes and at most one copy-person node. newInstance stores the DTO in the arguments
 * under "OBJECT", and onCreateView reads it back, builds the node adapter and draws everything
 * through refreshView. Each editor screen opened through AppRouterTool returns a whole DTO under
 * the same key, which replaces the examineSetDTO field before refreshView redraws. The add-node
 * dialog instead changes that field in place. The done button passes the current object to the
 * registered OnSetupCompleteListener.
 */
package com.tormevik.android.megatron.app.examine.fragment;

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
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.ExamineSetApplyPersonVO;
import com.tormevik.android.megatron.app.bean.examine.ExamineSetApprovalNodeVO;
import com.tormevik.android.megatron.app.bean.examine.ExamineSetDTO;
import com.tormevik.android.megatron.app.bean.examine.ExamineSetPersonVO;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntOrganizeVo;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntPersonnelVo;
import com.tormevik.android.megatron.app.examine.adapter.SetExaminePersonNodeListAdapter;
import com.tormevik.android.megatron.app.examine.util.ExamineUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.tormevik.android.megatron.app.view.dialog.DialogUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 简单流程配置
 */
public class ExamineSimpleFlowSetupFragment extends CommonFragment {

    /**
     * The inflated layout, which findViewById searches; it is set in onCreateView before any view
     * lookup happens.
     */
    private View           rootView;

    //申请岗位
    private LinearLayout   applyRoleLayout;
    private TextView       applyRoleText;

    //审批人节点
    private RecyclerView   examinePersonNodeList;
    private ImageView      addExamineButton;

    //抄送人节点
    private LinearLayout     copyPersonNodeLayout;
    private TextView         copyPersonNoSetText;
    private LinearLayout     copyPersonInfoLayout;
    private RoundedImageView copyPersonLogo;
    private TextView         copyPersonNameText;
    private TextView         personNumText;

    private Button okButton;

    //adapter
    private SetExaminePersonNodeListAdapter examinePersonNodeAdapter;

    /**
     * The one piece of state every listener reads or replaces; after the first refreshView it is
     * never null, because null is swapped for ExamineSetDTO.generateDefaultInstance().
     */
    private ExamineSetDTO                   examineSetDTO;

    /**
     * Optional; while it is null, pressing the done button has no effect.
     */
    private OnSetupCompleteListener         setupCompleteListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_examine_simple_flow_setup,container,false);
        // Order matters: initViews needs examinePersonNodeList from findViews to attach the
        // adapter, and bindListener registers on examinePersonNodeAdapter, which only exists after
        // initViews.
        findViews();
        initViews();
        bindListener();
        return rootView;
    }

    /**
     * Searches only inside rootView, so it can be used only after onCreateView has assigned
     * rootView; before that the call dereferences null.
     */
    public final <T extends View> T findViewById(int id) {
        return rootView.findViewById(id);
    }

    private void findViews() {
        applyRoleLayout = findViewById(R.id.lltApplyRole);
        applyRoleText = findViewById(R.id.tvApplyRole);
        examinePersonNodeList = findViewById(R.id.rcyExaminePersonNodeList);
        addExamineButton = findViewById(R.id.imvAddExamine);
        copyPersonNodeLayout = findViewById(R.id.lltCopyPersonNode);
        copyPersonNoSetText = findViewById(R.id.tvCopyPersonNoSet);
        copyPersonInfoLayout = findViewById(R.id.lltCopyPersonInfo);
        copyPersonLogo = findViewById(R.id.imvCopyPersonLogo);
        copyPersonNameText = findViewById(R.id.tvCopyPersonName);
        personNumText = findViewById(R.id.tvPersonNum);
        okButton = findViewById(R.id.btnOk);
    }

    private void initViews(){
        Bundle bundle = getArguments();
        if(bundle!=null){
            // When the arguments are missing or hold no "OBJECT" entry, the field stays null and
            // refreshView later substitutes a default configuration.
            examineSetDTO = (ExamineSetDTO) bundle.getSerializable("OBJECT");
        }
        initData();
    }

    private void bindListener() {
        // 审批节点添加
        addExamineButton.setOnClickListener(new View.OnClickListener() {
            // Created lazily and held per listener, so the repeat-click check of each button is
            // separate from the others.
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                // 防止重复点击
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/fragment/ExamineSimpleFlowSetupFragment$1",
                        "onClick", new Object[]{view});
                // A true result means the proxy treats this as a repeated click, and the click is
                // dropped.
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                showAddExamineNodeDialog();
            }
        });

        // 编辑审批人
        examinePersonNodeAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View button, int position) {
                // Passes the whole DTO together with the tapped row index; on an OK result the
                // returned DTO replaces the field outright rather than being merged, and a null
                // intent leaves everything unchanged.
                AppRouterTool.goToExamineSetEditExaminePersonActivity(fragment, examineSetDTO, position, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent intent) {
                        if(intent != null){
                            examineSetDTO = (ExamineSetDTO) intent.getSerializableExtra("OBJECT");
                            refreshView();
                        }
                    }
                });
            }
        });
        // 编辑抄送人
        copyPersonNodeLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                // 防止重复点击
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/fragment/ExamineSimpleFlowSetupFragment$3",
                        "onClick", new Object[]{view});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                // Same round trip as the approver editor, but without a position, since there is
                // at most one copy-person node.
                AppRouterTool.goToExamineSetEditCopyPersonActivity(fragment, examineSetDTO, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent intent) {
                        if(intent != null){
                            examineSetDTO = (ExamineSetDTO) intent.getSerializableExtra("OBJECT");
                            refreshView();
                        }
                    }
                });
            }
        });
        // 完成
        okButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                // 防止重复点击
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/fragment/ExamineSimpleFlowSetupFragment$4",
                        "onClick", new Object[]{view});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                // Hands over the same object that getExamineSetDTO returns, including any in-place
                // edits made through the dialog.
                if(setupCompleteListener != null){
                    setupCompleteListener.onComplete(examineSetDTO);
                }
            }
        });
        // 编辑申请岗位
        applyRoleLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                // 防止重复点击
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/fragment/ExamineSimpleFlowSetupFragment$5",
                        "onClick", new Object[]{view});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                // Opens a multi-select screen with the current apply list already selected, split
                // into people and organizations by the two ExamineUtil conversions passed as the
                // preselection arguments.
                AppRouterTool.goToMoreSelectEntPersonActivity(fragment,
                        new ActivityResultCallback() {
                            @Override
                            public void onResultOk(Intent data) {
                                ArrayList<EntPersonnelVo> personList = (ArrayList<EntPersonnelVo>) data.getSerializableExtra("personList");
                                ArrayList<EntOrganizeVo> orgList = (ArrayList<EntOrganizeVo>) data.getSerializableExtra("orgList");

                                List<ExamineSetApplyPersonVO> applyPersonList1 = ExamineUtil.changeEntPersonnelVoListToExamineSetApplyPersonDTOList(personList);
                                List<ExamineSetApplyPersonVO> applyPersonList2 = ExamineUtil.changeEntOrganizeVoListToExamineSetApplyPersonDTOList(orgList);
                                // Organizations come first, then people; the merged list replaces
                                // the previous apply list instead of being appended to it.
                                applyPersonList2.addAll(applyPersonList1);

                                examineSetDTO.setApplyPersonList(applyPersonList2);
                                // Only the role text depends on the apply list, so a full
                                // refreshView is not needed here.
                                updateApplyRoleText();
                            }
                        },
                        null,
                        null,
                        (ArrayList<EntPersonnelVo>)ExamineUtil.changeExamineSetApplyPersonDTOListToEntPersonnelVoList(examineSetDTO.getApplyPersonList()),
                        (ArrayList<EntOrganizeVo>)ExamineUtil.changeExamineSetApplyPersonDTOListToEntOrganizeVoList(examineSetDTO.getApplyPersonList()),
                        null);
            }
        });
    }

    /**
     * initAdapter must run first, because refreshView writes the node list into
     * examinePersonNodeAdapter.
     */
    private void initData() {
        initAdapter();
        refreshView();
    }

    /**
     * 获取设置好的单据配置
     */
    public ExamineSetDTO getExamineSetDTO() {
        return examineSetDTO;
    }

    /**
     * A null argument is accepted and turned into a default DTO by refreshView; the call needs the
     * view to exist already, because refreshView uses the adapter and the views.
     */
    public void setExamineSetDTO(ExamineSetDTO examineSetDTO) {
        this.examineSetDTO = examineSetDTO;
        refreshView();
    }

    public void setOnSetupCompleteListener(OnSetupCompleteListener listener) {
        this.setupCompleteListener = listener;
    }

    /**
     * 刷新所有界面数据
     */
    private void refreshView() {
        // Guarantees a non-null DTO for every later step and for getExamineSetDTO.
        if (this.examineSetDTO == null) {
            this.examineSetDTO = ExamineSetDTO.generateDefaultInstance();
        }

        // Only a missing list gets one default approver node; an empty but non-null list is kept
        // as it is.
        if (this.examineSetDTO.getApprovalPersonList() == null) {
            List<ExamineSetApprovalNodeVO> nodeList = new ArrayList<ExamineSetApprovalNodeVO>();
            nodeList.add(ExamineSetDTO.generateDefaultApprovalNodeInfo());
            this.examineSetDTO.setApprovalPersonList(nodeList);
        }

        // notifyDataSetChanged redraws every row, because add, edit and replace can all change any
        // number of nodes.
        examinePersonNodeAdapter.setDataList(examineSetDTO.getApprovalPersonList());
        examinePersonNodeAdapter.notifyDataSetChanged();

        updateCopyPersonNode(examineSetDTO);
        updateApplyRoleText();
    }

    /**
     * 更新抄送人节点
     */
    private void updateCopyPersonNode(ExamineSetDTO examineSetDTO) {
        // Only the flag value 1 shows the node; any other value hides the whole copy-person
        // section, whatever copyPersonList holds.
        if (examineSetDTO.getHasCopyPersonNode() == 1) {
            copyPersonNodeLayout.setVisibility(View.VISIBLE);
            List<ExamineSetPersonVO> personList = examineSetDTO.getCopyPersonList();

            // A null or empty list shows the not-set text; otherwise ExamineUtil draws the name,
            // avatar and count from the list.
            if (personList != null && personList.size()>0) {
                copyPersonNoSetText.setVisibility(View.GONE);
                copyPersonInfoLayout.setVisibility(View.VISIBLE);

                ExamineUtil.drawSimpleFlowNodePersonInfo(copyPersonNameText, copyPersonLogo,personNumText,personList);

            } else {
                copyPersonNoSetText.setVisibility(View.VISIBLE);
                copyPersonInfoLayout.setVisibility(View.GONE);
            }


        } else {
            copyPersonNodeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 更新申请岗位文本
     */
    private void updateApplyRoleText() {
        // Needs a non-null examineSetDTO, which refreshView ensures before calling here; the
        // apply-role callback also runs only after that has happened.
        List<ExamineSetApplyPersonVO> applyPersonList = examineSetDTO.getApplyPersonList();
        if (applyPersonList != null && applyPersonList.size() > 0) {
            applyRoleText.setTextColor(activity.getResources().getColor(R.color.font_color_1E0B02));

            // A single entry whose applyType is 3 is shown as the enterprise name from PreferUtils
            // instead of as counts.
            if(applyPersonList.size() == 1
                    && applyPersonList.get(0).getApplyType() == 3){
                applyRoleText.setText(PreferUtils.getEntName());
            }else{
                //显示：XX个部门、XX个人

                List<EntPersonnelVo> personList = ExamineUtil.changeExamineSetApplyPersonDTOListToEntPersonnelVoList(examineSetDTO.getApplyPersonList());
                List<EntOrganizeVo> entOrganizeList = ExamineUtil.changeExamineSetApplyPersonDTOListToEntOrganizeVoList(examineSetDTO.getApplyPersonList());
                // Each present part is prefixed with 、 and the first one is stripped afterwards;
                // for example, 2 departments and 3 people give "、2个部门、3个人", which becomes
                // "2个部门、3个人", while people alone give "3个人".
                StringBuilder applyRoleInfo = new StringBuilder();
                if (entOrganizeList.size() > 0) {
                    applyRoleInfo.append(String.format("、%s个部门", entOrganizeList.size()));
                }
                if (personList.size() > 0) {
                    applyRoleInfo.append(String.format("、%s个人", personList.size()));
                }
                // If neither conversion yields any entry, the text ends up empty even though the
                // list is non-empty.
                applyRoleText.setText(applyRoleInfo.toString().replaceFirst("、", ""));
            }
        } else {
            // An empty or null apply list shows "未设置" in the lighter color, while the filled state
            // uses the darker color.
            applyRoleText.setTextColor(activity.getResources().getColor(R.color.font_color_CECAC9));
            applyRoleText.setText("未设置");
        }
    }

    /**
     * 初始化审批人节点列表适配器
     */
    private void initAdapter() {
        // Created once per view; refreshView later supplies its data list, and bindListener
        // attaches the row-click listener.
        this.examinePersonNodeAdapter = new SetExaminePersonNodeListAdapter(activity);
        this.examinePersonNodeList.setAdapter(examinePersonNodeAdapter);
        this.examinePersonNodeList.setLayoutManager(new LinearLayoutManager(activity));
        //禁用嵌套滚动
        this.examinePersonNodeList.setNestedScrollingEnabled(false);
    }

    /**
     * 显示添加审批节点对话框
     */
    private void showAddExamineNodeDialog() {
        // A new dialog and content view are built on every call, so the listeners below never
        // outlive one showing.
        CommonDialog dialog = new CommonDialog(activity);
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_add_examine_node,null);

        TextView addPersonNodeView = dialogView.findViewById(R.id.tvAddExaminePersonNode);
        TextView addCopyPersonView = dialogView.findViewById(R.id.tvAddCopyPersonNode);
        TextView cancelView = dialogView.findViewById(R.id.tvCancel);


        addPersonNodeView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                // 防止重复点击
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/fragment/ExamineSimpleFlowSetupFragment$6",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                dialog.dismiss();
                // Appends a default node to the existing list in place; this relies on refreshView
                // having already made the list non-null.
                examineSetDTO.getApprovalPersonList().add(ExamineSetDTO.generateDefaultApprovalNodeInfo());
                refreshView();
            }
        });

        addCopyPersonView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                // 防止重复点击
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/fragment/ExamineSimpleFlowSetupFragment$7",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                dialog.dismiss();
                // The dialog is already dismissed at this point, so a second copy-node request
                // only shows the message and leaves the DTO unchanged.
                if(examineSetDTO.getHasCopyPersonNode()==1){
                    showMessage("只能添加1级抄送人，请知悉！");
                    return;
                }
                // Turning the flag on makes refreshView show the copy-person section in its
                // not-set state until people are chosen through the copy-person editor.
                examineSetDTO.setHasCopyPersonNode(1);
                refreshView();
            }
        });


        cancelView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                // 防止重复点击
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/fragment/ExamineSimpleFlowSetupFragment$8",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                dialog.dismiss();
            }
        });

        dialog.setDialogContentView(dialogView);
        // The CommonDialog's own button row is hidden, because the inflated layout provides its
        // own cancel action.
        dialog.setBtnLayoutVisible(View.GONE);
        DialogUtil.setBottomDialog(dialog);
        dialog.show();
    }

    /**
     * Stores the DTO under "OBJECT", the same key that initViews reads; a null DTO is allowed and
     * leads to a default configuration.
     */
    public static ExamineSimpleFlowSetupFragment newInstance(ExamineSetDTO examineSetDTO){
        ExamineSimpleFlowSetupFragment fragment = new ExamineSimpleFlowSetupFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("OBJECT",examineSetDTO);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Receives the configured DTO when the done button passes the repeat-click check.
     */
    public interface OnSetupCompleteListener {
        void onComplete(ExamineSetDTO examineSetDTO);
    }


}
