/*
 * Picks phone contacts, one or several, and returns them to the caller under the "data" extra. On
 * open, a background task wipes the local contact table, re-imports mobile numbers from the device
 * contacts provider, then runs an empty search to fill the list. Each search edit starts another
 * background query, and a result is shown only if the search box still holds the keyword it was
 * run for. In multi-select mode the selection is kept in the DAO, which both the count label and
 * the confirm action read back.
 */
package com.tormevik.android.megatron.app.lagarage;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tormevik.android.common.resource.widget.SimpleSearchView;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.PhoneContact;
import com.tormevik.android.megatron.app.db.dao.PhoneContactDao;
import com.tormevik.android.megatron.app.lagarage.adapter.SelectContactAdapter;
import com.tormevik.android.megatron.app.ui.cityselect.util.PingYinUtil;
import com.tormevik.android.common.resource.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class LASelectContactActivity extends CommonActivity {

	/**
	 * 单选
	 */
	public final static int SINGLE_SELECT = 1;
	/**
	 * 多选
	 */
	public final static int MORE_SELECT = 2;

	private TextView titleView;
	private SimpleSearchView searchView;
	private ListView contactListView;
	private LinearLayout moreSelectLayout;
	private TextView selectedCountView;

	private SelectContactAdapter contactAdapter;
	private String searchKeyWord;
	/**
	 * Read from the "action" intent extra; a value other than SINGLE_SELECT or MORE_SELECT leaves
	 * the multi-select bar as the layout sets it and makes row clicks do nothing.
	 */
	private int selectMode;
	private PhoneContactDao phoneContactDao;

	private void bindListener() {
		contactListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Indexes the adapter's current list, which the latest accepted search replaced.
				PhoneContact phoneContact = contactAdapter.getDataList().get(position);
				if (selectMode == SINGLE_SELECT) {
					returnSingleContact(phoneContact);
				} else if (selectMode == MORE_SELECT) {
					selectContact(phoneContact);
				}
			}
		});

		searchView.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Trimmed so that onPostExecute, which trims the box text too, can compare the
				// two.
				searchKeyWord = searchView.getText().toString().trim();
				searchContacts(searchKeyWord);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	/**
	 * Counts selections from the DAO rather than the adapter; a count of zero clears the label.
	 */
	private void updateSelectedCount() {
		long selectCount = phoneContactDao.getAllSelectedPhoneContactCount();
		if (selectCount == 0) {
			selectedCountView.setText("");
		} else {
			selectedCountView.setText(selectCount + "个联系人");
		}
	}

	private void findViews() {
		titleView = (TextView) findViewById(R.id.tevtitle);
		searchView = (SimpleSearchView) findViewById(R.id.edtSearch);
		contactListView = (ListView) findViewById(R.id.lvContact);
		moreSelectLayout = (LinearLayout) findViewById(R.id.lltSlectContactMore);
		selectedCountView = (TextView) findViewById(R.id.tvSelectedContact);
	}

	private void initViews() {
		titleView.setText("选择联系人");
		selectMode = getIntent().getIntExtra("action", SINGLE_SELECT);
		phoneContactDao = new PhoneContactDao(aty);
		contactAdapter = new SelectContactAdapter(aty);
		contactListView.setAdapter(contactAdapter);
		if (selectMode == SINGLE_SELECT) {
			moreSelectLayout.setVisibility(View.GONE);
		} else if (selectMode == MORE_SELECT) {
			moreSelectLayout.setVisibility(View.VISIBLE);
			contactAdapter.setIsMoreSelect(true);
		}
		loadContacts();
	}

	/**
	 * The keyword goes in through setKeyWord rather than execute arguments, and doInBackground
	 * ignores its params. Tasks are never cancelled, so several may run at once.
	 */
	private void searchContacts(String searchText) {
		SearchContactsTask task = new SearchContactsTask();
		task.setKeyWord(searchText);
		task.execute();
	}

	/*筛选出选中的条目返回*/
	private void returnSelectedContacts(
			ArrayList<PhoneContact> selectedPhoneContactList) {	
		Intent intent = new Intent();
		// Multi-select returns an ArrayList under the same "data" key that single-select uses for
		// one PhoneContact, so the caller must know which mode it asked for.
		intent.putExtra("data",selectedPhoneContactList);
		setResult(Activity.RESULT_OK, intent);
		this.finish();
	}

	private void returnSingleContact(PhoneContact phoneContact) {
		Intent intent = new Intent();
		intent.putExtra("data",phoneContact);
		setResult(Activity.RESULT_OK, intent);
		this.finish();
	}

	
	
	/**
	 * 获取手机联系人
	 */
	private void importPhoneContacts() {
		// Runs on the ImportContactsTask background thread; a null cursor imports nothing.
		Cursor cur = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null); 
		if (cur != null) {
			String number;
			String name;
			String pinYin;
			while (cur.moveToNext()) {
				int nameIndex = cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);  
				int numberIndex = cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);  
				number = cur.getString(numberIndex);
				// Numbers are normalised by splitMobile first, and only those isPhone accepts are
				// stored, so other rows are skipped.
				number = StringUtils.splitMobile(number);
				if (!StringUtils.isPhone(number)) {// 不是手机号码则跳过
					continue;
				}
				name = cur.getString(nameIndex);
				
				pinYin = PingYinUtil.getAllPingYin(name);
				// Names with no pinyin get "#" so every stored contact has a non-empty pinYin
				// value.
				if(StringUtils.isEmpty(pinYin)){
					pinYin = "#";
				}
				
				PhoneContact phoneContact = new PhoneContact();
				phoneContact.setName(name);
				phoneContact.setPhoneNumber(number);
				phoneContact.setPinYin(pinYin);
				phoneContactDao.create(phoneContact);
			}
			cur.close();
		}
	}

	private void loadContacts() {
		new ImportContactsTask().execute();
	}

	private void selectContact(PhoneContact phoneContact) {
		phoneContactDao.updatePhoneContactSelected(phoneContact);
		contactAdapter.notifyDataSetChanged();
		updateSelectedCount();
	}

	public void ONCLICK_SELECT_CONTACT_MORE(View v) {
		// Nothing is returned when no contact is selected or the DAO yields null; in both cases
		// the screen stays open.
		long selectCount = phoneContactDao.getAllSelectedPhoneContactCount();
		if (selectCount == 0) {
			showMessage("请选择联系人");
		} else {
			ArrayList<PhoneContact> selectedPhoneContactList = phoneContactDao.querySelectedPhoneContactList();
			if(selectedPhoneContactList == null){
				return;
			}
			returnSelectedContacts(selectedPhoneContactList);
		}
	}
	
	public void btnBarBack_Click(View v) {
		finish();
	}
	
	class SearchContactsTask extends AsyncTask<String, Void, List<PhoneContact>> {

		private String keyWord;

		@Override
		protected List<PhoneContact> doInBackground(String... params) {
			return phoneContactDao.queryPhoneContactList(keyWord);
		}

		@Override
		protected void onPostExecute(List<PhoneContact> phoneList) {
			String searchText = searchView.getText().toString().trim();
			// Drops stale results: typing "zh" then "zha" starts two tasks, and if the "zh" result
			// arrives after the box reads "zha", it is ignored.
			if (searchText.equals(keyWord)) {
				// A null query result becomes an empty list, so the adapter is emptied rather than
				// left showing old rows.
				if (phoneList == null) {
					phoneList = new ArrayList<PhoneContact>();
				}
				contactAdapter.clearFirstPYMap();
				contactAdapter.setDataList(phoneList);
				contactAdapter.notifyDataSetChanged();
			}
		}

		public void setKeyWord(String keyWord) {
			this.keyWord = keyWord;
		}

	}

	class ImportContactsTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			// Clearing first means each opening rebuilds the table from the device contacts
			// instead of adding to the rows already stored.
			phoneContactDao.deleteAll();
			importPhoneContacts();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			getLoadDialog().dismiss();
			// The empty keyword passes the stale-result check only if the box is still empty; if
			// the user typed meanwhile, the text watcher's own search fills the list.
			searchContacts("");
		}

		@Override
		protected void onPreExecute() {
			// The dialog stays up for the whole wipe and import and is dismissed in onPostExecute.
			getLoadDialog().show();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_contact);
		findViews();
		initViews();
		bindListener();
	}
	
	
}
