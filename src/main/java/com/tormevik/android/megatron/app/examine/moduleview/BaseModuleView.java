/*
 * Base class for the approval module views. The constructor inflates a layout with no parent and
 * keeps it as rootView, which getView hands out and findViewById searches. Subclasses override
 * initData, addSubmitParams and checkParamsAndReturnErrorMsg. The base versions only store the
 * listener, add nothing, and return null for no error. Change notifications go through the stored
 * OnParamsChangedListener and are skipped silently when none is set.
 */
package com.tormevik.android.megatron.app.examine.moduleview;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.tormevik.android.common.resource.util.ToastUtil;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.bean.examine.BaseModuleVO;
import com.tormevik.android.megatron.app.bean.examine.ExamineValueDTO;

import java.util.List;

/**
 * 审批业务模块所有布局的基类
 *
 */
public class BaseModuleView {

    /**
     * 输入框为空的提示语
     */
    public static final String TOAST_PARAM_NULL = "%s不能为空";

    /**
     * 选择框未选择的提示语
     */
    public static final String TOAST_PARAM_NO_SELECT = "请选择%s";

    /**
     * Protected and not final, so a subclass may reassign it after construction.
     */
    protected boolean isNeedEdit;
    protected CommonFragmentActivity activity;
    private View rootView;
    /**
     * Set by both initData and setOnParamsChangedListener, and whichever runs last wins. When it
     * is null, callbacks are dropped.
     */
    private OnParamsChangedListener paramsChangedListener;

    protected BaseModuleView(CommonFragmentActivity activity, boolean isNeedEdit, int layoutId) {
        super();
        // Inflated with a null parent, so the layout params on the XML root are not applied at
        // this point.
        this.rootView = LayoutInflater.from(activity).inflate(layoutId, null);
        this.activity = activity;
        this.isNeedEdit = isNeedEdit;
    }

    protected final <T extends View> T findViewById(int id) {
        return rootView.findViewById(id);
    }

    public View getView() {
        return rootView;
    }

    public void initData(BaseModuleVO baseModuleVO, OnParamsChangedListener paramsChangedListener) {
        this.paramsChangedListener = paramsChangedListener;
    }

    public void addSubmitParams(List<ExamineValueDTO> valueList) {
    }

    /**
     * Reports a numeric change keyed by columnField. Nothing happens if no listener is registered.
     */
    protected void sendNumberChangedCallback(String columnField, double value) {
        if (paramsChangedListener != null) {
            paramsChangedListener.onNumberChange(columnField, value);
        }
    }

    protected void sendParamsChangedCallback() {
        if (paramsChangedListener != null) {
            paramsChangedListener.onChanged();
        }
    }

    /**
     * 设置参数变化回调
     */
    protected void setEditViewParamsChanged(EditText editText) {
        // Only onTextChanged fires the callback, so every keystroke, paste or setText on the field
        // sends one onChanged. Calling this twice on the same field adds a second watcher and
        // doubles the callbacks.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                sendParamsChangedCallback();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    public void setOnParamsChangedListener(OnParamsChangedListener paramsChangedListener) {
        this.paramsChangedListener = paramsChangedListener;
    }

    /**
     * 校验必填项
     *
     * @return 若未通过，返回错误弹窗内容
     */
    public String checkParamsAndReturnErrorMsg() {
        // Null means the check passed. Subclasses return a formatted message, such as
        // TOAST_PARAM_NULL filled with the field title.
        return null;
    }

    public void showMessage(String msg) {
        ToastUtil.tosatMessage(activity, msg);
    }

    /**
     * onChanged signals any edit, and onNumberChange also carries the field key and its new
     * numeric value.
     */
    public interface OnParamsChangedListener {
        void onChanged();

        void onNumberChange(String columnField, double value);
    }
}
