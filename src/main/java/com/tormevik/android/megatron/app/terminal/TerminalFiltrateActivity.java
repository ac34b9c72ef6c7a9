/*
 * Lets the user pick a terminal state filter and returns it to the caller. One grid option is
 * built per TerminalManageState value, with UNKNOWN turned into a "全部" option keyed by
 * ALL_STATE_ID. The state from the incoming "filtrateVO" extra is preselected. On OK a new
 * TerminalFiltrateVO goes back in the result intent with RESULT_OK. In single-select mode the
 * state row is hidden, but the options are still built.
 */
package com.tormevik.android.megatron.app.terminal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.terminal.FiltrateVO;
import com.tormevik.android.megatron.app.bean.terminal.TerminalFiltrateVO;
import com.tormevik.android.megatron.app.bean.terminal.TerminalManageState;
import com.tormevik.android.megatron.app.bean.terminal.TerminalManageMode;
import com.tormevik.android.megatron.app.terminal.adapter.TerminalFiltrateAdapter;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

public class TerminalFiltrateActivity extends CommonActivity {

    /**
     * Sentinel id for the "all" option; it is not numeric, so the OK handler checks for it before
     * calling Integer.valueOf.
     */
    private static String ALL_STATE_ID = "ALL_ID"; // 全部的id

    private TextView titleText; // 标题
    private LinearLayout stateLayout; // 状态布局
    private RecyclerView stateList; // 状态列表
    private Button resetButton; // 重置按钮
    private Button okButton; // 确定按钮

    private TerminalFiltrateAdapter stateAdapter; // 状态适配器
    /**
     * The same list instance is handed to the adapter, so items added later in loadFiltrateStates
     * appear after notifyDataSetChanged.
     */
    private List<FiltrateVO> filtrateList; // 状态列表

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terminal_filtrate);

        findViews();
        initViews();
        bindListener();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }

    /**
     * 绑定控件
     */
    private void findViews() {
        titleText = (TextView) findViewById(R.id.tvTitle);
        stateLayout = (LinearLayout) findViewById(R.id.lltState);
        stateList = (RecyclerView) findViewById(R.id.rcyStateList);
        resetButton = (Button) findViewById(R.id.btnReset);
        okButton = (Button) findViewById(R.id.btnOK);
    }

    /**
     * 绑定事件监听
     */
    private void bindListener(){
        resetButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                // 防重复点击
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/terminal/TerminalFiltrateActivity$1",
                        "onClick", new Object[]{view});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // Reset only reselects "all" in the grid; it neither closes the screen nor returns
                // a result.
                setCheckedState(ALL_STATE_ID);
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/terminal/TerminalFiltrateActivity$2",
                        "onClick", new Object[]{view});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                TerminalFiltrateVO filtrateVO = new TerminalFiltrateVO();

                // 被选中的状态guid
                String checkedStateGuid = stateAdapter.getCheckedGuid();
                // With "all" selected no state is set on the result; any other id is the numeric
                // string built from state.getValue(), e.g. "2" becomes 2.
                if(!ALL_STATE_ID.equals(checkedStateGuid)){
                    filtrateVO.setState(Integer.valueOf(checkedStateGuid));
                }

                Intent intent = new Intent();
                intent.putExtra("filtrateVO", filtrateVO);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

    }

    /**
     * Closes without calling setResult, so the caller receives Android's default RESULT_CANCELED.
     */
    public void btnBarBack_Click(View v) {
        finish();
    }
    /**
     * 初始化界面
     */
    private void initViews(){
        titleText.setText("筛选");

        // A missing extra falls back to MODE_DEFAULT, which keeps the state row visible.
        int mode = getIntent().getIntExtra("mode", TerminalManageMode.MODE_DEFAULT);
        if(mode == TerminalManageMode.MODE_SELECT_SINGLE){
            stateLayout.setVisibility(View.GONE);
        }else{
            stateLayout.setVisibility(View.VISIBLE);
        }

        // The adapter must exist before loadFiltrateStates fills the list and sets the checked id.
        initStateAdapter();
        loadFiltrateStates();
    }

    /**
     * 初始化状态适配器
     */
    private void initStateAdapter(){
        stateAdapter = new TerminalFiltrateAdapter(activity);

        filtrateList = new ArrayList<>();
        stateAdapter.setDataList(filtrateList);

        // 状态列表
        stateList.setLayoutManager(new GridLayoutManager(activity, 4));
        // The grid shows four options per row.
        stateList.setAdapter(stateAdapter);
        stateList.setNestedScrollingEnabled(false);
    }

    /**
     * 加载筛选状态
     */
    private void loadFiltrateStates(){
        TerminalFiltrateVO filtrateVO = (TerminalFiltrateVO) getIntent().getSerializableExtra("filtrateVO");

        // Options appear in the enum's declaration order.
        TerminalManageState[] states = TerminalManageState.values();
        for (TerminalManageState state : states) {
            FiltrateVO vo = new FiltrateVO();
            if (state == TerminalManageState.UNKNOWN) {
                vo.setId(ALL_STATE_ID);
                vo.setName("全部");
            } else {
                vo.setId(state.getValue() + "");
                vo.setName(state.getStrValue());
            }
            filtrateList.add(vo);
        }

        if (filtrateVO != null && filtrateVO.getState() != null) {
            // Uses the same string form as the option ids, e.g. state 1 becomes "1", so the
            // incoming filter matches its option.
            setCheckedState(filtrateVO.getState() + "");
        } else {
            setCheckedState(ALL_STATE_ID);
        }
    }

    /**
     * 设置状态选中
     * @param stateId 状态id
     */
    private void setCheckedState(String stateId){
        // The adapter stores the selected id and the full refresh redraws every option's checked
        // mark.
        stateAdapter.setCheckedGuid(stateId);
        stateAdapter.notifyDataSetChanged();
    }
}
