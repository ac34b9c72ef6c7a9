/*
 * Centered dialog showing a title and a ListView. The constructor runs in a fixed order: set the
 * content view, center the window through DialogUtil, look up the title and list, wire the item
 * click, then apply the title. Tapping a row passes the adapter's item and its position to the
 * optional OnDialogItemClickListener and then dismisses the dialog. Rows come from setAdapter, or
 * from setSimpleDialogAdapter, which installs a text-only DialogItem adapter and returns it for
 * the caller to fill.
 */
package cn.rongcloud.im.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.rongcloud.im.R;

import com.tormevik.android.common.resource.adapter.EasyAdapter;

/**
 * 居中弹出的列表Dialog
 * 如果继承，必须在super后使用{@link #setSimpleDialogAdapter()}或{@link #setAdapter(ListAdapter)}设置Adapter才可正常使用
 */
public class MiddleListDialog extends Dialog {

	protected ListView listView;
	protected TextView tvTitle;

	private OnDialogItemClickListener listener;

	public MiddleListDialog(Context context) {
		this(context,"");
	}

	public MiddleListDialog(Context context,String title) {
		super(context, R.style.CustomDialogNoTitle);
		// The layout must be installed before findViews, because findViewById searches it and
		// would return null before this call.
		this.setContentView(R.layout.middle_dialog);

		// WRAP_CONTENT sizing means the dialog grows with its title and rows.
		DialogUtil.setMiddleDialog(this);

		findViews();
		initViews();
		bindListener();
		setTitle(title);
	}

	private void bindListener() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The listener runs before dismiss; with no listener a tap just closes the dialog.
				if(listener!=null)
					listener.OnDialogItemClick(parent.getItemAtPosition(position),position);
				dismiss();
			}
		});
	}

	private void findViews() {
		tvTitle=(TextView)this.findViewById(R.id.dialog_tvtitle);
		listView=(ListView) this.findViewById(R.id.dialog_listview);
	}

	private void initViews() {
	}

	public void setAdapter(ListAdapter adapter){
		// Subclasses call this after super(...), when listView has already been looked up.
		listView.setAdapter(adapter);
	}

	public void setOnDialogItemClickListener(OnDialogItemClickListener listener){
		this.listener=listener;
	}

	public static interface OnDialogItemClickListener{
		public void OnDialogItemClick(Object o,int index);
	}

	/**
	 * 如果不想自定义数据源，此处提供一个本子类可用的Adapter。并把此Adapter返回给调用者
	 * 
	 * @return
	 */
	public SimpleDialogAdapter setSimpleDialogAdapter(){
		SimpleDialogAdapter adapple=new SimpleDialogAdapter(getContext());
		setAdapter(adapple);
		return adapple;
	}

	public static interface DialogItem{
		public String getText();
	}

	public static class DialogItemImpl implements DialogItem{

		private String str;

		public DialogItemImpl(String str){
			this.str=str;
		}

		@Override
		public String getText() {
			return str;
		}

	}

	private class SimpleDialogAdapter extends EasyAdapter<DialogItem, SimpleDialogAdapter.ViewHolder>{

		public SimpleDialogAdapter(Context context) {
			super(context, R.layout.bottomdialog_item);
		}

		@Override
		public void fillViewContent(DialogItem dialogItem,
				ViewHolder viewHolder, int position) {
			// Each row shows only the item's getText().
			viewHolder.tev.setText(dialogItem.getText());
		}

		@Override
		public ViewHolder newViewHolder(View view) {
			ViewHolder vh=new ViewHolder();
			vh.tev=(TextView)view.findViewById(R.id.tev);
			return vh;
		}

		class ViewHolder{
			TextView tev;
		}

	}

	/**
	 * Overloads Dialog.setTitle(CharSequence); String arguments pick this version, which writes to
	 * the custom title view instead of the window title.
	 */
	public void setTitle(String titl){
		// The null guard covers a layout without dialog_tvtitle.
		if(tvTitle!=null)
			tvTitle.setText(titl);
	}
}
