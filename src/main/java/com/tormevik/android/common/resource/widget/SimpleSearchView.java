/*
 * An EditText that shows a clear icon at its right edge while it holds text, and empties the field
 * when a finger lifts over that icon. The icon is taken from the right compound drawable given at
 * inflation, or from a default resource, and onTextChanged shows or hides it by swapping that
 * drawable slot. IME editor actions hide the soft keyboard and go to an OnSearchClickListener. Key
 * and focus callbacks track whether Enter was the last key and whether focus changed while the
 * field was empty.
 */
package com.tormevik.android.common.resource.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.tormevik.android.common.resource.R;

/**
 * 搜索框
 */
public class SimpleSearchView extends EditText implements View.OnFocusChangeListener,View.OnKeyListener,TextWatcher {

	private static final String logTag = SimpleSearchView.class.getSimpleName();
	private Drawable clearIcon;
	private OnSearchClickListener searchClickListener;
	/**
	 * Set from onFocusChange only while the text is empty and Enter was not the last key; setLeft
	 * can also overwrite it directly.
	 */
	private boolean focusedWhenEmpty = false;//是否为空值时重新获得焦点
	/**
	 * Rewritten on every key event dispatched to onKey, so it is true only while the most recent
	 * key was Enter.
	 */
	private boolean enterKeyPressed = false;//是否按下enter键
	/**
	 * While false, onTextChanged keeps the icon hidden whatever the text holds.
	 */
	private boolean clearIconEnabled = true;//是否显示清空图标
	
	public SimpleSearchView(Context context) {
		this(context,null);
	}
	
	public SimpleSearchView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}
	
	public SimpleSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}
	
	private void init(){
		setOnFocusChangeListener(this);
		setOnKeyListener(this);
		
		// Index 2 is the right slot (left, top, right, bottom). It is read before
		// setClearIconVisible(false) empties that slot, so a right drawable set in the layout
		// becomes the clear icon.
		clearIcon = getCompoundDrawables()[2];
		if (clearIcon == null)
			clearIcon = getResources().getDrawable(R.drawable.txt_search_clear);
		// setCompoundDrawables draws with the drawable's own bounds, so they are set once here to
		// the intrinsic size.
		clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
		setClearIconVisible(false);
		setOnFocusChangeListener(this);
		// The watcher is added after the super constructor has applied any text from attributes,
		// so such text leaves the icon hidden until the next change.
		addTextChangedListener(this);
		
		// Any editor action id triggers the listener. Returning false when no listener is set lets
		// the default action handling run.
		this.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;
				if (searchClickListener!=null) {
					hideImm();
					searchClickListener.onSearchClick(v);
					handled = true;
				}
				return handled;
			}
		});
	}
	
	@Override
	public void clearFocus() {
		super.clearFocus();
		// Reports the loss of focus to onFocusChange directly, so focusedWhenEmpty is also updated
		// through this call path.
		onFocusChange(this, false);
	}
	
	/**
	 * 隐藏输入法键盘
	 */
	public void hideImm(){
		InputMethodManager inputmanger = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if(inputmanger.isActive())
			inputmanger.hideSoftInputFromWindow(getApplicationWindowToken(), 0);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		Log.d(logTag,"onFocusChange execute");
		// Example: the field gains focus while empty, so the flag becomes true; if text is typed
		// and focus is then lost, the flag stays true because the text is no longer empty.
		if (!enterKeyPressed && TextUtils.isEmpty(getText().toString())) {
			focusedWhenEmpty = hasFocus;
		}
	}
	
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Returning false leaves the key unconsumed, so the EditText still handles it, including
		// Enter raising an editor action.
		enterKeyPressed = keyCode == KeyEvent.KEYCODE_ENTER;
		return false;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (clearIconEnabled) {
			if(s.length() > 0)
				setClearIconVisible(true);
			else
				setClearIconVisible(false);
		} else {
			setClearIconVisible(false);
		}
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		/**
		 * 手指抬起时，判断其X坐标是否落在右侧清空图标的范围内，是则清空内容
		 */
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// Only a visible icon fills the right slot, so while it is hidden, taps near the right
			// edge behave normally.
			if (getCompoundDrawables()[2] != null) {
				// The icon column lies between the total right padding (padding plus drawable plus
				// gap) and the plain padding. Example: width 300, paddingRight 10,
				// totalPaddingRight 50; an x between 250 and 290 clears the text.
				boolean isInnerWidth = (event.getX() > (getWidth() - getTotalPaddingRight()))
						&& (event.getX() < (getWidth() - getPaddingRight()));
				if (isInnerWidth) {
					setText("");
				}
			}
		}
		// Still passed to super so cursor placement and focus handling happen on every touch.
		return super.onTouchEvent(event);
	}
	
	/**
	 * 设置是否显示清空的图标
	 * 
	 * @param visibility
	 */
	protected void setClearIconVisible(boolean visibility) {
		Drawable rightDrawable;
		if (visibility) {
			rightDrawable = clearIcon;
		} else {
			rightDrawable = null;
		}
		// Only the right slot changes; the other three drawables are kept as they are.
		setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], rightDrawable, getCompoundDrawables()[3]);
	}
	
	public void setLeft(boolean left) {
		this.focusedWhenEmpty = left;
	}
	
	public void setOnSearchClickListener(OnSearchClickListener listener) {
		searchClickListener = listener;
	}
	
	public static interface OnSearchClickListener{
		public void onSearchClick(View view);
	}
	/**
	 * 是否显示清空图标
	 * @param isShow 是否显示
	 */
	public void showClearIconVisible(boolean isShow){
		// Turning the icon back on does not show it at once; it appears at the next text change if
		// text is present.
		clearIconEnabled = isShow;
		if (!isShow)
			setClearIconVisible(false);
	}
}
