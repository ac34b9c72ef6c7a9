/*
 * Lets the user pick one or more employee positions, starting from those passed in the
 * select_position extra, and returns the picks. selectPositionMap, keyed by position code, holds
 * the selection: it is filled from the extra, handed to the SelectPositionGroupAdapter, and its
 * values form the result. Position groups are fetched from the server for the current company, and
 * groups without positions are dropped. The confirm button's look is recomputed on open, after
 * loading and after each item click; confirm returns the map's values under select_position with
 * RESULT_OK, or shows an error when nothing is selected.
 */
package com.tormevik.android.megatron.app.lacontact;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.PositionInfo;
import com.tormevik.android.megatron.app.lacontact.adapter.SelectPositionGroupAdapter;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SelectEmployeePositionActivity extends CommonActivity {

    private TextView tvTitle;
    private RecyclerView rclPositionLabel;
    private Button btnConfirm;
    private SelectPositionGroupAdapter positionAdapter;

    /**
     * setupRecyclerView replaces this with the list actually given to the adapter, and
     * addPositions appends to that list.
     */
    private List<PositionInfo> positionList = new ArrayList<>();

    /**
     * Current selection, from code to position, with one entry per code; a code put twice keeps
     * the last value.
     */
    private Map<String, PositionInfo.PositionData> selectPositionMap = new HashMap<>();

    private void bindListener() {
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                // 防止重复点击
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/SelectEmployeePositionActivity$1",
                        "onClick", new Object[]{v});
                // A true result drops this repeated click.
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                // With an empty map, isSelectionValid(true) shows the error and the screen stays
                // open.
                if(isSelectionValid(true)){
                    Intent intent = new Intent();
                    // Copied into an ArrayList so it can travel as a serializable extra; the order
                    // follows HashMap iteration, not the on-screen order.
                    intent.putExtra("select_position", new ArrayList<>(selectPositionMap.values()));
                    setResult(RESULT_OK, intent);
                    activity.finish();
                }
            }
        });

        positionAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {

                // Refreshes the button look after any item click, since the selection may have
                // changed.
                updateConfirmButton();
            }
        });
    }

    /**
     * Returns false only when the map is empty; showMessage decides whether the error is also
     * shown, which lets updateConfirmButton check without a message.
     */
    private boolean isSelectionValid(boolean showMessage){
        String errorMessage = "";
        if(selectPositionMap.size() <= 0){
            errorMessage = "请选择员工岗位";
        }

        if(StringUtils.isNotEmpty(errorMessage)){
            if(showMessage){
                showMessage(errorMessage);
            }
            return false;
        }

        return true;
    }

    /**
     * Null or empty input changes nothing and skips the redraw. Otherwise groups whose plist
     * counts as empty are removed from the received list in place, through the iterator so that no
     * ConcurrentModificationException occurs, and the rest are appended: group A with two
     * positions and group B with none yield only A.
     */
    private void addPositions(List<PositionInfo> positions) {
        if(ListUtil.isNotNullList(positions)){
            Iterator<PositionInfo> iterator = positions.listIterator();
            while (iterator.hasNext()){
                PositionInfo positionInfo = iterator.next();
                // 移除岗位组下无岗位的数据
                if(ListUtil.isNullList(positionInfo.getPlist())){
                    iterator.remove();
                }
            }


            // positionList is the list the adapter was given, so a notify is enough to show the
            // new groups.
            positionList.addAll(positions);
            positionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only changes the look: an empty selection gets the disabled background and grey text, yet
     * the button still takes clicks and its listener checks again.
     */
    private void updateConfirmButton() {
        if(isSelectionValid(false)){
            btnConfirm.setBackgroundResource(R.drawable.btn_bg_orange_radius_25dp);
            btnConfirm.setTextColor(getResources().getColor(R.color.white));
        }else{
            btnConfirm.setBackgroundResource(R.drawable.btn_bg_disable_radius_25dp);
            btnConfirm.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    private void findViews() {
        rclPositionLabel = findViewById(R.id.rcyEmployeePositionLabel);
        tvTitle = findViewById(R.id.tvTitle);
        btnConfirm = findViewById(R.id.btnConfirm);
    }

    private void setupRecyclerView() {
        // Must run before anything reads positionList or positionAdapter; bindListener later
        // registers its item listener on this adapter.
        positionList = new ArrayList<>();

        positionAdapter = new SelectPositionGroupAdapter(activity);
        positionAdapter.setDataList(positionList);
        // The selection map goes to the adapter, and confirm reads its result from this same
        // field.
        positionAdapter.setPositionMap(selectPositionMap);
        rclPositionLabel.setAdapter(positionAdapter);
        rclPositionLabel.setLayoutManager(new LinearLayoutManager(activity));
    }

    /**
     * Null or empty input leaves the map unchanged; each position is stored under its code.
     */
    private void putSelectedPositions(List<PositionInfo.PositionData> positions){
        if(positions != null && positions.size() > 0){
            for (PositionInfo.PositionData data : positions) {
                selectPositionMap.put(data.getCode(), data);
            }
        }
    }

    private void initViews() {
        tvTitle.setText("选择员工岗位");

        setupRecyclerView();

        // A missing extra yields null, which putSelectedPositions ignores.
        ArrayList<PositionInfo.PositionData> intentList = (ArrayList<PositionInfo.PositionData>) getIntent().getSerializableExtra("select_position");
        putSelectedPositions(intentList);

        // The request is asynchronous, so the next call styles the button from the preselection
        // alone, and onSuccess restyles it once the groups arrive.
        loadPositions();
        updateConfirmButton();
    }

    private void loadPositions(){
        // The loading dialog stays up until onFinish dismisses it.
        getLoadDialog().show();

        // The company id comes from PreferUtils, not from the launching Intent.
        RetrofitManager.createUnicronService().positionList(PreferUtils.getEntId(), 0)
                .enqueue(new MegatronCallback<List<PositionInfo>>(activity) {
            @Override
            public void onFinish() {
                SelectEmployeePositionActivity.this.getLoadDialog().dismiss();
            }

            @Override
            public void onSuccess(TormevikBase<List<PositionInfo>> baseData) {
                List<PositionInfo> positionGroupList = baseData.getData();
                // Drops empty groups and redraws before the button is restyled.
                addPositions(positionGroupList);
                updateConfirmButton();
            }

            @Override
            public void onFailure(TormevikBase<List<PositionInfo>> baseData) {
                // Shows the server's message, and the list stays empty.
                SelectEmployeePositionActivity.this.showMessage(baseData.getMessage());
            }
        });
    }

    /**
     * Public with a single View parameter, the form Android requires for a method named in a
     * layout's onClick attribute.
     */
    public void btnBarBack_Click(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_employee_position);
        // initViews must run before bindListener, which registers on the adapter that
        // setupRecyclerView creates.
        findViews();
        initViews();
        bindListener();
    }
}
