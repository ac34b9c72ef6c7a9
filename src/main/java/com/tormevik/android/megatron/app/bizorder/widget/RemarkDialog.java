/*
 * Shows a bottom-anchored dialog where the user types an order remark or builds one by tapping
 * preset tag labels, then hands the trimmed text to a callback. The four constructors chain down
 * to the last one, which sets the layout, stores the arguments and then runs findView and initView
 * in that order, because initView relies on the views and stored settings. Tag clicks append to
 * the same edit box the user types in, so the remark returned on confirm mixes typed text and
 * chosen tags.
 */
package com.tormevik.android.megatron.app.bizorder.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.InputFilter.LengthFilter;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.resource.util.ToastUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.util.EditTextUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.resource.util.ScreenUtils;
import com.tormevik.android.megatron.app.view.dialog.DialogUtil;

/**
 * 类描述：备注对话框
 */
public class RemarkDialog extends Dialog implements OnClickListener {

	/**
	 * Cancel and confirm buttons, both routed to this dialog's onClick.
	 */
	private TextView txtCancel;
	private TextView txtEnter;
	/**
	 * Remark input; it is prefilled from remark, and tag labels are appended to it.
	 */
	private EditText edtRemark;
	/**
	 * Holds one generated TextView per tag label; hidden when showLabel is false.
	 */
	private FlowLayout fllLabels;
	/**
	 * Receives the remark on confirm; while it is null, tapping confirm neither reports nor
	 * dismisses.
	 */
	private RemarkCallBack remarkCallBack;
	private String remark;
	/**
	 * Maximum input length; 0 or less leaves the input unlimited.
	 */
	private int textCount;
	private boolean showLabel;
	/**
	 * Kept for building tag views and converting dp values after the constructor returns.
	 */
	private Context context;
	
	//标签数据
	private String[] labels = new String[]{"价高急走","需要雨布","包来回",
			"随时装货","三不超","一装一卸","一装两卸","一装多卸",
			"两装两卸","两装一卸","有人押车","司机装卸","走高速"};
	
	public RemarkDialog(@NonNull Context context) {
		this(context, null);
	}
	
	/**
	 * 构造器
	 * @param context       上下文
	 * @param remark        备注内容
	 */
	public RemarkDialog(Context context, @Nullable String remark) {
		this(context, remark, 0);
	}
	
	/**
	 * 构造器
	 * @param context       上下文
	 * @param remark        备注内容
	 * @param textCount     限制输入的字数
	 */
	public RemarkDialog(Context context, @Nullable String remark, int textCount) {
		this(context, remark, textCount, true);
	}
	
	/**
	 * 	构造器
	 * @param remark 	备注信息
	 * @param textCount	限制输入的字数
	 * @param showLabel 	是否显示label
	 */
	public RemarkDialog(Context context, @Nullable String remark, int textCount, boolean showLabel) {
		super(context, R.style.CustomDialogNoTitle);
		
		// The content view must be set before findView, because findViewById searches that layout.
		this.setContentView(R.layout.dialog_remark);
		DialogUtil.setDialogPath(this, -1, -2, true, Gravity.BOTTOM);
		this.setCanceledOnTouchOutside(true);
		
		this.context     = context;
		this.remark      = remark;
		this.textCount   = textCount;
		this.showLabel   = showLabel;
		// findView must run before initView, which uses the views it assigns.
		findView();
		initView();
	}
	
	/**
	 * 查找控件
	 */
	private void findView() {
		txtCancel   = (TextView) this.findViewById(R.id.txtCancel);
		txtEnter    = (TextView) this.findViewById(R.id.txtEnter);
		edtRemark   = (EditText) this.findViewById(R.id.edtRemark);
		fllLabels   = (FlowLayout) this.findViewById(R.id.fllLabels);
		
		txtCancel.setOnClickListener(this);
		txtEnter.setOnClickListener(this);
		
		// The emoji filter is installed here, before initView calls setFilters.
		EditTextUtils.emojiFilter(edtRemark);
	}
	
	/**
	 * 初始化控件
	 */
	private void initView() {
		if(textCount > 0) {
			// For example, textCount 50 caps the text at 50 characters. Because append goes
			// through the Editable's filters, tags appended later are also cut off at that limit.
			edtRemark.setFilters(new InputFilter[]{new LengthFilter(textCount) });
		}
		// A null or empty remark leaves the box empty, so the first tapped tag is added without a
		// leading comma.
		if(StringUtils.isNotEmpty(remark)) {
			edtRemark.setText(remark);
		}
		if (showLabel) {
			fllLabels.setVisibility(View.VISIBLE);
			if (labels != null && labels.length > 0) {
				for (String label : labels) {
					// Each tag is built in code with the same style, margins and padding, then
					// added to fllLabels in array order.
					final TextView txtLabel = new TextView(context);
					txtLabel.setText(label);
					txtLabel.setBackgroundResource(R.drawable.bg_grey_rect_round);
					txtLabel.setTextSize(12);
					txtLabel.setTextColor(context.getResources().getColor(R.color.text_tips_color));
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					params.gravity     = Gravity.CENTER;
					params.leftMargin  = ScreenUtils.dp2px(context, 8);
					params.rightMargin = ScreenUtils.dp2px(context, 8);
					params.bottomMargin= ScreenUtils.dp2px(context, 6);
					params.topMargin   = ScreenUtils.dp2px(context, 6);
					txtLabel.setLayoutParams(params);

					txtLabel.setPadding(ScreenUtils.dp2px(context, 8), ScreenUtils.dp2px(context, 4),
							ScreenUtils.dp2px(context, 8), ScreenUtils.dp2px(context, 4));
					txtLabel.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The duplicate check is a substring test on the whole text, so a tag
							// is also rejected when the user has typed those characters
							// themselves.
							if (edtRemark.getText().toString().contains(txtLabel.getText().toString())){
								ToastUtil.tosatMessage((Activity)context,"请勿重复选择");
								return;
							}
							// Tags are comma-separated: with the box empty, tapping tag A gives
							// "A"; tapping B next gives "A,B".
							if (StringUtils.isNotEmpty(edtRemark.getText().toString())) {
								edtRemark.append("," + txtLabel.getText().toString());
							}else {
								edtRemark.append(txtLabel.getText().toString());
							}
						}
					});
					fllLabels.addView(txtLabel);
				}
			}
		}else {
			// The cast assumes the edit box sits in a LinearLayout. Without tags, the box is
			// enlarged to 200dp and the tag area is made INVISIBLE, so it still keeps its space.
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)edtRemark.getLayoutParams();
			layoutParams.height = ScreenUtils.dp2px(context, 200);
			edtRemark.setLayoutParams(layoutParams);
			fllLabels.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == R.id.txtCancel) {//点击取消
			dismiss();
		} else if(id == R.id.txtEnter) {//点击确定
			if(remarkCallBack != null) {
				// The remark is trimmed before delivery, so surrounding spaces never reach the
				// callback.
				remarkCallBack.remarkMsg(edtRemark.getText().toString().trim());
				dismiss();
			}
		}
	}

	/**
	 *  设置回调监听器
	 * @param remarkCallBack   回调监听器
	 */
	public void setRemarkCallBack(RemarkCallBack remarkCallBack) {
		this.remarkCallBack = remarkCallBack;
	}

	/**
	 * 回调接口
	 */
	public interface RemarkCallBack{
		/**
		 * 	获取备注输入框中的内容
		 * @param remarkMsg		备注框中的内容
		 */
		void remarkMsg(String remarkMsg);
	}
}
