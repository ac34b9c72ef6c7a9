/*
 * Lets the user search the enterprise's vehicles by plate number and, when list clicks are
 * enabled, returns the chosen vehicle's full record to the calling screen. Every text change
 * starts a plate search for page 1, and scrolling to the list end fetches the next page; both
 * paths go through searchCarsByPlate, which fills the carList shared with the adapter. Tapping a
 * row goes through requestCarInfo, which finishes with RESULT_OK only when the server returns base
 * info for that car. The cancel button and the back key both leave through finishActiviey, which
 * first hides the keyboard.
 */
package com.tormevik.android.megatron.app.lagarage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.widget.SimpleSearchView;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarListVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarSearchVo;
import com.tormevik.android.megatron.app.lagarage.adapter.SearchCarAdapter;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.widget.XListView;
import com.orhanobut.logger.Logger;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业车辆搜索
 */
public class LASearchCar extends CommonActivity {
    private LinearLayout rootContainer;
    private SimpleSearchView searchView;
    private Button cancelButton;
    private XListView carListView;
    private SearchCarAdapter carAdapter;

    private InputMethodManager inputMethodManager;
    /**
     * Same list object the adapter was built with, so it must be cleared or appended in place and
     * never reassigned, or the adapter would keep showing the old list.
     */
    private ArrayList<CarSearchVo> carList = new ArrayList<CarSearchVo>();
    private String entId;//企业号
    private int mode; //为0时不响应列表点击

    private static final int PAGE_SIZE = 10;

    /**
     * Last page accepted from the server; it stays 0 until the first reply for the current text
     * arrives.
     */
    private int pageIndex;

    /**
     * 根据车辆id获取车辆信息
     */
    private void requestCarInfo(String carId) {
        // The dialog opened here is closed in onFinish, whether the request succeeds or fails.
        getLoadDialog().show();

        RetrofitManager.createCarService().getVehicleInfo(PreferUtils.getPersonId(),
                entId, carId).enqueue(new MegatronCallback<CarListVO>(activity) {
            @Override
            public void onSuccess(TormevikBase<CarListVO> tormevikBase) {
                CarListVO carInfo = tormevikBase.getData();

                // Only a reply with both the record and its base info counts as found; the record
                // goes back under the key "OBJECT" and this screen closes.
                if (carInfo != null && carInfo.getCarBaseInfoVo() != null) {
                    Intent intent = new Intent();
                    intent.putExtra("OBJECT", carInfo);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    showMessage("没有车辆信息");
                }
            }

            @Override
            public void onFailure(TormevikBase<CarListVO> tormevikBase) {
                showMessage(tormevikBase.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 根据车牌号搜索车辆
     *
     * @param carNor    车牌
     * @param pageIndex 页码
     * @param isShowLoadDialog 是否显示加载框
     */
    private void searchCarsByPlate(final String carNor, final int pageIndex, boolean isShowLoadDialog) {
        // Typing passes false so the keyboard is not covered by a dialog on each keystroke, while
        // load-more passes true.
        if (isShowLoadDialog) {
            getLoadDialog().show();
        }

        RetrofitManager.createCarService().getVehicleByPlate(PreferUtils.getPersonId(),
                entId, carNor, pageIndex, PAGE_SIZE).enqueue(new MegatronCallback<List<CarSearchVo>>(activity) {
            @Override
            public void onSuccess(TormevikBase<List<CarSearchVo>> tormevikBase) {
                // Each keystroke starts a new search, so a slow reply for older text could
                // overwrite newer results. Replies whose plate no longer equals the current trimmed
                // text are dropped.
                if (!carNor.equals(searchView.getText().toString().trim())) {
                    return;
                }

                // The page counter moves only for replies that pass the plate check above, so a
                // dropped reply never shifts the next load-more page.
                LASearchCar.this.pageIndex = pageIndex;
                // Page 1 means a fresh search, so earlier results are discarded; later pages
                // append.
                if (pageIndex == 1) {
                    carList.clear();
                }

                List<CarSearchVo> list = tormevikBase.getData();
                if (list != null) {
                    Logger.d("list.size()" + list.size());
                    carList.addAll(list);

                    // With PAGE_SIZE 10, a reply of 7 items marks the end of the results with the
                    // footer hint, while exactly 10 enables pulling for page pageIndex + 1.
                    if (list.size() < PAGE_SIZE) {
                        carListView.setFooterHintEnable(true);
                    } else {
                        carListView.setPullLoadEnable(true);
                    }
                } else {
                    // A null data list is treated like an empty last page.
                    carListView.setFooterHintEnable(true);
                }

                carAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(TormevikBase<List<CarSearchVo>> tormevikBase) {
                showMessage(tormevikBase.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search);

        findViews();
        initViews();
        bindListener();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always hides the keyboard and closes the screen.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finishActiviey();
                break;
            default:
                break;
        }
        // Returning false leaves the key event unconsumed for every key code.
        return false;
    }

    public void findViews() {
        rootContainer = (LinearLayout) findViewById(R.id.rootContainer);
        searchView = (SimpleSearchView) findViewById(R.id.edtSearch);
        cancelButton = (Button) findViewById(R.id.cancel_btn);
        carListView = (XListView) findViewById(R.id.listView);
    }

    public void initViews() {
        // The enterprise id falls back to the stored one when the caller passes none or an empty
        // string.
        entId = getIntent().getStringExtra("entId");

        // With no "mode" extra the default 0 applies, so rows cannot be picked.
        mode = getIntent().getIntExtra("mode",0);

        if (StringUtils.isEmpty(entId)) {
            entId = PreferUtils.getEntId();
        }

        carAdapter = new SearchCarAdapter(this, carList);

        // Load-more stays off until a search returns a full page of PAGE_SIZE items.
        carListView.setPullRefreshEnable(false);
        carListView.setPullLoadEnable(false);
        carListView.setAdapter(carAdapter);

        searchView.setHint("请输入车牌号");
    }

    public void bindListener() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                // The proxy is created on the first click and then reused by this listener.
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/LASearchCar$1",
                        "onClick", new Object[]{v});
                // When the proxy's check returns true, this click is ignored and the screen stays
                // open.
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                finishActiviey();
            }
        });

        searchView.measure(0, 0);
        inputMethodManager = (InputMethodManager)
                searchView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The search box gets focus and the soft keyboard as soon as the screen opens, so the user
        // can type at once.
        searchView.onFocusChange(searchView, true);
        searchView.setFocusable(true);
        searchView.setFocusableInTouchMode(true);
        searchView.requestFocus();
        inputMethodManager.showSoftInput(searchView, 0);

        carListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // Asks for the page after the last accepted one, using the current trimmed text,
                // and shows the loading dialog.
                searchCarsByPlate(searchView.getText().toString().trim(), pageIndex + 1, true);
            }
        });

        carListView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                hideSoftInputMethod();
                // Returning false lets the list still scroll and handle item clicks after the
                // keyboard is hidden.
                return false;
            }
        });

        carListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/LASearchCar$4",
                        "onItemClick", new Object[]{parent, view, position, id});
                if (clickProxy.onItemClickProxy(param)) {
                    return;
                }
                // With mode 0 the list is view-only; any other value lets a tap fetch and return
                // the vehicle.
                if (mode == 0)
                    return;

                // 列表带有头部，位置需减一
                int index = position - 1;
                CarSearchVo carSearchVo = carList.get(index);
                requestCarInfo(carSearchVo.getCarId());
            }
        });

        searchView.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A search runs only when the trimmed text is non-empty, so typing spaces alone
                // starts no request.
                String tempStr = s.toString().trim();
                if (tempStr.length() > 0) {
                    searchCarsByPlate(s.toString().trim(), 1, false);
                } else {
                    // Clearing the text empties the results locally without a request; the next
                    // non-empty text starts again at page 1.
                    carList.clear();
                    carAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }

    public void finishActiviey() {
        // The keyboard is hidden and focus dropped before finishing, so the keyboard does not stay
        // open over the previous screen.
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
        }
        searchView.clearFocus();
        searchView.onFocusChange(searchView, false);
        finish();
    }
}
