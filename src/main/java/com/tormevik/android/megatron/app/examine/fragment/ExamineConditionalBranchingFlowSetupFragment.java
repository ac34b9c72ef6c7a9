/*
 * Edits a list of conditional branch flows, each an ExamineSetDTO, with a limit of fifteen
 * entries. The list comes from the "LIST" argument or from setExamineSetDTOS; when it is null, a
 * single default flow is created so the screen never starts empty. Rows can be deleted, opened for
 * editing in another screen whose result replaces that row, or added, and every change edits
 * flowList and then redraws the adapter. The OK button hands the current list to
 * OnSetupCompleteListener. onCreateView must run first, since rootView, the views and the adapter
 * are all created there.
 */
package com.tormevik.android.megatron.app.examine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.tormevik.android.megatron.app.bean.examine.ExamineSetDTO;
import com.tormevik.android.megatron.app.examine.adapter.SetExamineBranchingFlowListAdapter;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 条件分支流程配置
 */
public class ExamineConditionalBranchingFlowSetupFragment extends CommonFragment {

    /**
     * The add button is refused once the list holds this many flows, so a sixteenth cannot be
     * added.
     */
    private static final int MAX_FLOW_COUNT = 15;

    private View rootView;

    /**
     * The live list that the adapter shows and that is handed out on completion and by
     * getExamineSetDTOS.
     */
    private List<ExamineSetDTO> flowList;

    private RecyclerView recyclerView;
    private SetExamineBranchingFlowListAdapter adapter;

    private TextView addFlowText;
    private Button okButton;

    private OnSetupCompleteListener setupCompleteListener;

    private void bindListener() {
        adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, final int position) {
                switch (v.getId()) {
                    case R.id.imvDelete:
                        // There is no lower limit, so deleting every row leaves an empty list.
                        flowList.remove(position);
                        adapter.notifyDataSetChanged();
                        break;
                    case R.id.lltItemView:
                        ExamineSetDTO examineSetDTO = adapter.getDataByPosition(position);
                        // The title numbers rows from one, so position 0 becomes "条件1".
                        AppRouterTool.goToExamineSetSimpleFlowActivity(fragment,
                                "条件" + (position + 1),
                                examineSetDTO,
                                new ActivityResultCallback() {
                                    @Override
                                    public void onResultOk(Intent data) {
                                        ExamineSetDTO setDTO = (ExamineSetDTO) data.getSerializableExtra("OBJECT");
                                        // The returned flow replaces the row at the position
                                        // captured when it was tapped, read from the result
                                        // intent's "OBJECT" extra.
                                        flowList.set(position, setDTO);
                                        adapter.notifyDataSetChanged();
                                    }
                                });
                        break;
                }
            }
        });
        addFlowText.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // 防重复点击
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/fragment/ExamineConditionalBranchingFlowSetupFragment$2",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // With 15 flows already present, this shows the limit message and adds nothing.
                if (flowList != null && flowList.size() >= MAX_FLOW_COUNT){
                    showMessage(String.format(Locale.getDefault(), "最多能添加%d个条件流程", MAX_FLOW_COUNT));
                    return;
                }
                ExamineSetDTO setDTO = ExamineSetDTO.generateDefaultInstance();
                // New rows start from the default instance but with the applicant list cleared.
                setDTO.setApplyPersonList(null);
                flowList.add(setDTO);
                adapter.notifyDataSetChanged();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // 防重复点击
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/fragment/ExamineConditionalBranchingFlowSetupFragment$3",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                if(setupCompleteListener != null){
                    // The list is passed as it stands; nothing here checks whether it is empty.
                    setupCompleteListener.onComplete(flowList);
                }
            }
        });
    }

    private void findViews() {
        recyclerView = findViewById(R.id.rcyList);
        addFlowText = findViewById(R.id.tvAddFlow);
        okButton = findViewById(R.id.btnOk);
    }

    /**
     * Must run after initAdapter, since it uses the adapter; a null list is replaced with a new
     * list holding one default flow before it is bound.
     */
    private void refreshFlowList() {
        if (flowList == null) {
            flowList = new ArrayList<>();
            ExamineSetDTO setDTO = ExamineSetDTO.generateDefaultInstance();
            flowList.add(setDTO);
        }
        adapter.setDataList(flowList);
        adapter.notifyDataSetChanged();
    }

    private void initAdapter() {
        adapter = new SetExamineBranchingFlowListAdapter(activity);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setNestedScrollingEnabled(false);
    }

    private void initViews() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // This unchecked cast relies on the "LIST" argument having been stored as a list of
            // ExamineSetDTO, as newInstance does.
            flowList = (List<ExamineSetDTO>) bundle.getSerializable("LIST");
        }
        // The adapter has to exist before refreshFlowList binds the list to it.
        initAdapter();
        refreshFlowList();
    }

    public static ExamineConditionalBranchingFlowSetupFragment newInstance(ArrayList<ExamineSetDTO> list) {
        ExamineConditionalBranchingFlowSetupFragment fragment = new ExamineConditionalBranchingFlowSetupFragment();
        Bundle args = new Bundle();
        args.putSerializable("LIST", list);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Searches rootView, so it works only after onCreateView has assigned it, which is why
     * findViews runs right after inflation.
     */
    public final <T extends View> T findViewById(int id) {
        return rootView.findViewById(id);
    }

    /**
     * Returns the live list, so a caller sees later edits, and changes made by the caller reach
     * this list.
     */
    public List<ExamineSetDTO> getExamineSetDTOS() {
        return flowList;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflation comes first because findViews, initViews and bindListener all depend on the
        // views it creates.
        rootView = inflater.inflate(R.layout.fragment_examine_branching_flow_setup, container, false);
        findViews();
        initViews();
        bindListener();
        return rootView;
    }

    /**
     * Needs the adapter created in onCreateView; passing null resets the screen to one default
     * flow.
     */
    public void setExamineSetDTOS(List<ExamineSetDTO> list) {
        this.flowList = list;
        refreshFlowList();
    }

    public void setOnSetupCompleteListener(OnSetupCompleteListener setupCompleteListener) {
        this.setupCompleteListener = setupCompleteListener;
    }

    public interface OnSetupCompleteListener {

        void onComplete(List<ExamineSetDTO> flowList);
    }
}
