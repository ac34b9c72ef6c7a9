/*
 * Shows a list of text choices in a bottom dialog with a Cancel button. The constructor sets the
 * content layout and hands the dialog to DialogUtil.setBottomDialog. It then looks up the views,
 * attaches the adapter and wires the listeners in that order, since each step uses fields set by
 * the one before. Callers fill the list through either setDataList overload and may register an
 * OnDialogItemClickListener. Tapping a row reports its text, its DialogItem and its index, then
 * closes the dialog; Cancel only closes it.
 */
package com.tormevik.android.megatron.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.tormevik.android.common.resource.adapter.EasyAdapter;
import com.tormevik.android.megatron.app.resources.R;
import com.tormevik.android.megatron.app.view.dialog.DialogUtil;

import java.util.ArrayList;
import java.util.List;

public class BottomDialog extends Dialog {
	private ListView lvContent;
	private Button btnCancel;
	
	private OnDialogItemClickListener listener;
	
	private BottomDialogAdapter adapter;
	public BottomDialog(Context context) {
		super(context,R.style.CustomDialogNoTitle);
		setContentView(R.layout.bottom_dialog);
		DialogUtil.setBottomDialog(this);
		findViews();
		initViews();
		bindListener();
	}
	
	private void bindListener(){
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The listener is optional; with none set, tapping a row still dismisses the
				// dialog.
				if(listener != null){
					// The item is read from the adapter at the tapped position, so the reported
					// text is what that DialogItem's getText returns at click time.
					listener.OnDialogItemClick(adapter.getItem(position).getText(), adapter.getItem(position),position);
				}
				dismiss();
			}
		});
	}
	
	private void findViews(){
		lvContent = (ListView) findViewById(R.id.lvContent);
		btnCancel = (Button) findViewById(R.id.btnCancel);
	}
	
	private void initViews(){
		adapter = new BottomDialogAdapter(getContext());
		lvContent.setAdapter(adapter);
	}
	
	public void setDataList(List<DialogItem> datalist){
		adapter.setDataList(datalist);
	}
	
	public void setOnDialogItemClickListener(OnDialogItemClickListener listener){
		this.listener = listener;
	}
	
	public void setDataList(String... datalist) {
		// A null or empty array returns early and keeps the rows already shown rather than
		// clearing them; for example, setDataList() with no arguments changes nothing.
		if (datalist == null || datalist.length == 0) {
			return;
		}
		
		// Each string is wrapped in a DialogItemImpl so both overloads give the adapter the same
		// item type; a null element becomes an item whose text is null.
		List<DialogItem> dialogItems = new ArrayList<DialogItem>(datalist.length);
		for (String item : datalist) {
			dialogItems.add(new DialogItemImpl(item));
		}
		
		adapter.setDataList(dialogItems);
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * newViewHolder caches the single TextView of the bottomdialog_item row, and fillViewContent
	 * writes the item's text into it.
	 */
	private class BottomDialogAdapter extends EasyAdapter<DialogItem, BottomDialogAdapter.ViewHolder> {

		public BottomDialogAdapter(Context context) {
			super(context, R.layout.bottomdialog_item);
		}

		@Override
		public void fillViewContent(DialogItem data, ViewHolder viewHolder, final int position) {
			viewHolder.tev.setText(data.getText());
		}

		@Override
		public ViewHolder newViewHolder(View view) {
			ViewHolder holder = new ViewHolder();
			holder.tev = (TextView) view.findViewById(R.id.tev);
			return holder;
		}

		class ViewHolder {
			TextView tev;
		}
	}
	
	public interface DialogItem{
		String getText();
	}
	
	
	public interface OnDialogItemClickListener{
		void OnDialogItemClick(String value,DialogItem item, int position);
	}
	
	/**
	 * Minimal DialogItem holding a fixed string, used by the String varargs overload of
	 * setDataList.
	 */
	public static class DialogItemImpl implements DialogItem{
		private String str;
		
		public DialogItemImpl(String str){
			this.str = str;
		}
		
		public String getText() {
			return str;
		}
	}
}
