/*
 * Loads enterprise categories from the server and shows them in two lists, one for consignor types
 * and one for carrier types. It then acts on the tapped entry according to the "action" extra.
 * initViews reads the extras, attaches adapters over the two type lists and starts loadEntTypes.
 * The response is split by code and appended into those same list fields before each adapter is
 * notified. One click listener serves both lists and tells them apart by view id. Depending on the
 * action, a tap opens team creation with 1 or 2 as the last argument, or returns the chosen
 * EntTypeVO as the activity result.
 */
package com.tormevik.android.megatron.app.lalogin.regist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.DictType;
import com.tormevik.android.megatron.app.bean.lalogin.info.EntTypeVO;
import com.tormevik.android.megatron.app.lalogin.adapter.SelectEntTypeAdapter;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.laresource.tool.WebRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.widget.HalfCornerNoScrollListView;

import java.util.ArrayList;
import java.util.List;

public class LASelectEntTypeActivity extends CommonActivity {

    /** 选择企业类型 */
    public static final int ACTION_SELECT_ENT_TYPE = 1;

    /** 重新选择企业类型 */
    public static final int ACTION_RE_SELECT_ENT_TYPE = 2;

    /** 企业登录选择企业类型 */
    public static final int ACTION_ENER_SELECT_ENT_TYPE = 3;

    /**
     * Holds one of the ACTION_ constants, read from the "action" extra and defaulting to
     * ACTION_SELECT_ENT_TYPE. With any other value, item taps do nothing.
     */
    private int action;

    /**
     * Taken from the "entName" extra and passed through unchanged to team creation. It is not
     * displayed on this screen.
     */
    private String entName;

    /**
     * Filled in place by loadEntTypes rather than replaced. The click listener indexes these lists
     * by the tapped position, so their order must match what the adapters show.
     */
    private List<EntTypeVO> goodsOwnerTypes = new ArrayList<>();
    private List<EntTypeVO> carrierTypes = new ArrayList<>();

    private TextView titleView;
    private Button rightButton;
    private LinearLayout goodsOwnerLayout;
    private LinearLayout carrierLayout;
    private HalfCornerNoScrollListView goodsOwnerList;
    private HalfCornerNoScrollListView carrierList;

    private SelectEntTypeAdapter goodsOwnerAdapter;
    private SelectEntTypeAdapter carrierAdapter;

    private void bindListener() {
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebRouterTool.goToEntTypeHelp(LASelectEntTypeActivity.this);
            }
        });

        AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EntTypeVO selectedEntType = null;
                // The shared listener picks the source list by the AdapterView's id. If the id
                // matches neither list, selectedEntType stays null and the tap is ignored.
                if (parent.getId() == R.id.lvGoodsOwner) {
                    selectedEntType = goodsOwnerTypes.get(position);
                } else if (parent.getId() == R.id.lvCarrier) {
                    selectedEntType = carrierTypes.get(position);
                }

                if (selectedEntType != null) {
                    if (action == ACTION_SELECT_ENT_TYPE) {
                        // The activity finishes after launching team creation, so going back from
                        // there skips this screen. The enterprise-login branch below does the same
                        // but passes 2 instead of 1.
                        AppRouterTool.goToCreateTeam(LASelectEntTypeActivity.this, entName, selectedEntType,1);
                        finish();
                    } else if (action == ACTION_RE_SELECT_ENT_TYPE) {
                        // A fresh intent carries only "entTypeVO" back to the caller with
                        // RESULT_OK, unlike the identity screen, which reuses the launching
                        // intent.
                        Intent intent = new Intent();
                        intent.putExtra("entTypeVO", selectedEntType);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }else if(action == ACTION_ENER_SELECT_ENT_TYPE){
                        AppRouterTool.goToCreateTeam(LASelectEntTypeActivity.this, entName, selectedEntType,2);
                        finish();
                    }
                }
            }
        };

        goodsOwnerList.setOnItemClickListener(itemClickListener);
        carrierList.setOnItemClickListener(itemClickListener);
    }

    public void btnBarBack_Click(View v) {
        finish();
    }

    private void findViews() {
        titleView = findViewById(R.id.tevtitle);
        rightButton = findViewById(R.id.titlerightbtn);

        goodsOwnerLayout = findViewById(R.id.lltGoodsOwner);
        carrierLayout = findViewById(R.id.lltCarrier);
        goodsOwnerList = findViewById(R.id.lvGoodsOwner);
        carrierList = findViewById(R.id.lvCarrier);
    }

    private void initViews() {
        action = getIntent().getIntExtra("action", ACTION_SELECT_ENT_TYPE);
        entName = getIntent().getStringExtra("entName");
        titleView.setText("身份选择");
        rightButton.setText("帮助");
        // Clearing all four compound drawables leaves the help button showing text only.
        rightButton.setCompoundDrawables(null, null, null, null);
        rightButton.setVisibility(View.VISIBLE);

        goodsOwnerAdapter = new SelectEntTypeAdapter(this);
        goodsOwnerAdapter.setDataList(goodsOwnerTypes);
        goodsOwnerList.setAdapter(goodsOwnerAdapter);

        carrierAdapter = new SelectEntTypeAdapter(this);
        carrierAdapter.setDataList(carrierTypes);
        carrierList.setAdapter(carrierAdapter);

        loadEntTypes();
    }

    /**
     * Keeps the entries whose code is exactly "consignor". Because the literal is the receiver of
     * equals, entries with a null code are dropped rather than throwing. For example, the codes
     * consignor, carrier, consignor yield two entries.
     */
    private List<EntTypeVO> filterConsignorTypes(List<EntTypeVO> entTypeList) {
        List<EntTypeVO> returnList = new ArrayList<>();
        for (EntTypeVO entType : entTypeList) {
            if ("consignor".equals(entType.getCode())) {
                returnList.add(entType);
            }
        }
        return returnList;
    }

    /**
     * Applies the same exact-match filter for "carrier". Since codes are compared exactly, an
     * entry can land in at most one of the two lists, and entries with other codes land in
     * neither.
     */
    private List<EntTypeVO> filterCarrierTypes(List<EntTypeVO> entTypeList) {
        List<EntTypeVO> returnList = new ArrayList<>();
        for (EntTypeVO entType : entTypeList) {
            if ("carrier".equals(entType.getCode())) {
                returnList.add(entType);
            }
        }
        return returnList;
    }

    /**
     * On a null or empty data list nothing is added, and both sections keep whatever visibility
     * they already had.
     */
    private void loadEntTypes() {
        getLoadDialog().show();
        RetrofitManager.createUnicronService()
                .getEntTypeList(DictType.EntCategory.getValue())
                .enqueue(new MegatronCallback<List<EntTypeVO>>(activity) {
                    @Override
                    public void onFailure(TormevikBase<List<EntTypeVO>> retMsgInfo) {
                        showMessage(retMsgInfo.getMessage());
                    }

                    @Override
                    public void onSuccess(TormevikBase<List<EntTypeVO>> retMsgInfo) {
                        List<EntTypeVO> dataList = retMsgInfo.getData();
                        if (dataList != null && dataList.size() > 0) {
                            List<EntTypeVO> filterList = filterConsignorTypes(dataList);
                            goodsOwnerTypes.addAll(filterList);
                            // Each section is made visible only when its filtered list is
                            // nonempty. The adapter is notified either way.
                            if (goodsOwnerTypes.size() > 0) {
                                goodsOwnerLayout.setVisibility(View.VISIBLE);
                            }
                            goodsOwnerAdapter.notifyDataSetChanged();

                            filterList = filterCarrierTypes(dataList);
                            carrierTypes.addAll(filterList);
                            if (carrierTypes.size() > 0) {
                                carrierLayout.setVisibility(View.VISIBLE);
                            }
                            carrierAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Dismisses the loading dialog shown at the start of loadEntTypes.
                        getLoadDialog().dismiss();
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_ent_type);

        findViews();
        initViews();
        bindListener();
    }

}
