/*
 * Screen that creates a fleet under a parent fleet, with optional captains. onCreate calls
 * findViews, then initData, then bindListener, because the later two use the view fields. The
 * parent comes from intent extras and can be replaced through the parent picker. Captains come
 * from a multi-select person picker and are kept as comma-joined ids, while their names are shown
 * joined by semicolons. The add button requires a non-empty trimmed name and posts an
 * AddOrUpCarRanksDTO; on success the screen returns RESULT_OK and closes.
 */
package com.tormevik.android.megatron.app.lagarage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntPersonnelVo;
import com.tormevik.android.megatron.app.bean.lagarage.info.AddOrUpCarRanksDTO;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarRanksListVO;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.EditTextUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;

/**
 * 新增车队
 */
public class AddFleetActivity extends CommonActivity {

    private Button         backButton;
    private TextView       titleView;
    private EditText       carRanksNameEdit;
    private LinearLayout   carRanksNameLayout;
    private TextView       carRanksNameView;
    private LinearLayout   captainLayout;
    private TextView       captainView;
    private Button         addButton;

    /**
     * Sent as parentId. initData does not show the parent name when this equals "parent".
     */
    private String parentGuid;
    private String parentName;
    private String carRanksName;
    /**
     * Comma-separated person ids of the chosen captains, or null when none are chosen or the
     * picker returned none.
     */
    private String carCaptain;
    /**
     * Starts as an empty list rather than null, so the first picker launch receives an empty
     * selection.
     */
    private ArrayList<EntPersonnelVo> selectedPersons = new ArrayList<>();

    private void bindListener() {
        // Each listener creates its own ClickMethodProxy lazily and passes it a MethodHookParam
        // naming the listener class and method. When onClickProxy returns true, the click is
        // dropped before the action runs.
        backButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/AddFleetActivity$1",
                        "onClick", new Object[]{view});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                finish();
            }
        });
        carRanksNameLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/AddFleetActivity$2",
                        "onClick", new Object[]{view});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                selectCarRanks();
            }
        });
        captainLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/AddFleetActivity$3",
                        "onClick", new Object[]{view});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                selectPersons();
            }
        });
        addButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/AddFleetActivity$4",
                        "onClick", new Object[]{view});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // The name is trimmed so input of only spaces, such as "  ", becomes empty and
                // brings up the prompt instead of a request.
                carRanksName = carRanksNameEdit.getText().toString().trim();
                if (StringUtils.isNotEmpty(carRanksName)) {
                    //新增车队
                    addCarRanks();
                } else {
                    showMessage("请输入车队名称");
                }
            }
        });
    }

    private void findViews() {
        backButton = (Button) findViewById(R.id.btnBarBack);
        titleView = (TextView) findViewById(R.id.tvTitle);
        carRanksNameEdit = (EditText) findViewById(R.id.edtCarRanksName);
        carRanksNameLayout = (LinearLayout) findViewById(R.id.lltCarRanksName);
        carRanksNameView = (TextView) findViewById(R.id.tvCarRanksName);
        captainLayout = (LinearLayout) findViewById(R.id.lltCarCaptain);
        captainView = (TextView) findViewById(R.id.tvCarCaptain);
        addButton = (Button) findViewById(R.id.btnAdd);
    }

    private void addCarRanks() {
        // The loading dialog is shown before the request and dismissed in the callback's onFinish.
        getLoadDialog().show();
        AddOrUpCarRanksDTO carRanksDTO = new AddOrUpCarRanksDTO();
        carRanksDTO.setCarRanksName(carRanksName);
        carRanksDTO.setCarCaptain(carCaptain);
        carRanksDTO.setCarRanksType(1);
        carRanksDTO.setParentId(parentGuid);
        RetrofitManager.createUnicronService().addOrUpCarRanks(carRanksDTO).enqueue(new MegatronCallback<JsonElement>(activity) {
            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }

            @Override
            public void onSuccess(TormevikBase<JsonElement> tormevikBase) {
                showMessage("操作成功");
                // setResult is called before finish so the calling screen receives RESULT_OK.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(TormevikBase<JsonElement> tormevikBase) {
                showMessage(tormevikBase.getMessage());
            }
        });
    }

    private void initData() {
        // If the extras are absent, both values are null. The parent name is then not shown, and a
        // null parentId is sent unless the picker sets one.
        parentGuid = getIntent().getStringExtra("currentCarRanksGuid");
        parentName = getIntent().getStringExtra("currentCarRanksName");
        titleView.setText("新增车队");
        //过滤表情并限制最多15个字
        EditTextUtils.emojiFilter(carRanksNameEdit,15);
        // The parent's name is pre-filled only when it is non-empty and the guid is not the
        // "parent" marker.
        if(StringUtils.isNotEmpty(parentName) && !StringUtils.equals(parentGuid,"parent")){
            carRanksNameView.setText(parentName);
        }
    }

    /**
     * 选择上级车队
     */
    private void selectCarRanks() {
        AppRouterTool.goToSelectCarRanksActivity(activity, new ActivityResultCallback() {
            @Override
            public void onResultOk(Intent data) {
                // A result without the extra leaves the current parent unchanged.
                CarRanksListVO carRanksListVO = (CarRanksListVO) data.getSerializableExtra("carRanksListVO");
                if (carRanksListVO != null) {
                    parentGuid = carRanksListVO.getGuid();
                    parentName = carRanksListVO.getCarRanksName();
                    carRanksNameView.setText(parentName);
                }
            }
        });
    }

    private void selectPersons() {
        AppRouterTool.goToMoreSelectEntPersonActivity(activity, new ActivityResultCallback() {
            @Override
            public void onResultOk(Intent data) {
                // selectedPersons is replaced even when the result is null or empty, and the
                // captain IDs and text are then cleared. This list is handed back to the
                // picker the next time it opens.
                selectedPersons = (ArrayList<EntPersonnelVo>) data.getSerializableExtra("allPersonList");
                if(selectedPersons!=null && selectedPersons.size()>0){
                    StringBuilder carCaptainStringBuilder = new StringBuilder();
                    StringBuilder carCaptainNameStringBuilder = new StringBuilder();
                    for(EntPersonnelVo person: selectedPersons){
                        carCaptainStringBuilder.append(",").append(person.getPersonId());
                        carCaptainNameStringBuilder.append(";").append(person.getPersonName());
                    }
                    // Every entry is prefixed with a separator, and the first separator is then
                    // removed. For example, ids 7 and 9 build ",7,9", which becomes "7,9", and
                    // names A and B give "A;B".
                    String tempCarCaptain = carCaptainStringBuilder.toString().replaceFirst(",", "");
                    carCaptain = tempCarCaptain;
                    String tempCarCaptainName = carCaptainNameStringBuilder.toString().replaceFirst(";", "");
                    captainView.setText(tempCarCaptainName);
                } else {
                    carCaptain = null;
                    captainView.setText("");
                }
            }
        } ,null, null, selectedPersons,  5);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_fleet);
        findViews();
        initData();
        bindListener();
    }
}
