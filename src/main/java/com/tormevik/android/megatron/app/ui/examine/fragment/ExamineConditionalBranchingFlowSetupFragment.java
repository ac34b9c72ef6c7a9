/*
 * Edits a list of conditional branch flows, each an ExamineSetDTO, and hands the list to a
 * listener when the confirm button is pressed. The starting list comes from the "LIST" argument
 * or, when that is absent, is a single default flow. The adapter is given the same list object the
 * fragment edits, so deleting, adding or replacing an entry followed by notifyDataSetChanged is
 * all the screen needs to update. Tapping a row opens the single-flow editor, and its result
 * replaces that row's entry. Adding is capped at MAX_FLOW_COUNT entries.
 */
package com.tormevik.android.megatron.app.ui.examine.fragment;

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
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.ExamineSetDTO;
import com.tormevik.android.megatron.app.ui.common.CommonFragment;
import com.tormevik.android.megatron.app.ui.examine.adapter.SetExamineBranchingFlowListAdapter;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 设置条件分流的审核流程fragment
 */
public class ExamineConditionalBranchingFlowSetupFragment extends CommonFragment {
    /**
     * This cap is checked only by the add button. A list passed in through the arguments or
     * setExamineSetDTOS may already hold more entries.
     */
    private static final int MAX_FLOW_COUNT = 15;

    /**
     * Holds the inflated layout; findViewById searches only inside it, so it must be set before
     * findViews runs.
     */
    private View rootView;
    // 控件部分
    private RecyclerView recyclerView;
    private TextView addFlowView;
    private Button okButton; // 确定按钮

    private SetExamineBranchingFlowListAdapter flowAdapter;
    /**
     * The adapter displays this very list, so changes made here appear once the adapter is
     * notified.
     */
    private List<ExamineSetDTO> flowList;

    private OnSetupCompleteListener setupCompleteListener;

    private void bindListeners() {

        flowAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, final int position) {
                // Deleting has no lower limit and can leave the list empty.
                if (view.getId() == R.id.imvDelete) {
                    flowList.remove(position);
                    flowAdapter.notifyDataSetChanged();
                } else if(view.getId() == R.id.lltItemView) {
                    ExamineSetDTO flow = ((ExamineSetDTO) flowAdapter.getDataByPosition(position));
                    // Titles are 1-based, so position 0 gives "条件1".
                    String title = "条件"+(position+1);
                    // The callback keeps the position from the moment of the tap and replaces
                    // whatever entry sits at that index when the result comes back.
                    AppRouterTool.goToExamineSetSimpleFlowActivity(fragment, title, flow, new ActivityResultCallback() {
                        @Override
                        public void onResultOk(Intent data) {
                            ExamineSetDTO flow = (ExamineSetDTO) data.getSerializableExtra("OBJECT");
                            flowList.set(position, flow);
                            flowAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        });

        addFlowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With 15 entries already present, the message is shown and nothing is added.
                if(flowList != null && flowList.size() >= MAX_FLOW_COUNT) {
                    showMessage(String.format(Locale.getDefault(), "最多能添加%d个条件流程",
                        MAX_FLOW_COUNT));
                    return;
                }
                ExamineSetDTO flow = ExamineSetDTO.generateDefaultInstance();
                // Flows added with this button have their apply-person list cleared. The default
                // flow created in refreshFlowList keeps the list that generateDefaultInstance
                // gives it.
                flow.setApplyPersonList(null);

                flowList.add(flow);
                flowAdapter.notifyDataSetChanged();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When no listener is set, pressing the button does nothing. The listener receives
                // the live list, not a copy.
                if(setupCompleteListener != null){
                    setupCompleteListener.onComplete(flowList);
                }
            }
        });
    }

    /**
     * A null list is replaced with one default flow. An empty list stays empty and is shown as it
     * is.
     */
    private void refreshFlowList(){
        if (flowList == null) {
            flowList = new ArrayList<>();
            ExamineSetDTO flow = ExamineSetDTO.generateDefaultInstance();
            flowList.add(flow);
        }
        flowAdapter.setDataList(flowList);
        flowAdapter.notifyDataSetChanged();
    }

    private void initViews(){
        Bundle bundle = this.getArguments();
        if(bundle != null){
            // Unchecked cast of the serialized argument. A missing key leaves flowList null, and
            // refreshFlowList then creates the default.
            flowList = (List<ExamineSetDTO>) bundle.getSerializable("LIST");
        }

        initRecyclerView();
        refreshFlowList();

    }

    private void findViews(){
        recyclerView = findViewById(R.id.rcyList);
        addFlowView = findViewById(R.id.tvAddFlow);
        okButton = findViewById(R.id.btnOk);
    }

    /**
     * Turning off nested scrolling lets the list scroll along with an enclosing scrolling parent
     * instead of on its own.
     */
    private void initRecyclerView() {
        flowAdapter = new SetExamineBranchingFlowListAdapter(activity);
        recyclerView.setAdapter(flowAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * Takes an ArrayList because Bundle.putSerializable needs a Serializable value.
     */
    public static ExamineConditionalBranchingFlowSetupFragment newInstance(ArrayList<ExamineSetDTO> flowList){
        ExamineConditionalBranchingFlowSetupFragment fragment = new ExamineConditionalBranchingFlowSetupFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("LIST", flowList);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Returns null for every id until onCreateView has set rootView.
     */
    public final <T extends View> T findViewById(int id) {
        return rootView.findViewById(id);
    }

    /**
     * Returns the live list, which later edits made in this fragment will keep changing.
     */
    public List<ExamineSetDTO> getExamineSetDTOS(){
        return flowList;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The order matters: findViews needs rootView, initViews needs recyclerView, and
        // bindListeners needs both the adapter and the buttons.
        rootView = inflater.inflate(R.layout.fragment_examine_branching_flow_setup, container, false);
        findViews();
        initViews();
        bindListeners();
        return rootView;
    }

    /**
     * Must be called after onCreateView, because refreshFlowList uses flowAdapter, which is null
     * before then.
     */
    public void setExamineSetDTOS(List<ExamineSetDTO> flowList){
        this.flowList = flowList;
        refreshFlowList();
    }

    public void setOnSetupCompleteListener(OnSetupCompleteListener setupCompleteListener){
        this.setupCompleteListener = setupCompleteListener;
    }

    public interface OnSetupCompleteListener{
        void onComplete(List<ExamineSetDTO> examineSetDTOS);
    }
}
