/*
 * Lets the user enter or edit a member contact's name, in-company identity and phone number, then
 * returns the contact to the caller. onCreate looks up the views and reads the "type" extra in
 * initView, which fills the form from the "OBJECT" extra when editing; listeners are bound last.
 * Every text change calls refreshConfirmButton, which recolours the confirm button from a silent
 * isInputValid check. Tapping confirm repeats the check with a message and, on success, sends the
 * built AssociationMemberLinkmanVO back under "OBJECT" with RESULT_OK.
 */
package com.tormevik.android.megatron.app.association;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.widget.Phone344EditText;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.association.AssociationMemberLinkmanVO;
import com.tormevik.android.megatron.app.util.EditTextUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 新增或编辑成员联系人页面
 */
public class AddMemberLinkmanActivity extends CommonFragmentActivity {
	
	/**
	 * Values of the "type" extra; initView treats any value other than TYPE_ADD as editing.
	 */
	public static final int TYPE_ADD = 0;
	public static final int TYPE_EDIT = 1;

	private Button backButton;
	private TextView titleView;
	private ScrollView scrollView;
	private EditText nameEdit;
	private EditText identityEdit;
	private Phone344EditText phoneEdit;
	private QMUIRoundButton confirmButton;
	private int type;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_member_linkman);

        findViews();
        initView();
        bindListener();
    }
    
    private void findViews() {
		backButton = (Button) findViewById(R.id.btnBarBack);
		titleView = (TextView) findViewById(R.id.tvTitle);
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		nameEdit = (EditText) findViewById(R.id.edtLinkName);
		identityEdit = (EditText) findViewById(R.id.edtIdentity);
		phoneEdit = (Phone344EditText) findViewById(R.id.edtLinkmanMobile);
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		confirmButton = (QMUIRoundButton) findViewById(R.id.btnConfirm);
    }

	private void bindListener() {
		backButton.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy clickProxy;
			
			@Override
			public void onClick(View v) {
				if (clickProxy == null) {
					clickProxy = new ClickMethodProxy();
				}
				MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AddMemberLinkmanActivity$2",
						"onClick", new Object[]{v});
				// When the proxy's check returns true, the click is ignored; otherwise the
				// keyboard is hidden before the page closes.
				if (clickProxy.onClickProxy(param)) {
					return;
				}
				
				hideSoftInputMethod();
				finish();
			}
		});
		
		scrollView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				hideSoftInputMethod();
				// Returning false leaves the touch to the ScrollView, so scrolling still works
				// while the keyboard is dismissed.
				return false;
			}
		});
		
		// One watcher is shared by the name and identity fields; the phone field reports its
		// changes through its own listener instead.
		TextWatcher textWatcher = new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				refreshConfirmButton();
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		};
		
		Phone344EditText.OnPhoneEditTextChangeListener phoneChangeListener = new Phone344EditText.OnPhoneEditTextChangeListener() {
			
			@Override
			public void onTextChange(String text, boolean hasFocus) {
				refreshConfirmButton();
			}
		};
		
		nameEdit.addTextChangedListener(textWatcher);
		identityEdit.addTextChangedListener(textWatcher);
		phoneEdit.setOnPhoneEditTextChangeListener(phoneChangeListener);
		
		confirmButton.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy clickProxy;
			
			@Override
			public void onClick(View v) {
				if (clickProxy == null) {
					clickProxy = new ClickMethodProxy();
				}
				MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AddMemberLinkmanActivity$6",
						"onClick", new Object[]{v});
				if (clickProxy.onClickProxy(param)) {
					return;
				}
				
				// The button stays clickable even when grey, so validity is checked again here and
				// the first problem is shown as a message.
				if (isInputValid(true)) {
					returnResult();
				}
			}
		});
		
	}
	
	/**
	 * Checks the fields in the order name, identity, phone and keeps only the first failure, so an
	 * empty name hides any phone error. The name is trimmed before its checks, so "  A " counts as
	 * one character and fails the two-character minimum. The identity is not trimmed, so spaces
	 * alone pass. With showToast false it only reports validity, which is how refreshConfirmButton
	 * uses it.
	 */
	private boolean isInputValid(boolean showToast) {
		String msg = "";
		
		if (StringUtils.isEmpty(nameEdit.getText().toString().trim())) {
			msg = "请输入姓名";
		}else if (nameEdit.getText().toString().trim().length()<2) {
			msg = "姓名格式错误，请重新输入";
		}
		
		if (StringUtils.isEmpty(msg)) {
			if (StringUtils.isEmpty(identityEdit.getText().toString())) {
				msg = "请输企业内身份";
			}
		}
		
		if (StringUtils.isEmpty(msg)) {
			if (StringUtils.isEmpty(phoneEdit.getPhoneText())) {
				msg = "请输入联系电话";
			}else if(!StringUtils.isPhone(phoneEdit.getPhoneText())){
				msg = "联系电话格式错误，请重新输入";
			}
		}
		
		if (StringUtils.isNotEmpty(msg)) {
			if (showToast) {
				showMessage(msg);
			}
			return false;
		}
		
		return true;
	}
	
	private void initView() {
		// A missing extra means adding.
		type = getIntent().getIntExtra("type", TYPE_ADD);
		EditTextUtils.emojiFilter(nameEdit, 20);
		EditTextUtils.emojiFilter(identityEdit, 20);
		
		if (type == TYPE_ADD) {
			titleView.setText("添加联系人");
		}else {
			titleView.setText("编辑联系人");
			AssociationMemberLinkmanVO memberLinkmanVO = (AssociationMemberLinkmanVO) getIntent().getSerializableExtra("OBJECT");
			fillForm(memberLinkmanVO);
		}
		
		refreshConfirmButton();
		
		// Posting defers the focus request until the current setup work on the UI thread has
		// finished.
		nameEdit.post(new Runnable() {
			@Override
			public void run() {
				nameEdit.setFocusable(true);
				nameEdit.setFocusableInTouchMode(true);
				nameEdit.requestFocus();
			}
		});
	}

	/**
	 * Only the background colour changes; the button's enabled state is left untouched.
	 */
	private void refreshConfirmButton(){
		if (isInputValid(false)) {
			confirmButton.setBgData(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
		}else {
			confirmButton.setBgData(ColorStateList.valueOf(getResources().getColor(R.color.font_color_CCCCCC)));
		}
	}
	
	/**
	 * Takes the name untrimmed, unlike the validation, and the phone as returned by getPhoneText.
	 */
	private AssociationMemberLinkmanVO buildMemberVO() {
		AssociationMemberLinkmanVO memberLinkmanVO = new AssociationMemberLinkmanVO();
		memberLinkmanVO.setName(nameEdit.getText().toString());
		memberLinkmanVO.setPositionName(identityEdit.getText().toString());
		memberLinkmanVO.setPhone(phoneEdit.getPhoneText());
		return memberLinkmanVO;
	}
	
	/**
	 * A missing "OBJECT" extra leaves the form empty. bindListener runs after initView, so no
	 * watcher sees these setText calls, and the refresh at the end colours the button for the
	 * filled values.
	 */
	private void fillForm(AssociationMemberLinkmanVO memberLinkmanVO) {
		if (memberLinkmanVO == null) {
			return;
		}
		
		nameEdit.setText(memberLinkmanVO.getName());
		identityEdit.setText(memberLinkmanVO.getPositionName());
		phoneEdit.setText(memberLinkmanVO.getPhone());
		
		refreshConfirmButton();
	}
	
	private void returnResult() {
		Intent intent = new Intent();
		// Uses the same "OBJECT" key that initView reads when editing.
		intent.putExtra("OBJECT", buildMemberVO());
		setResult(RESULT_OK, intent);
		finish();
	}

}
