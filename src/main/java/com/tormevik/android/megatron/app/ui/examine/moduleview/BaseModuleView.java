/*
 * Base for one field in an approval form. A subclass constructor inflates its layout and looks up
 * its children. initData then stores the change listener, and subclasses read their own config
 * object after calling it. Edits call sendParamsChangedCallback or sendNumberChangedCallback to
 * notify the owner. At submit time the owner calls checkParamsAndReturnErrorMsg, then
 * addSubmitParams. The defaults here add nothing and return null, meaning no error.
 */
package com.tormevik.android.megatron.app.ui.examine.moduleview;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.tormevik.android.common.resource.util.ToastUtil;
import com.tormevik.android.megatron.app.bean.examine.BaseModuleVO;
import com.tormevik.android.megatron.app.bean.examine.ExamineValueDTO;
import com.tormevik.android.megatron.app.ui.common.CommonFragmentActivity;

import java.util.List;

/**
 * 审批模块的基类View
 */
public class BaseModuleView {

	/**
	 * Templates take the field title as their single %s. The subclasses shown format the same
	 * literal text inline rather than using these constants.
	 */
	public static final String TOAST_PARAM_NULL = "%s不能为空";

	public static final String TOAST_PARAM_NO_SELECT = "请选择%s";

	protected CommonFragmentActivity activity;

	private View rootView;

	protected boolean isNeedEdit;

	protected BaseModuleView(CommonFragmentActivity activity, boolean isNeedEdit, int layoutId){
		// The layout is inflated with no parent, so layout params declared on its root are not
		// applied until the owner attaches the view to a container.
		rootView = LayoutInflater.from(activity).inflate(layoutId,null);
		this.activity = activity;
		this.isNeedEdit = isNeedEdit;
	}

	@SuppressWarnings("unchecked")
	protected final  <T extends View> T findViewById(int id){
		return (T) rootView.findViewById(id);
	}
	
	public View getView() {
		return rootView;
	}

	/**
	 * Holds a single listener that initData and setOnParamsChangedListener both overwrite, so the
	 * last call wins. It may be null, in which case every callback is silently skipped.
	 */
	private OnParamsChangedListener paramsChangedListener;

	public void initData(BaseModuleVO value, OnParamsChangedListener listener) {
		paramsChangedListener = listener;
	}

	protected void sendNumberChangedCallback(String newNumber,double oldNumber){
		if(this.paramsChangedListener != null){
			this.paramsChangedListener.onNumberChange(newNumber,oldNumber);
		}
	}

	protected void sendParamsChangedCallback(){
		if(this.paramsChangedListener != null){
			this.paramsChangedListener.onChanged();
		}
	}

	/**
	 * Fires onChanged on every text change, including programmatic setText calls. Each call adds
	 * another watcher, so wiring the same EditText twice doubles the callbacks.
	 */
	protected void setEditViewParamsChanged(EditText editText){
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				sendParamsChangedCallback();
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	public void setOnParamsChangedListener(OnParamsChangedListener paramsChangedListener) {
		this.paramsChangedListener = paramsChangedListener;
	}

	public void addSubmitParams(List<ExamineValueDTO> submitParams) {

	}

	/**
	 * A null return means the field is valid. Overrides return the message for their first failing
	 * check and otherwise fall back to this.
	 */
	public String checkParamsAndReturnErrorMsg() {
		return null;
	}

	public void showMessage(String message) {
		ToastUtil.showCustomShortToast(activity, message);
	}

	public interface OnParamsChangedListener{
		void onChanged();
		void onNumberChange(String newNumber, double oldNumber);
	}

}
