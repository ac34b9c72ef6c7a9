/*
 * Creates a new main route or edits an existing one from a start city, an end city, at least one
 * value-added service and an optional line code. When the Intent carries mainRouteInfo, the screen
 * is in edit mode: fields are prefilled, paramEntity gets the route guid, and submit calls
 * updateRoute instead of addRoute. paramEntity builds up the city names and region codes from the
 * city-picker callbacks. selectedServiceDicts maps dictionary guid to name and is toggled by tag
 * taps. Both feed refreshSubmitButton and the matching checks in submit. A successful request
 * posts a MainRouteEvent on EventBus and closes the screen.
 */
package com.tormevik.android.megatron.app.entindex;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.entindex.AddMainRouteParamEntity;
import com.tormevik.android.megatron.app.bean.entindex.MainRouteEvent;
import com.tormevik.android.megatron.app.bean.entindex.MainRouteInfo;
import com.tormevik.android.megatron.app.bean.entindex.ServiceDict;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.DictType;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.DictInfo;
import com.tormevik.android.megatron.app.entindex.adapter.ServiceTagAdapter;
import com.tormevik.android.megatron.app.laresource.navigator.LaResourceNavigator;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.bean.cityselect.City;
import com.tormevik.android.megatron.app.util.DictUtil;
import com.tormevik.android.megatron.app.util.UserInfoUtil;
import com.tormevik.android.megatron.app.util.StringUtil;
import com.tormevik.android.megatron.app.widget.UCProgressDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreateRouteActivity extends CommonActivity implements View.OnClickListener {
    private TextView startCityView;               // 始发城市
    private LinearLayout startCityLayout;         // 始发城市容器
    private TextView endCityView;                 // 目的城市
    private LinearLayout endCityLayout;           // 目的城市容器
    private RecyclerView serviceRecyclerView;                 // 增值服务列表
    private ServiceTagAdapter serviceAdapter;     // 标签适配器
    private Button backButton;                    // 返回按钮
    private TextView titleView;                   // 页面标题
    private Button titleRightButton;              // 标题栏右侧按钮
    private Button addRouteButton;                // 添加路线按钮
    private LinearLayout lineCodeLayout;          // 线路编号容器
    private EditText lineCodeEdit;                // 线路编号

    private City startCity;                       // 始发城市实体对象
    private City endCity;                         // 目的城市实体对象
    private MainRouteInfo routeInfo;              // 干线信息
    private List<DictInfo> serviceDictList = new ArrayList<>();  // 增值服务数据字典集合
    /**
     * The same map instance is handed to ServiceTagAdapter, so selections made here and the
     * adapter's view of them stay in step.
     */
    private Map<String, String> selectedServiceDicts = new HashMap<>(); // 已选增值服务
    /**
     * Collects every request field; submit fills the user and enterprise ids and the service guids
     * just before sending.
     */
    private AddMainRouteParamEntity paramEntity = new AddMainRouteParamEntity();

    private void bindViews() {
        startCityView = findViewById(R.id.tevStartCity);
        startCityLayout = findViewById(R.id.lltStartCity);
        endCityView = findViewById(R.id.tevEndCity);
        endCityLayout = findViewById(R.id.lltEndCity);
        serviceRecyclerView = findViewById(R.id.rcvService);
        backButton = findViewById(R.id.btnBarBack);
        titleView = findViewById(R.id.tevtitle);
        titleRightButton = findViewById(R.id.titlerightbtn);
        addRouteButton = findViewById(R.id.btnAddRoute);
        lineCodeLayout = findViewById(R.id.lltLineCode);
        lineCodeEdit = findViewById(R.id.etLineCode);
    }


    /**
     * 添加路线
     *
     * @param paramEntity
     */
    private void addRoute(AddMainRouteParamEntity paramEntity) {
        // Hides the progress dialog opened in submit in onFinish; on success it shows a message,
        // posts event code 3 and finishes.
        RetrofitManager.createUnicronService()
                .addMainLine(paramEntity.getEntId(), paramEntity.getStartCityName(), paramEntity.getStartRegionCode(),
                        paramEntity.getEndCityName(), paramEntity.getEndRegionCode(), paramEntity.getServiceDictGuids(),
                        paramEntity.getBaseUserId(),paramEntity.getLineCode())
                .enqueue(new MegatronCallback<Void>(this) {
                    @Override
                    public void onSuccess(TormevikBase<Void> response) {
                        showMessage("添加成功");
                        EventBus.getDefault().post(new MainRouteEvent(3));
                        finish();
                    }

                    @Override
                    public void onFailure(TormevikBase<Void> response) {
                        showMessage(response.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();

                        UCProgressDialog.hideDialog();
                    }
                });
    }

    private void initPage() {
        titleView.setText("发布路线");

        // Caps the line code at 30 characters.
        lineCodeEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});

        routeInfo = (MainRouteInfo) getIntent().getSerializableExtra("mainRouteInfo");
        if (routeInfo != null) {
            startCityView.setText(routeInfo.getStartCityName());
            endCityView.setText(routeInfo.getEndCityName());
            if(StringUtil.isNotEmpty(routeInfo.getLineCode())){
                lineCodeEdit.setText(routeInfo.getLineCode());
            }
            // Pre-selects the route's existing services so the adapter can mark them and submit
            // resends them.
            for (ServiceDict serviceDict : routeInfo.getServiceDictGuidList()) {
                selectedServiceDicts.put(serviceDict.getDictGuid(), serviceDict.getName());
            }
            paramEntity.setGuid(routeInfo.getGuid());
            // Commas in the city name become hyphens, e.g. "A,B" becomes "A-B", matching what the
            // city-picker callbacks store; the text views still show the unconverted name.
            paramEntity.setStartCityName(StringUtil.nullToEmpty(routeInfo.getStartCityName()).replaceAll(",", "-"));
            paramEntity.setStartRegionCode(routeInfo.getStartRegionCode());
            paramEntity.setEndCityName(StringUtil.nullToEmpty(routeInfo.getEndCityName()).replaceAll(",", "-"));
            paramEntity.setEndRegionCode(routeInfo.getEndRegionCode());
            paramEntity.setLineCode(routeInfo.getLineCode());
            // Only edit mode restyles the button here, since only then can both cities and
            // services already be set.
            refreshSubmitButton();
        }
        serviceRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        serviceDictList = DictUtil.getDictList(this, DictType.ValueAddedService);
        serviceAdapter = new ServiceTagAdapter(this, serviceDictList, selectedServiceDicts);
        serviceAdapter.setTagClickListener(new ServiceTagAdapter.ServiceTagClickListener() {
            @Override
            public void onTagClick(LinearLayout layout, TextView textView, int position) {
                // The tapped TextView's tag is used as the dictionary guid key; tapping again
                // removes it and restores the grey style.
                if (selectedServiceDicts.containsKey(textView.getTag().toString())) {
                    selectedServiceDicts.remove(textView.getTag().toString());
                    layout.setBackgroundResource(R.drawable.bg_grey_rect_round);
                    textView.setTextColor(getResources().getColor(R.color.font_color_black));
                } else {
                    selectedServiceDicts.put(textView.getTag().toString(), textView.getText().toString());
                    layout.setBackgroundResource(R.drawable.bg_yellow_rect_round);
                    textView.setTextColor(getResources().getColor(R.color.font_color_yellow));
                }
                refreshSubmitButton();
            }
        });
        serviceRecyclerView.setAdapter(serviceAdapter);

        // titleRightButton has no case in onClick, so its clicks fall through to default and do
        // nothing.
        backButton.setOnClickListener(this);
        titleRightButton.setOnClickListener(this);
        addRouteButton.setOnClickListener(this);
        startCityLayout.setOnClickListener(this);
        endCityLayout.setOnClickListener(this);
    }

    /**
     * 修改路线
     *
     * @param paramEntity
     */
    private void updateRoute(AddMainRouteParamEntity paramEntity) {
        // Same request as addRoute plus the route guid first; success posts event code 2.
        RetrofitManager.createUnicronService()
                .updateMainLine(paramEntity.getGuid(), paramEntity.getEntId(), paramEntity.getBaseUserId(),
                        paramEntity.getStartCityName(), paramEntity.getStartRegionCode(),
                        paramEntity.getEndCityName(), paramEntity.getEndRegionCode(),
                        paramEntity.getServiceDictGuids(), paramEntity.getLineCode())
                .enqueue(new MegatronCallback<Void>(this) {
                    @Override
                    public void onSuccess(TormevikBase<Void> response) {
                        showMessage("修改成功");
                        EventBus.getDefault().post(new MainRouteEvent(2));
                        finish();
                    }

                    @Override
                    public void onFailure(TormevikBase<Void> response) {
                        showMessage(response.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        UCProgressDialog.hideDialog();
                    }
                });
    }


    private void submit() {
        // Checks run in the order start city, end city, services, and only the first failure is
        // shown; cities are read from paramEntity, not from the text views.
        if (StringUtil.isEmpty(paramEntity.getStartCityName())) {
            showMessage("请选择始发城市");
        } else if (StringUtil.isEmpty(paramEntity.getEndCityName())) {
            showMessage("请选择目的城市");
        } else if (selectedServiceDicts.size() <= 0) {
            showMessage("请至少选择一项增值服务");
        } else {
            UCProgressDialog.showProgressDialog(this);
            paramEntity.setBaseUserId(UserInfoUtil.getBaseUserId(this));
            paramEntity.setEntId(UserInfoUtil.getEntId(this));
            // An empty field leaves paramEntity's line code as it was, which in edit mode is the
            // route's original code.
            if(StringUtil.isNotEmpty(lineCodeEdit.getText().toString())){
                paramEntity.setLineCode(lineCodeEdit.getText().toString());
            }
            // Joins the selected guids with commas, e.g. keys g1 and g2 give "g1,g2"; HashMap
            // iteration order decides the sequence.
            StringBuilder dictGuids = new StringBuilder();
            for (String key : selectedServiceDicts.keySet()) {
                if (StringUtil.isEmpty(dictGuids.toString())) {
                    dictGuids.append(key);
                } else {
                    dictGuids.append(",").append(key);
                }
            }
            paramEntity.setServiceDictGuids(dictGuids.toString());
            // A non-null routeInfo means edit mode.
            if (routeInfo != null) {
                updateRoute(paramEntity);
            } else {
                addRoute(paramEntity);
            }
        }
    }

    /**
     * Uses the same three conditions as submit, so the enabled style appears exactly when submit
     * would send.
     */
    private void refreshSubmitButton() {
        if (StringUtil.isNotEmpty(paramEntity.getStartCityName()) &&
                StringUtil.isNotEmpty(paramEntity.getEndCityName()) &&
                selectedServiceDicts.size() > 0) {
            addRouteButton.setBackgroundResource(R.drawable.btn_bg_primary_style);
            addRouteButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            addRouteButton.setBackgroundResource(R.drawable.btn_bg_disable);
            addRouteButton.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBarBack:              // 返回按钮
                finish();
                break;
            case R.id.lltStartCity:          // 始发城市点击
                // 选择城市
                LaResourceNavigator.selectCity(CreateRouteActivity.this, 4, new ActivityResultCallback() {

                    @Override
                    public void onResultOk(Intent result) {
                        // The picked City is read from a nested Bundle under "bundle"; if it is
                        // null, nothing changes.
                        Bundle bundle = result.getExtras().getBundle("bundle");
                        startCity = (City) bundle.getSerializable("city");
                        if (startCity != null) {
                            // Applies the same comma-to-hyphen conversion as initPage before
                            // storing the name and region code.
                            String startCityName = StringUtil.nullToEmpty(startCity.getDetailsName()).replaceAll(",", "-");
                            startCityView.setText(startCityName);
                            paramEntity.setStartCityName(startCityName);
                            paramEntity.setStartRegionCode(startCity.getCode());
                            refreshSubmitButton();
                        }
                    }
                });
                break;
            case R.id.lltEndCity:          // 目的城市点击
                // 选择城市
                LaResourceNavigator.selectCity(CreateRouteActivity.this, 4, new ActivityResultCallback() {

                    @Override
                    public void onResultOk(Intent result) {
                        Bundle bundle = result.getExtras().getBundle("bundle");
                        endCity = (City) bundle.getSerializable("city");
                        if (endCity != null) {
                            String endCityName = StringUtil.nullToEmpty(endCity.getDetailsName()).replaceAll(",", "-");
                            endCityView.setText(endCityName);
                            paramEntity.setEndCityName(endCityName);
                            paramEntity.setEndRegionCode(endCity.getCode());
                            refreshSubmitButton();
                        }
                    }
                });
                break;
            case R.id.btnAddRoute:         // 添加路线点击
                submit();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_route);

        // initPage fills and wires the views, so it must run after bindViews.
        bindViews();
        initPage();
    }
}
