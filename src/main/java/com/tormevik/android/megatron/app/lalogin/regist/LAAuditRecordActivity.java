/*
 * Screen that shows audit records passed in the launching Intent under "entAuditVOs". It places
 * them in an LAAuditFragment inside R.id.lltFragment. When the list is missing or empty, no
 * fragment is added and only the title and back button remain. The back button just closes this
 * screen.
 */
package com.tormevik.android.megatron.app.lalogin.regist;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lalogin.info.EntAuditVO;

import java.io.Serializable;
import java.util.List;

/**
 * 审核记录的界面<br>
 * 
 */
public class LAAuditRecordActivity extends CommonFragmentActivity {

	/** 返回的按钮 */
	private Button backButton;
	/** title的text */
	private TextView titleView;

	/**
	 * 初始化的findview的方法<br>
	 */
	private void findViews() {
		backButton = (Button) findViewById(R.id.btnBarBack);
		titleView = (TextView) findViewById(R.id.tevtitle);
	}

	/**
	 * 显示审核界面的fragment的方法<br>
	 */
	private void showAuditFragment() {
		// 设置title显示为审核提示
		titleView.setText("审核提示");
		// 获取从上一个activity中传递过来的审核记录list
		List<EntAuditVO> entAuditVOs = (List<EntAuditVO>) getIntent().getSerializableExtra(
				"entAuditVOs");
		// 如果列表不为空的话
		if (entAuditVOs != null && entAuditVOs.size() != 0) {
			// 初始化一个AuditFragment
			LAAuditFragment auditFragment = new LAAuditFragment();
			// 将审核记录的list放入到bundle中
			Bundle bundle = new Bundle();
			// The list is cast to Serializable so it can go into the bundle under the same key
			// that LAAuditFragment reads.
			bundle.putSerializable("entAuditVOs", (Serializable) entAuditVOs);
			auditFragment.setArguments(bundle);
			// 显示审核记录fragment
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.lltFragment, auditFragment).commit();
		}

	}

	/**
	 * 设置监听事件的方法<br>
	 */
	private void setListeners() {
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			// Blanks the support library's saved-fragments entry in the restore bundle after
			// super.onCreate has run.
			savedInstanceState.putParcelable("android:support:fragments", null);
		}
		setContentView(R.layout.activity_audit_record);
		findViews();
		// findViews must come first, since this sets text on titleView.
		showAuditFragment();
		setListeners();
	}

}
