/*
 * Lets the user type a 10-character waybill number, shows it character by character in a grid, and
 * returns it to the caller once the server accepts it. On creation, the field is prefilled with
 * today's date as yyMMdd, and the enterprise code is fetched asynchronously into entCode. Each
 * text change pushes the current text to the adapter. Reaching ten characters sends entCode plus
 * the text for validation. A successful validation sets RESULT_OK with the full number under the
 * taskOrderNo extra and finishes; otherwise focus and the keyboard are brought back to the input.
 */
package com.tormevik.android.megatron.app.lamuck;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntQRCodeDetail;
import com.tormevik.android.megatron.app.lamuck.adapter.EnterTaskOrderNoAdapter;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.common.resource.util.ScreenUtils;

import java.util.Date;

/**
 * 手动输入运单号
 */
public class LAEnterTaskOrderNoActivity extends CommonActivity {

	private TextView titleView;
	private RecyclerView orderNoList;
	private EditText inputEdit;
	private EnterTaskOrderNoAdapter adapter;

	private TextView yunmaiCodeView;// 运脉码
	/**
	 * Set only when the enterprise code request returns data, and used as the prefix of every
	 * number sent for validation.
	 */
	private String entCode;// 企业标识码

	/**
	 * Created while the activity is built, so runnables posted to it run on the thread that
	 * created the activity.
	 */
	private Handler handler = new Handler();

	private void bindListener() {
		inputEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				// The whole text is passed each time, so the grid follows deletions as well as
				// additions.
				adapter.setOrderNo(editable + "");
				adapter.notifyDataSetChanged();

				// Only exactly ten characters triggers validation, e.g. the prefilled 240315 plus
				// four typed digits; shorter text only updates the grid.
				if (editable.length() == 10) {
					validateTaskOrderNo(entCode + editable);
				}
			}
		});

		adapter.setOnItemClickListener(new EnterTaskOrderNoAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// Tapping any cell, whatever its position, focuses the input and opens the
				// keyboard so typing continues there.
				InputMethodManager manager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				inputEdit.requestFocus();
				manager.showSoftInput(inputEdit, 0);
			}
		});
	}

	private void findViews() {
		titleView = (TextView) this.findViewById(R.id.tevtitle);
		orderNoList = (RecyclerView) this.findViewById(R.id.rvTaskOrderNo);
		inputEdit = (EditText) this.findViewById(R.id.etInput);
		yunmaiCodeView = (TextView) this.findViewById(R.id.tvEntYunmaiCode);
	}

	public void btnBarBack_Click(View view) {
		closePage();
	}

	@Override
	public void onBackPressed() {
		closePage();
	}

	private void closePage() {
		hideSoftInputMethod();
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_enter_task_order_no);
		findViews();
		initViews();
		bindListener();
	}

	/**
	 * 加载平台企业标识码
	 */
	private void loadEntQrCode() {
		RetrofitManager.createUnicronService().getQrCodeDetails().enqueue(new MegatronCallback<EntQRCodeDetail>(activity) {
			@Override
			public void onSuccess(TormevikBase<EntQRCodeDetail> retMsgInfo) {
				EntQRCodeDetail entity = retMsgInfo.getData();
				if(entity != null){
					entCode = entity.getCode();
					yunmaiCodeView.setText(entCode);
				}
			}

			@Override
			public void onFailure(TormevikBase<EntQRCodeDetail> retMsgInfo) {
				showMessage(retMsgInfo.getMessage());
			}
		});
	}

	private void initViews() {
		titleView.setText("手动输入");

		// Ten columns, one cell per character of the number.
		GridLayoutManager layoutManager = new GridLayoutManager(this, 10, LinearLayoutManager.VERTICAL, false);
		orderNoList.setLayoutManager(layoutManager);
		orderNoList.addItemDecoration(new SpaceItemDecoration(5));
		adapter = new EnterTaskOrderNoAdapter(this);
		orderNoList.setAdapter(adapter);

		// The watcher is attached only later in bindListener, so setting this text does not reach
		// the adapter by itself; the adapter is updated by hand below.
		String date = DateUtil.convertDateFormat(new Date(), "yyMMdd");
		inputEdit.setText(date);
		// Puts the cursor at the end so typed digits are appended after the date.
		inputEdit.setSelection(date.length());

		adapter.setOrderNo(date);
		adapter.notifyDataSetChanged();

		loadEntQrCode();
	}

	/**
	 * 验证运单号
	 */
	private void validateTaskOrderNo(final String taskOrderNo) {
		getLoadDialog().show();
		RetrofitManager.createMuckService()
				.validateTaskNo(taskOrderNo)
				.enqueue(new MegatronCallback<Void>(activity) {
					// Lets onFinish tell whether the request was accepted, so the keyboard is
					// reopened only when it was not.
					private boolean succeeded;
					@Override
					public void onSuccess(TormevikBase<Void> retMsgInfo) {
						succeeded = true;
						// The caller receives the prefixed number, not just the typed text.
						setResult(Activity.RESULT_OK, new Intent().putExtra("taskOrderNo", taskOrderNo));
						finish();
					}

					@Override
					public void onFailure(TormevikBase<Void> retMsgInfo) {
						showMessage(retMsgInfo.getMessage());
					}

					@Override
					public void onFinish() {
						getLoadDialog().dismiss();
						if(!succeeded){
							// Focus and keyboard are requested after a 100 ms delay through the
							// handler rather than at once.
							handler.postDelayed(new Runnable() {
								@Override
								public void run() {
									inputEdit.requestFocus();
									InputMethodManager manager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
									manager.showSoftInput(inputEdit, 0);
								}
							}, 100);
						}
					}
				});
	}

	private class SpaceItemDecoration extends RecyclerView.ItemDecoration {

		private int spacePx;

		public SpaceItemDecoration(int space) {
			this.spacePx = ScreenUtils.dpToPx(aty, space);
		}

		@Override
		public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
			// Only the right edge gets space, so cells are separated horizontally and no vertical
			// gap is added.
			outRect.right = spacePx;
		}
	}


}
