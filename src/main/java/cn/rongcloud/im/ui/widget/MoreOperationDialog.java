/*
 * Long-press action dialog built on MiddleListDialog whose rows are the integer codes CALL_PHONE,
 * SEND_MEESSAGE and COPY_NUMBER. MyAdapter turns each code into a label and an icon.
 * DefaultListener, installed by setDefaultListener, casts the clicked item back to its code and
 * dials the number, opens an SMS, or copies the number to the clipboard. It shows a toast instead
 * when no number was given. The three shorter constructors chain to the three-argument one, with
 * "请选择" as the default title and true as the default canAll.
 */
package cn.rongcloud.im.ui.widget;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.rongcloud.im.R;

import com.tormevik.android.common.resource.adapter.EasyAdapter;
import com.tormevik.android.common.resource.util.SystemTool;

import java.util.Arrays;

/**
 * 长按更多操作弹框
 */
public class MoreOperationDialog extends MiddleListDialog {
	/**
	 * The codes serve as the adapter's data items and as the keys of the switches in
	 * DefaultListener and MyAdapter, so a new action needs an entry in the data list and a case in
	 * both switches.
	 */
	public static final int CALL_PHONE = 0;// 拨打电话
	public static final int SEND_MEESSAGE = 1;// 发短信
	public static final int COPY_NUMBER = 2; // 复制号码

	public MoreOperationDialog(Context context) {
		this(context, "请选择", true);
	}

	public MoreOperationDialog(Context context, boolean canAll) {
		this(context, "请选择", canAll);
	}

	public MoreOperationDialog(Context context, String title) {
		this(context, title, true);
	}
	
	public MoreOperationDialog(Context context,String title,boolean canAll){
		super(context,title);
		// This runs after super(), which has already found listView, so setAdapter below has a
		// list to attach to.
		MyAdapter ma = new MyAdapter(getContext());
		if (canAll) {
		    ma.setDataList(Arrays.asList(CALL_PHONE,SEND_MEESSAGE,COPY_NUMBER));
		}else{
			ma.setDataList(Arrays.asList(CALL_PHONE,SEND_MEESSAGE,COPY_NUMBER));
		}
		setAdapter(ma);
	}

    /**
     * 为该对话框设置默认事件。 该方法应当在调用show方法之前使用。
     * 
     * @param context
     *           上下文。
     * @param phoneNumber
     *           电话号码。
     */
    public void setDefaultListener(Context context, String phoneNumber) {
        // Replaces any listener set earlier through setOnDialogItemClickListener, because the base
        // dialog keeps only one; the base then dismisses after the listener runs.
        setOnDialogItemClickListener(new DefaultListener(context, phoneNumber));
    }

    private class DefaultListener implements OnDialogItemClickListener {
        private Context context;
        private String phoneNumber;

        public DefaultListener(Context context, String phoneNumber) {
            this.context = context;
            this.phoneNumber = phoneNumber;
        }

        @Override
        public void OnDialogItemClick(Object obj, int index) {
            // The cast relies on the items being Integer, as MyAdapter's data are; an adapter
            // holding other item types would throw ClassCastException here.
            int actionCode = (Integer) obj;
            switch (actionCode) {
                case CALL_PHONE:
                    // Only null counts as missing; an empty phone number is passed on to the
                    // dialer.
                    if (phoneNumber != null) {
                        SystemTool.goToDialingInterface(context, phoneNumber);
                    }else{
                    	showMessage(R.string.no_phone_number_available);
                    }
                    break;
                case SEND_MEESSAGE:
                	if (phoneNumber != null) {
                		// An empty string is passed as the SMS body.
                		SystemTool.sendSMS(context, phoneNumber, "");
                	}else{
                		showMessage(R.string.no_phone_number_available);
                	}
                    break;
                case COPY_NUMBER:
                	if (phoneNumber != null) {
                		// The number is placed on the system clipboard as plain text through the
                		// android.content ClipboardManager.
                		ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);   
                		cm.setText(phoneNumber);
                		// This toast uses a literal string while the missing-number case uses a
                		// string resource, so both showMessage overloads are needed.
                		showMessage("号码已复制");
                	}else{
                		showMessage(R.string.no_phone_number_available);
                	}
                    break;
            }
        }
        
		public void showMessage(int resId) {
			Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
		}

		public void showMessage(String message) {
			Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
		}
    }

	private static class MyAdapter extends EasyAdapter<Integer, MyAdapter.ViewHolder> {
		public MyAdapter(Context context) {
			super(context, R.layout.more_operation_dialog_item);
		}

		static class ViewHolder {
			private ImageView imgPic;
			private TextView tevAction;
		}

		@Override
		public void fillViewContent(Integer actionCode, ViewHolder holder,
				int position) {
			// Codes other than the three cases leave the row's text and icon untouched.
			switch (actionCode) {
			case CALL_PHONE:
				holder.tevAction.setText("拨打电话");
				// The icon is set as the ImageView's background, not its image source.
				holder.imgPic.setBackgroundResource(R.drawable.more_operation_phone);
				break;
			case SEND_MEESSAGE:
				holder.tevAction.setText("发短信");
				holder.imgPic.setBackgroundResource(R.drawable.more_operation_message);
				break;
			case COPY_NUMBER:
				holder.tevAction.setText("复制号码");
				holder.imgPic.setBackgroundResource(R.drawable.more_operation_copy);
				break;
			}
		}

		@Override
		public ViewHolder newViewHolder(View view) {
			ViewHolder viewHolder = new ViewHolder();
			// Each row of more_operation_dialog_item needs both imgPic and tevAction, because
			// fillViewContent writes to both without null checks.
			viewHolder.imgPic = (ImageView) view.findViewById(R.id.imgPic);
			viewHolder.tevAction = (TextView) view.findViewById(R.id.tevAction);
			return viewHolder;
		}
	}

}
