/*
 * Builds a themed message dialog with an optional title, a replaceable content area and a bottom
 * button row holding cancel and ok buttons. Through BaseDialog, the constructor inflates the
 * layout and runs setViewAndListener to look up every view before any setter can be used. It then
 * sizes the window with DialogUtil.setDialogPath. Setters return the dialog so calls can be
 * chained before show. Whichever view currently fills the content area carries CONTENT_VIEW_ID,
 * and getDialogContentView looks it up by that id. A click on cancel or ok passes a
 * ClickMethodProxy check, then runs the matching listener, then dismisses; dismiss also hides the
 * soft keyboard when an EditText has focus.
 */
package com.tormevik.android.megatron.app.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.megatron.app.resources.R;
import com.tormevik.android.megatron.app.util.TextViewUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

public class CommonDialog extends BaseDialog implements View.OnClickListener {

	/**
	 * Fixed id given to whichever view fills the content area: the layout's text view, an inflated
	 * or supplied view, or the input field. getDialogContentView finds the current one by it, and
	 * the input separator is placed below it.
	 */
	private static final int CONTENT_VIEW_ID = 123455;
	private LinearLayout mDialogLayout;// 根布局
	private LinearLayout mTitleLayout;
	private TextView mTitleTextView;
	/**
	 * One params object shared by every separator that addBtn adds: 0.5dp wide (converted to
	 * pixels in setViewAndListener), full row height, weight 0 so it takes no leftover space.
	 */
	private LinearLayout.LayoutParams mSepLp;// 下方按钮中间的竖线
	private View mBtnSepLine;// 下方按钮中间的竖线
	private LinearLayout mBtnAllLayout;// 整个按钮部分
	private LinearLayout mBtnLayout;// 用于放按钮的布局
	private View mCancelOkDividerView;

	private RelativeLayout mContentLayout;
	private TextView mConTextView;
	private Button mBtnCancel;
	private Button mBtnOk;

	/**
	 * These explicit initializers run after BaseDialog's constructor has already called
	 * setViewAndListener, so a field assigned there must have no initializer or it would be reset.
	 */
	private OnCancelClickListener mCancelListener = null;
	private OnOkClickListener mOkListener = null;

    /**
     * Created on the first click and kept for the dialog's lifetime.
     */
    private ClickMethodProxy clickProxy;

	/**
	 * Stays null until setInputMode(true, ...) first runs; while it is null, getInputText returns
	 * an empty string.
	 */
	private EditText mInputView = null;

	public interface OnCancelClickListener {
		void onClick();
	}

	public interface OnOkClickListener {
		void onClick();
	}

	/**
	 * The window is sized after the layout is set: cancelable, centered, 0.88 of the display width
	 * (a 1080 px display gives 950.4, truncated to 950) and wrapped height.
	 */
	public CommonDialog(Context context) {
		super(context, R.style.commondialog_style,R.layout.dialog_info);
		DialogUtil.setDialogPath(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

    @Override
    public void setViewAndListener() {
        // BaseDialog's constructor calls this right after setContentView, so every view field is
        // ready before any public setter. Only ok and cancel get this dialog as click listener;
        // buttons added by addBtn do not.
        mDialogLayout = findViewById(R.id.llt_dialog);
        mTitleLayout = findViewById(R.id.llt_dialog_title);
        mTitleTextView = findViewById(R.id.tev_dialog_title);
        mConTextView = findViewById(R.id.dialog_content);
        // The layout's text view gives up its layout id for CONTENT_VIEW_ID, so
        // getDialogContentView returns it until the content is replaced.
        mConTextView.setId(CONTENT_VIEW_ID);
        mBtnCancel = findViewById(R.id.dialog_cancel);
        mBtnOk = findViewById(R.id.dialog_ok);
        mCancelOkDividerView = findViewById(R.id.dialog_cancel_ok_divider);
        mBtnAllLayout = findViewById(R.id.dialog_btn_all_layout);
        mBtnLayout = findViewById(R.id.dialog_btn_layout);
        mContentLayout = findViewById(R.id.dialog_content_layout);
        mSepLp = new LinearLayout.LayoutParams(DensityUtils.dip2px(getContext(), 0.5f), LinearLayout.LayoutParams.MATCH_PARENT, 0);
        mBtnOk.setOnClickListener(CommonDialog.this);
        mBtnCancel.setOnClickListener(CommonDialog.this);
    }

	public View getDialogContentView() {
		return this.findViewById(CONTENT_VIEW_ID);
	}

	/**
	 * 为Dialog设置上方的标题
	 *
	 * @param title
	 */
	@Override
	public void setTitle(CharSequence title) {
		// The title must not be null, because toString is called on it; besides the window title,
		// the text goes into the custom title row, which is made visible.
		super.setTitle(title);
		setDialogTitle(title.toString());
	}

	/**
	 * 为Dialog设置上方的标题
	 *
	 * @param resId
	 */
	@Override
	public void setTitle(int resId) {
		super.setTitle(resId);
		setDialogTitle(resId);
	}

	public CommonDialog setDialogTitle(String title) {
		mTitleTextView.setText(title);
		mTitleLayout.setVisibility(View.VISIBLE);
		return this;
	}

	public CommonDialog setDialogTitle(int resId) {
		mTitleTextView.setText(resId);
		mTitleLayout.setVisibility(View.VISIBLE);
		return this;
	}

	public CommonDialog setButtonHeight(int btnHeight) {
		// Edits the button row's existing params in place and reapplies them; the height is in
		// pixels, as LayoutParams heights are.
		ViewGroup.LayoutParams lp = this.mBtnLayout.getLayoutParams();
		lp.height = btnHeight;
		this.mBtnLayout.setLayoutParams(lp);
		return this;
	}

	public CommonDialog setDialogContentView(int resId) {
		// Clearing the content area also detaches the layout's text view, so setContentText and
		// the other text setters stop changing what is shown after this call.
		mContentLayout.removeAllViews();
		// Inflating with the parent but without attaching lets the parent build params for the
		// root view; those are then replaced by centered MATCH_PARENT by WRAP_CONTENT params.
		View contentView = LayoutInflater.from(getContext()).inflate(resId,
				mContentLayout, false);
		contentView.setId(CONTENT_VIEW_ID);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		mContentLayout.addView(contentView, lp);
		return this;
	}

	public CommonDialog setDialogContentView(View contentView) {
		// The view is used as given: any id it had is overwritten with CONTENT_VIEW_ID and any
		// layout params it carried are replaced.
		contentView.setId(CONTENT_VIEW_ID);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		mContentLayout.removeAllViews();
		mContentLayout.addView(contentView, lp);
		return this;
	}

	public TextView getConTextView() {
		return mConTextView;
	}
	
	/**
	 * 为Dialog设置内容
	 *
	 * @param text
	 * @return
	 */
	public CommonDialog setContentText(CharSequence text) {
		mConTextView.setText(text);
		// After the next layout pass the text is replaced once by TextViewUtils.autoSplitText's
		// result. The listener removes itself first, so the setText it triggers does not schedule
		// another pass. The replacement is a plain String, so spans in the given text are dropped.
		ViewTreeObserver vto = mConTextView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewTreeObserver vto = mConTextView.getViewTreeObserver();
                vto.removeOnGlobalLayoutListener(this);
                String autoSplitText = TextViewUtils.autoSplitText(mConTextView);
                mConTextView.setText(autoSplitText);
            }
        });
		return this;
	}

	public CommonDialog setInputMode(boolean isInputMode, int inputTextres) {
		return setInputMode(isInputMode, getContext().getResources()
				.getString(inputTextres));
	}

	public CommonDialog setInputMode(boolean isInputMode,
			String inputText) {
		// Only true does anything; passing false leaves an existing input field in place.
		if (isInputMode) {
			// The EditText is created once and reused, so text typed earlier survives a later
			// call.
			if (mInputView == null) {
				mInputView = new EditText(getContext());
				mInputView.setId(CONTENT_VIEW_ID);
			}
			mInputView.setHint(inputText);

			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.CENTER_IN_PARENT);
			// The field's own background is removed and a 1-pixel grey line is added beneath it,
			// anchored BELOW by CONTENT_VIEW_ID; together they replace whatever the content area
			// held.
			mInputView.setBackgroundDrawable(null);
			mInputView.setSingleLine();
			View sepBottomView = new FrameLayout(getContext());
			RelativeLayout.LayoutParams sepLp = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, 1);
			sepLp.addRule(RelativeLayout.BELOW, mInputView.getId());

			sepBottomView.setBackgroundColor(Color.argb(0xff, 0x66, 0x66, 0x66));
			mContentLayout.removeAllViews();
			mContentLayout.addView(mInputView, lp);
			mContentLayout.addView(sepBottomView, sepLp);
		}
		return this;
	}

	
	/**
	 * 为Dialog设置内容
	 *
	 * @param resId
	 * @return
	 */
	public CommonDialog setContentText(int resId) {
		// Unlike the CharSequence overload, no autoSplitText pass is scheduled here.
		mConTextView.setText(resId);
		return this;
	}
	
	public CommonDialog setContentTextCenterInParent(){
		// Changes the text view's current params without calling setLayoutParams, so the rule
		// takes effect at the next layout; the cast holds only while the text view sits in a
		// RelativeLayout.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)mConTextView.getLayoutParams();
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		return this;
	}
	
	public CommonDialog setContextLineSpace(float add, float mult) {
		mConTextView.setLineSpacing(add, mult);
		return this;
	}

	public CommonDialog setContextPadding(int padding) {
		mConTextView.setPadding(padding, padding, padding, padding);
		return this;
	}

	public CommonDialog setContentTextBold(){
		// Fake bold draws the regular typeface with a heavier stroke, so no bold font is needed.
		TextPaint tp = mConTextView.getPaint(); 
		tp.setFakeBoldText(true);
		return this;
	}

	/**
	 * 添加下方对话框按钮,默认添加到最右，按钮中间加分割线显示。
	 *
	 * @param button
	 */
	public CommonDialog addBtn(Button button) {
		return addBtn(button, true);
	}

	/**
	 * 添加下方对话框按钮,默认添加到最右，按钮中间加分割线显示。
	 *
	 * @param button
	 * @param hasSeperator true-按钮间添加分隔线;false-不添加分隔线
	 */
	public CommonDialog addBtn(Button button, boolean hasSeperator) {
		return addBtn(button, hasSeperator, -1);
	}

	/**
	 * 添加下方对话框按钮,默认添加到最右，按钮中间加分割线显示。
	 *
	 * @param button
	 * @param color
	 */
	public CommonDialog addBtn(Button button, int color) {
		return addBtn(button, true, color);
	}

	/**
	 * 添加下方对话框按钮,默认添加到最右，按钮中间加分割线显示。
	 *
	 * @param button
	 * @param hasSeperator true-按钮间添加分隔线;false-不添加分隔线
	 * @param color
	 */
	public CommonDialog addBtn(Button button, boolean hasSeperator, int color) {
		// A null button leaves the row unchanged.
		if (button == null) {
			return this;
		}
		button.setTextAppearance(getContext(), R.style.commondialog_btn_style);
		button.setBackgroundResource(R.drawable.btn_transparent_selector);

		// -1 means keep the color from the button style; because -1 is also 0xFFFFFFFF, opaque
		// white cannot be set through this parameter.
		if (color != -1) {
			button.setTextColor(color);
		}
		button.getPaint().setFakeBoldText(true);

		// WRAP_CONTENT width with weight 1 gives each added button an equal share of the row's
		// leftover space.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);

		// The separator is added before the button, so it sits to the button's left. Each call
		// creates a new View, but all of them share mSepLp.
		if(hasSeperator){
			mBtnSepLine = new View(getContext());
			mBtnSepLine.setBackgroundColor(Color.parseColor("#e8e6e5"));
			mBtnLayout.addView(mBtnSepLine, mSepLp);
		}
		
		mBtnLayout.addView(button, lp);
		return this;
	}

	/**
	 * 移除对话框下方右侧按钮
	 *
	 * @return
	 */
	public CommonDialog removeOkBtn() {
		// Both remove methods also hide the shared cancel/ok divider along with their button.
		mBtnOk.setVisibility(View.GONE);
		mCancelOkDividerView.setVisibility(View.GONE);
		return this;
	}

	/**
	 * 移除对话框下方左侧按钮
	 */
	public CommonDialog removeCancelBtn() {
		mBtnCancel.setVisibility(View.GONE);
		mCancelOkDividerView.setVisibility(View.GONE);
		return this;
	}

	/**
	 * 设置对话框下方左侧按钮的点击响应
	 *
	 * @param resId    按钮上的文字id
	 * @param listener 点击回调方法, 为空时，可用setCancelListener单独设置点击回调
	 */
	public CommonDialog setCancelBtnTextAndListener(int resId,
													OnCancelClickListener listener) {
		// A null listener clears any earlier one; a click on the button still dismisses the
		// dialog.
		mBtnCancel.setText(resId);
		mCancelListener = listener;
		return this;
	}

	/**
	 * 设置对话框下方左侧按钮的点击响应
	 *
	 * @param text     按钮上显示的文字内容，设置为null时,取原有文字
	 * @param listener 点击回调方法, 为空时，可用setCancelListener单独设置点击回调
	 */
	public CommonDialog setCancelBtnTextAndListener(String text,
													OnCancelClickListener listener) {
		if (text != null) {
			mBtnCancel.setText(text);
		}
		mCancelListener = listener;
		return this;
	}

	/**
	 * 设置对话框下方左侧按钮的点击响应
	 *
	 * @param listener 对话框下方左侧按钮的点击事件回调方法
	 */
	public CommonDialog setCancelListener(OnCancelClickListener listener) {
		mCancelListener = listener;
		return this;
	}

	/**
	 * 设置对话框下方右侧按钮的点击响应
	 *
	 * @param resId    按钮上的文字id
	 * @param listener 点击回调方法, 为空时，可用setOkBtnListener单独设置点击回调
	 */
	public CommonDialog setOkBtnTextAndListener(int resId,
												OnOkClickListener listener) {
		mBtnOk.setText(resId);
		mOkListener = listener;
		return this;
	}

	/**
	 * 设置对话框下方右侧按钮的点击响应
	 *
	 * @param text     按钮上显示的文字内容，设置为null时,取原有文字
	 * @param listener 点击回调方法, 为空时，可用setOkBtnListener单独设置点击回调
	 */
	public CommonDialog setOkBtnTextAndListener(String text,
												OnOkClickListener listener) {
		if (text != null) {
			mBtnOk.setText(text);
		}
		mOkListener = listener;
		return this;
	}

	/**
	 * 设置对话框下方右侧按钮的点击响应
	 *
	 * @param listener 对话框下方右侧按钮的点击事件回调方法
	 */
	public CommonDialog setOkBtnListener(OnOkClickListener listener) {
		mOkListener = listener;
		return this;
	}

	public String getInputText() {
		if (mInputView != null) {
			return mInputView.getText().toString();
		} else {
			return "";
		}
	}

	public void setDialogBackgroundResource(int resid) {
		mDialogLayout.setBackgroundResource(resid);
	}

	@Override
	public void onClick(View v) {
        if(clickProxy == null) {
            clickProxy = new ClickMethodProxy();
        }
        // The call is wrapped as a MethodHookParam naming this class, this method and the clicked
        // view. When onClickProxy returns true the click is dropped: no listener runs and the
        // dialog stays open.
        MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/view/dialog/CommonDialog",
                "onClick",
                new Object[]{v});
        if(clickProxy.onClickProxy(param)){
            return;
        }

		// The listener runs first; the dialog is then dismissed whether or not a listener was set.
		int id = v.getId();
		if (id == R.id.dialog_cancel) {
			if (mCancelListener != null) {
				mCancelListener.onClick();
			}
		} else if (id == R.id.dialog_ok) {
			if (mOkListener != null) {
				mOkListener.onClick();
			}
		}
		this.dismiss();
	}

	@Override
	public void dismiss() {
		// When an EditText has focus, such as the field from setInputMode, the soft keyboard is
		// hidden with its window token before the window goes away.
		if(getCurrentFocus() instanceof EditText){
			InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			if (getCurrentFocus() != null)
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		}
		super.dismiss();
	}
	
	public CommonDialog setBtnOkTextColor(int color) {
		mBtnOk.setTextColor(color);
		return this;
	}

	/**
	 * Takes a View visibility constant: VISIBLE, INVISIBLE or GONE.
	 */
	public void setBtnLayoutVisible(int visible) {
		mBtnAllLayout.setVisibility(visible);
	}
}
