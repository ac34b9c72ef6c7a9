/*
 * Lets the user type an enterprise name, searches the server as the text changes, shows matches in
 * a dropdown popup under the input field, and submits the chosen enterprise. Text changes call
 * searchEnt, whose reply fills searchResults and goes to showSearchResults, which builds the popup
 * through createPopup on first use. Picking a row stores selectedEnt and locks the field through
 * setEntSelectionState; confirm runs checkInput and then submitAdd, which posts an
 * UpdateAssociationEntEvent and finishes on success. The fields allowSearch, lastKeyword and
 * entSelected are shared state that coordinate the text watcher, the stale-reply check and the
 * confirm button.
 */
package com.tormevik.android.megatron.app.association;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.widget.CompatPopup;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.common.retrofit.util.RetrofitUtil;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.association.adapter.SupervisionAddEntAdapter;
import com.tormevik.android.megatron.app.bean.association.SupervisionAddEntListVO;
import com.tormevik.android.megatron.app.bean.association.UpdateAssociationEntEvent;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.common.resource.util.StringUtils;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加监督企业页面
 */
public class SupervisionAddEntActivity extends CommonFragmentActivity {

    private Button            btnBarBack;        //返回按钮
    private TextView          tvTitle;           //标题
    private EditText          edtEntName;        //用户输入的企业名称
    private ImageView         imvClearEntName;   //清除已输入的企业名称
    private QMUIRoundButton btnConfirm;        //确定按钮

    private CompatPopup         popMain;           //下拉提示popup
    private RecyclerView        rcyList;           //企业列表
    private View                lltNoSearchResult; //无搜索结果提示View
    private SupervisionAddEntAdapter resultAdapter;     //搜索结果适配器

    /**
     * Set on every text change before the search is issued; the search callback compares it with
     * the keyword it sent, so only the reply for the current text is shown.
     */
    private String                     lastKeyword;      //记录输入的最后的关键字
    /**
     * Handed to the adapter in createPopup, then cleared and refilled in place on each reply,
     * followed by notifyDataSetChanged.
     */
    private List<SupervisionAddEntListVO> searchResults = new ArrayList<>();

    /**
     * Changed only through setEntSelectionState; checkInput refuses the input while it is false,
     * even when the field has text.
     */
    private boolean              entSelected = false; //是否已经选择了企业
    private SupervisionAddEntListVO selectedEnt;     //选中的企业信息
    /**
     * Set to false for one text change only: the one caused by setText after picking a row. The
     * watcher consumes it and sets it back to true.
     */
    private boolean              allowSearch = true;  //是否允许查询企业

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supervision_and_ent);
        findViews();
        initViews();
        bindListeners();
    }

    private void findViews() {
        btnBarBack      = findViewById(R.id.btnBarBack);
        tvTitle         = findViewById(R.id.tvTitle);
        edtEntName      = findViewById(R.id.edtEntName);
        imvClearEntName = findViewById(R.id.imvClearEntName);
        btnConfirm      = findViewById(R.id.btnConfirm);
    }

    private void initViews() {
        tvTitle.setText("添加企业");
        // At start the field is empty, so checkInput(false) fails and the button gets the grey
        // background.
        updateConfirmButton();
    }

    private void bindListeners() {
        btnBarBack.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/SupervisionAddEntActivity$1",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                onBackPressed();
            }
        });

        edtEntName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recolours the button on every edit, because checkInput depends on the current
                // text.
                updateConfirmButton();

                lastKeyword = s.toString();

                // Empty text closes any open popup and re-arms searching, so the next typed
                // character searches again.
                if (StringUtils.isEmpty(s.toString())) {
                    if (popMain != null && popMain.isShowing()) {
                        popMain.dismiss();
                    }
                    allowSearch = true;
                } else {
                    // A row click sets the flag to false just before its setText. That change
                    // lands here, skips the search and restores the flag. For example, picking
                    // "ABC" fires this with allowSearch false, so "ABC" is not searched again.
                    if (allowSearch) {
                        searchEnt(edtEntName.getText().toString().trim());
                    } else {
                        allowSearch = true;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/SupervisionAddEntActivity$3",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // checkInput(true) shows the first failing tip and blocks the request.
                if (checkInput(true)) {
                    submitAdd();
                }
            }
        });

        imvClearEntName.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/SupervisionAddEntActivity$4",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // setText("") runs the watcher's empty branch, which closes the popup and re-arms
                // search. setEntSelectionState(true) then re-enables the field, hides this icon
                // and clears entSelected.
                selectedEnt = null;
                edtEntName.setText("");
                setEntSelectionState(true);
            }
        });
    }

    /**
     * 校验用户输入
     *
     * @param showTips 是否显示校验提示
     * @return 用户输入是否符合要求
     */
    private boolean checkInput(boolean showTips) {
        // Checks run in order: an empty name first, then whether a selection was made. Only the
        // first failing message is kept, and an empty tips string means the input is valid.
        String tips = "";
        String entName = edtEntName.getText().toString().trim();
        if (StringUtils.isEmpty(entName)) {
            tips = "请输入需要备案的企业名称";
        }

        if (StringUtils.isEmpty(tips)) {
            if (!entSelected) {
                tips = "请选择正确的企业名称";
            }
        }

        if (StringUtils.isNotEmpty(tips)) {
            if (showTips) {
                showMessage(tips);
            }
            return false;
        }

        return true;
    }

    /**
     * The first call creates the popup, whose adapter gets the already-filled list; later calls
     * only refresh it. Then it switches between the list and the no-result view.
     */
    private void showSearchResults() {
        if (popMain == null) {
            createPopup();
        } else {
            resultAdapter.notifyDataSetChanged();
        }
        if (!popMain.isShowing()) {
            popMain.showAsDropDown(edtEntName);
        }
        if (searchResults.size() == 0) {
            rcyList.setVisibility(View.GONE);
            lltNoSearchResult.setVisibility(View.VISIBLE);
        } else {
            rcyList.setVisibility(View.VISIBLE);
            lltNoSearchResult.setVisibility(View.GONE);
        }
    }

    private void createPopup() {
        View popLayout = LayoutInflater.from(this).inflate(R.layout.popup_supervision_add_ent, null);
        rcyList = popLayout.findViewById(R.id.rcyList);
        lltNoSearchResult = popLayout.findViewById(R.id.lltNoSearchResult);
        resultAdapter = new SupervisionAddEntAdapter(this);
        resultAdapter.setDataList(searchResults);
        rcyList.setLayoutManager(new LinearLayoutManager(activity));
        rcyList.setAdapter(resultAdapter);

        // Row clicks index into searchResults, the same list the adapter shows.
        resultAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {
                //防止选中后再次执行搜索
                allowSearch = false;

                // setText fires the text watcher synchronously, which is why allowSearch is
                // cleared above first.
                selectedEnt = searchResults.get(position);
                edtEntName.setText(selectedEnt.getEntName());
                setEntSelectionState(false);
                // Called again because the watcher's call during setText ran while entSelected was
                // still false, which left the button grey.
                updateConfirmButton();
            }
        });

        // Tapping the popup background closes both the keyboard and the popup.
        popLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/SupervisionAddEntActivity$6",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                hideInputAndPopup();
            }
        });

        popMain = new CompatPopup(popLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // INPUT_METHOD_NEEDED lets the popup work alongside the soft keyboard the user is typing
        // with.
        popMain.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
    }

    private void hideInputAndPopup() {
        // setFocusable(false) drops focus from the field; setFocusableInTouchMode(true) lets the
        // next touch focus it again.
        edtEntName.setFocusable(false);
        edtEntName.setFocusableInTouchMode(true);
        InputMethodManager inputManger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManger != null) {
            inputManger.hideSoftInputFromWindow(edtEntName.getWindowToken(), 0);
        }
        if (popMain != null) {
            if (popMain.isShowing()) {
                popMain.dismiss();
            }
        }
    }

    /**
     * 根据用户输入更新确认按钮的背景色
     */
    private void updateConfirmButton() {
        // Primary colour only when the name is non-empty and an enterprise has been picked;
        // otherwise grey.
        boolean inputOk = checkInput(false);
        if (inputOk) {
            btnConfirm.setBgData(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
        } else {
            btnConfirm.setBgData(ColorStateList.valueOf(getResources().getColor(R.color.font_color_CCCCCC)));
        }
    }

    /**
     * 设置企业选择状态
     *
     * @param enableSelect false表示不允许选择或更换选择
     */
    private void setEntSelectionState(boolean enableSelect) {
        // entSelected is the inverse of enableSelect. A locked field shows the clear icon, which
        // is the only way to unlock it.
        entSelected = !enableSelect;
        edtEntName.setEnabled(enableSelect);
        imvClearEntName.setVisibility(enableSelect ? View.GONE : View.VISIBLE);
        hideInputAndPopup();
    }

    /**
     * 提交添加企业
     */
    private void submitAdd() {
        // The loading dialog is dismissed in both the success and the failure callback.
        getLoadDialog().show();
        Map<String, Object> map = new HashMap<>();
        // Request fields come from the picked list entry, not from the text field.
        if (selectedEnt != null) {
            map.put("entId", selectedEnt.getEntId());
            map.put("entName", selectedEnt.getEntName());
            map.put("regNumber", selectedEnt.getRegNumber());
        }

        RetrofitManager.createUnicronService().directAdd(RetrofitUtil.createJsonRequest(map))
                .enqueue(new MegatronCallback<JsonElement>(activity) {
            @Override
            public void onSuccess(TormevikBase<JsonElement> response) {
                getLoadDialog().dismiss();
                showMessage("添加成功");
                // The event is posted before finish so subscribers can refresh their association
                // list.
                EventBus.getDefault().post(new UpdateAssociationEntEvent());
                finish();
            }

            @Override
            public void onFailure(TormevikBase<JsonElement> response) {
                showMessage(response.getMessage());
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 查询某企业
     *
     * @param entName 企业名称
     */
    private void searchEnt(final String entName) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("entName", entName);

        RetrofitManager.createUnicronService().searchByGovernance(RetrofitUtil.createJsonRequest(paramMap))
                .enqueue(new MegatronCallback<List<SupervisionAddEntListVO>>(activity) {
            @Override
            public void onSuccess(TormevikBase<List<SupervisionAddEntListVO>> response) {
                //关键字已变化时忽略本次结果
                if (!lastKeyword.equals(entName)) {
                    return;
                }
                searchResults.clear();
                List<SupervisionAddEntListVO> results = response.getData();
                if (results != null) {
                    searchResults.addAll(results);
                }
                // Skips opening the popup when the activity is already finishing.
                if (!activity.isFinishing()) {
                    showSearchResults();
                }
            }

            @Override
            public void onFailure(TormevikBase<List<SupervisionAddEntListVO>> response) {
                showMessage(response.getMessage());
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On ACTION_UP, if the focused view is an EditText and the touch falls outside it, a press
        // shorter than 200 ms hides the keyboard and popup. The event is then dispatched normally.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                long times = ev.getEventTime() - ev.getDownTime();
                if (times < 200) {
                    hideInputAndPopup();
                }
            }
            return super.dispatchTouchEvent(ev);
        }

        // Other actions go straight to the window, falling back to onTouchEvent when nothing
        // consumes them.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Compares the raw touch position with the field's window bounds, and a touch on an edge
     * counts as outside. For example, left 40 and width 600 give right 640, so x = 640 returns
     * true.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if ((v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0];
            int top = l[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return event.getX() <= left || event.getX() >= right ||
                    event.getY() <= top || event.getY() >= bottom;
        } else {
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open popup; only a later back finishes the page.
        if (popMain != null && popMain.isShowing()) {
            popMain.dismiss();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses the popup before teardown so its window is not left showing over a destroyed
        // activity.
        if (popMain != null) {
            popMain.dismiss();
        }
        super.onDestroy();
    }
}
