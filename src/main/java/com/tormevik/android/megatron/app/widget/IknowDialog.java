/*
 * Builds and shows a centered one-button message dialog from the iknowdialog layout: each
 * CreateIknowDialog variant inflates the layout, fills title and message, shows the dialog and
 * then installs the layout as the window content. The dialog and its title, message and button
 * views live in static fields, so each call replaces the previous ones, and setMessage and
 * setTiele act on the most recently created dialog. Calling those two before any dialog exists
 * fails with a NullPointerException on the null view. The static variant returns the dialog; the
 * instance variant returns nothing and runs an optional callback when the button is pressed.
 */
package com.tormevik.android.megatron.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tormevik.android.megatron.app.resources.R;

public class IknowDialog {
	static Dialog iknowdialog;
	static TextView tvTitle,tvMsg;
	static Button btn;
	Context mContent;;
	public static Dialog CreateIknowDialog(Context context, String title, String msg) {
		   LayoutInflater inflater = LayoutInflater.from(context);
		 View layout = inflater.inflate(R.layout.iknowdialog, null);// 得到加载view
		 RelativeLayout dialog_view =(RelativeLayout) layout.findViewById(R.id.dialog_view);// 获取整个布局
		 tvTitle = (TextView) layout.findViewById(R.id.dialog_title_tv);
		 tvMsg= (TextView) layout.findViewById(R.id.dialog_msg_tv);
		 btn=(Button) layout.findViewById(R.id.cancel_btn);
		 tvMsg.setText(msg);
		 tvTitle.setText(title);
		 iknowdialog=new Dialog(context, R.style.IknowDialogstyle);// 创建自定义样式dialog
		 iknowdialog.getWindow().setGravity(Gravity.CENTER);
		 iknowdialog.show();
		 iknowdialog.setCancelable(true);// 可以用“返回键”取消
		 iknowdialog.setCanceledOnTouchOutside(false);// 不可以点击外部取消
		 iknowdialog.getWindow().setContentView(dialog_view, new RelativeLayout.LayoutParams(
				 RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT));// 设置布局
		// A local copy is captured so the button dismisses the dialog made by this call even after
		// a later call overwrites the static iknowdialog field.
		final Dialog shownDialog = iknowdialog;
		btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				shownDialog.dismiss();
			}
		});
		 return iknowdialog;
	}
	public static void setMessage(String msg){
		tvMsg.setText(msg);
	}
	public static void setTiele(String title){
		tvTitle.setText(title);
	}
	
	
	
	public interface OnClickCallBack{
		public void onExecMethed();
	}
	
	/**
	 * 设置callback 后 Dialog 需要在外面传入 按钮的监听 
	 * @param context 上下文
	 * @param onClickCallBack  回调接口
	 */
	public void CreateIknowDialog(Context context, String title, String msg,final OnClickCallBack onClickCallBack) {
		   // Same construction as the static variant, including overwriting the shared static
		   // fields; it differs only in the button action.
		   LayoutInflater inflater = LayoutInflater.from(context);
		 View layout = inflater.inflate(R.layout.iknowdialog, null);// 得到加载view
		 RelativeLayout dialog_view =(RelativeLayout) layout.findViewById(R.id.dialog_view);// 获取整个布局
		 tvTitle = (TextView) layout.findViewById(R.id.dialog_title_tv);
		 tvMsg= (TextView) layout.findViewById(R.id.dialog_msg_tv);
		 btn=(Button) layout.findViewById(R.id.cancel_btn);
		 tvMsg.setText(msg);
		 tvTitle.setText(title);
		 iknowdialog=new Dialog(context, R.style.IknowDialogstyle);// 创建自定义样式dialog
		 iknowdialog.getWindow().setGravity(Gravity.CENTER);
		 iknowdialog.show();
		 iknowdialog.setCancelable(true);// 可以用“返回键”取消
		 iknowdialog.setCanceledOnTouchOutside(false);// 不可以点击外部取消
		 iknowdialog.getWindow().setContentView(dialog_view, new RelativeLayout.LayoutParams(
				 RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT));// 设置布局
		final Dialog shownDialog = iknowdialog;
		btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The dialog is dismissed before the callback runs; cancelling with the back key
				// closes it without calling the callback.
				shownDialog.dismiss();
				if(onClickCallBack!=null){
					onClickCallBack.onExecMethed();
				}
			}
		});
		
	}
}
