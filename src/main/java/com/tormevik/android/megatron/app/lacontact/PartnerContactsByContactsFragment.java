/*
 * Lets the user pick phone-book contacts to add as partner contacts, then either returns them to
 * the calling activity or submits them to the server. After READ_CONTACTS is granted, an AsyncTask
 * reads the phone numbers in the background, marks numbers that appear in the phoneList argument
 * as already added, and fills allContacts. The search box swaps the adapter between allContacts
 * and a filtered copy. Tapping a row toggles it in selectedContacts, keyed by phone. The confirm
 * button builds DTOs from that map and, depending on isSavedLocal, either sets an activity result
 * or calls addCoopContacts.
 */
package com.tormevik.android.megatron.app.lacontact;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.recyclerview.FullyLinearLayoutManager;
import com.tormevik.android.common.resource.widget.SimpleSearchView;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.CustomerContactsInfo;
import com.tormevik.android.megatron.app.bean.laset.info.AddCoopContactDTO;
import com.tormevik.android.megatron.app.bean.laset.info.AddCoopContactListDTO;
import com.tormevik.android.megatron.app.lacontact.adapter.CustomerContactsAdapter;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.permission.PermissionCallback;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PartnerContactsByContactsFragment extends CommonFragment{

    /**
     * Numbers that markAddedContacts flags as already added, so those rows cannot be selected.
     */
    private ArrayList<String> phoneList; //待排除的已存在列表

    private TextView hintText;
    private SimpleSearchView searchView;
    private RecyclerView contactsRecycler;
    private Button commitButton;

    private CustomerContactsAdapter contactsAdapter;

    /**
     * Created in initViews and handed to the adapter as-is, so filling it in onPostExecute
     * followed by a notify refreshes the list.
     */
    private List<CustomerContactsInfo> allContacts;
    /**
     * When true, the selection goes back to the caller in the intent instead of being posted to
     * the server.
     */
    private boolean isSavedLocal;
    /**
     * Keyed by phone number, so two rows with the same number share one entry; selecting both
     * keeps only the last one put.
     */
    private Map<String, CustomerContactsInfo> selectedContacts = new HashMap<>();

    /**
     * Decides whether an empty list shows the no-data text or the permission text.
     */
    private boolean hasContactsPermission = false;
    private String coopEntId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_partner_contacts, container, false);
        findViews(view);
        initViews();
        bindListener();
        return view;
    }
    /**
     * Returns the selection under the key "addCoopContactList"; the list built here is an
     * ArrayList, which satisfies the Serializable cast.
     */
    private void returnSelectedContacts() {
        Intent intent = new Intent();
        List<AddCoopContactListDTO> list = buildContactDtoList();
        intent.putExtra("addCoopContactList", (Serializable) list);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    /**
     * Wraps the selected contacts with the partner id from the arguments for the server request.
     */
    private AddCoopContactDTO buildAddCoopContactDTO() {
        AddCoopContactDTO addCoopContactDTO = new AddCoopContactDTO();
        addCoopContactDTO.setType(2);
        addCoopContactDTO.setEntId(coopEntId);
        addCoopContactDTO.setContactsList(buildContactDtoList());
        return addCoopContactDTO;
    }

    /**
     * Iterates over the map values, so the order follows HashMap iteration rather than the order
     * of selection.
     */
    private List<AddCoopContactListDTO> buildContactDtoList() {
        List<AddCoopContactListDTO> contactsList = new ArrayList<>();
        List<CustomerContactsInfo> list = new ArrayList<>(selectedContacts.values());
        for (CustomerContactsInfo info : list) {
            AddCoopContactListDTO dto = new AddCoopContactListDTO();
            dto.setMobile(info.getPhone());
            dto.setName(info.getName());
            contactsList.add(dto);
        }
        return contactsList;
    }

    /**
     * Phone.CONTENT_URI returns one row per phone number, so a contact with two valid numbers
     * becomes two entries; returns null if the query gives no cursor.
     */
    private List<CustomerContactsInfo> readPhoneContacts(){
        Cursor cursor = activity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
        if(cursor != null){
            List<CustomerContactsInfo> result = new ArrayList<>();
            while(cursor.moveToNext()){
                String number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                // The number is normalised before validation, and only numbers that pass isPhone
                // are kept and stored in that form.
                number = StringUtils.splitMobile(number);
                if(StringUtils.isPhone(number)){
                    //联系人名字
                    String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                    CustomerContactsInfo info = new CustomerContactsInfo();
                    info.setName(name);
                    info.setPhone(number);
                    result.add(info);
                }
            }
            cursor.close();

            return result;
        }
        return null;
    }

    /**
     * Runs the contacts query off the main thread; the result is applied in onPostExecute on the
     * main thread.
     */
    private void loadContactsAsync() {
        new ContactsLoadTask().execute();
    }

    class ContactsLoadTask extends AsyncTask<Void, Void, List<CustomerContactsInfo>> {

        @Override
        protected List<CustomerContactsInfo> doInBackground(Void... params) {
            // Marking happens in the background as well, before any row reaches the adapter.
            List<CustomerContactsInfo> contactsList = readPhoneContacts();
            markAddedContacts(contactsList, phoneList);
            return contactsList;
        }

        @Override
        protected void onPostExecute(List<CustomerContactsInfo> result) {
            // Cleared first, so a null result leaves an empty list and updateEmptyState shows the
            // hint.
            allContacts.clear();
            if (result != null) {
                allContacts.addAll(result);
                contactsAdapter.notifyDataSetChanged();
            }
            updateEmptyState();
        }
    }

    /**
     * Case-sensitive substring match on name or phone. For example, keyword "138" keeps a contact
     * with phone "13812345678". The result holds the same objects, so checked flags carry over
     * between searches.
     */
    private List<CustomerContactsInfo> filterContacts(String keyword){
        List<CustomerContactsInfo> result = new ArrayList<>();
        for(CustomerContactsInfo info : allContacts){
            boolean isMetProcessing = (StringUtils.isNotEmpty(info.getName()) && info.getName().contains(keyword)) //名字匹配
                    || (StringUtils.isNotEmpty(info.getPhone()) && info.getPhone().contains(keyword)); //手机号匹配
            if(isMetProcessing){
                result.add(info);
            }
        }
        return result;
    }

    private void submitCoopContacts() {
        getLoadDialog().show();
        AddCoopContactDTO addCoopContactDTO = buildAddCoopContactDTO();
        // The load dialog is dismissed in onFinish, which is expected to run on both success and
        // failure.
        RetrofitManager.createUnicronService().addCoopContacts(addCoopContactDTO).enqueue(new MegatronCallback<Void>(activity) {
            @Override
            public void onFailure(TormevikBase<Void> response) {
                showMessage(response.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }

            @Override
            public void onSuccess(TormevikBase<Void> response) {
                showMessage("添加成功");
                // Sets RESULT_OK with no data, unlike returnSelectedContacts, which attaches the
                // list.
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        });
    }

    /**
     * An empty keyword restores the full list, and its empty state uses the permission or no-data
     * text rather than the search text.
     */
    private void applySearchFilter(String keyword) {
        if (StringUtils.isNotEmpty(keyword)) {
            List<CustomerContactsInfo> filteredList = filterContacts(keyword);
            contactsAdapter.setDataList(filteredList);
            updateSearchEmptyState(filteredList);
        } else {
            contactsAdapter.setDataList(allContacts);
            updateEmptyState();
        }
        contactsAdapter.notifyDataSetChanged();
    }

    private void bindListener() {
        //点击搜索框
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the trimmed view text, so whitespace-only input counts as empty and shows
                // all contacts.
                String keyword = searchView.getText().toString().trim();
                applySearchFilter(keyword);
            }
        });

        //选中item
        contactsAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {
                // The position refers to whichever list the adapter currently shows, full or
                // filtered.
                List<CustomerContactsInfo> contactsList = contactsAdapter.getDataList();
                CustomerContactsInfo info = contactsList.get(position);

                // Rows already marked as added ignore taps, so they never enter selectedContacts.
                if(!info.isAdd()){
                    if (info.isChecked()) {
                        info.setChecked(false);
                        selectedContacts.remove(info.getPhone());
                    } else {
                        info.setChecked(true);
                        selectedContacts.put(info.getPhone(), info);
                    }

                    updateCommitButton();

                    // Redraws every row; change animations are turned off in initViews, so this
                    // does not cause a visible flash.
                    contactsAdapter.notifyItemRangeChanged(0, contactsAdapter.getItemCount());
                }
            }
        });

        //点击确定
        commitButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/PartnerContactsByContactsFragment$4",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // Rechecks the selection with a toast, because the button stays clickable even
                // when styled as disabled.
                if (checkParams(true)) {
                    if (isSavedLocal) {
                        returnSelectedContacts();
                    } else {
                        submitCoopContacts();
                    }
                }
            }
        });
    }

    /**
     * The only rule is that at least one contact is selected; showToast is false when the method
     * is used just to restyle the button.
     */
    private boolean checkParams(boolean showToast) {

        String hint = "";
        boolean effective = true;
        if (selectedContacts.size() == 0) {
            effective = false;
            hint = "请选择最少一个联系人";
        }
        if (!effective && showToast) {
            showMessage(hint);
        }
        return effective;
    }

    /**
     * 查找所有控件
     *
     * @param view 当前fragment view
     */
    private void findViews(View view) {
        hintText = view.findViewById(R.id.tvHint);
        searchView = view.findViewById(R.id.edtSearch);
        contactsRecycler = view.findViewById(R.id.rcyList);
        commitButton = view.findViewById(R.id.btnCommit);
    }

    /**
     * 初始化部分控件
     */
    private void initViews() {
        // Arguments come from newInstance; without a bundle, coopEntId and phoneList stay null and
        // isSavedLocal stays false.
        Bundle bundle = getArguments();
        if (bundle != null) {
            coopEntId = bundle.getString("coopEntId");
            isSavedLocal = bundle.getBoolean("isSavedLocal", false);
            phoneList = (ArrayList<String>) bundle.getSerializable("phoneList");
        }
        searchView.setHint("输入手机号码或姓名");
        contactsAdapter = new CustomerContactsAdapter(activity);
        allContacts = new ArrayList<>();
        contactsAdapter.setDataList(allContacts);
        // Stable ids together with the change-animation setting keep full-range item updates from
        // animating.
        contactsAdapter.setHasStableIds(true);
        contactsRecycler.setAdapter(contactsAdapter);
        contactsRecycler.setLayoutManager(new FullyLinearLayoutManager(activity));
        contactsRecycler.setNestedScrollingEnabled(false);
        ((SimpleItemAnimator) contactsRecycler.getItemAnimator()).setSupportsChangeAnimations(false);

        // Shows the permission text until access is granted; the callback handles only the granted
        // case, so a denial leaves this text in place.
        hintText.setVisibility(View.VISIBLE);
        hintText.setText("请打开通讯录权限");

        requestPermissions(new PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                hasContactsPermission = true;
                hintText.setVisibility(View.GONE);
                loadContactsAsync();
            }
        }, Manifest.permission.READ_CONTACTS);
        // The selection map is empty here, so the button starts in the disabled style.
        updateCommitButton();
    }

    /**
     * 初始化Fragment参数
     *
     * @return PartnerContactsByContactsFragment
     */
    public static PartnerContactsByContactsFragment newInstance(String coopEntId, ArrayList<String> phoneList, boolean isSavedLocal) {
        // Stores the values under the same keys that initViews reads back.
        PartnerContactsByContactsFragment fragment = new PartnerContactsByContactsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("coopEntId", coopEntId);
        bundle.putSerializable("phoneList", phoneList);
        bundle.putBoolean("isSavedLocal", isSavedLocal);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Used for the unfiltered list; the text depends on whether the permission was granted.
     */
    private void updateEmptyState() {
        if (allContacts.size() == 0) {
            hintText.setVisibility(View.VISIBLE);
            if (hasContactsPermission) {
                hintText.setText("暂无数据");
            } else {
                hintText.setText("请打开通讯录权限");
            }
            contactsRecycler.setVisibility(View.GONE);
        } else {
            hintText.setVisibility(View.GONE);
            contactsRecycler.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Changes only the look of the button; clicks are still gated by checkParams(true).
     */
    private void updateCommitButton() {
        if (checkParams(false)) {
            commitButton.setBackgroundResource(R.drawable.btn_bg_primary_style);
            commitButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            commitButton.setBackgroundResource(R.drawable.btn_bg_disable);
            commitButton.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    /**
     * Skips empty entries in phoneList and stops at the first matching number for each contact;
     * does nothing if either list is null.
     */
    private void markAddedContacts(List<CustomerContactsInfo> allContacts, ArrayList<String> phoneList) {
        if (allContacts != null && phoneList != null) {
            for (CustomerContactsInfo customerContactsInfo : allContacts) {
                for (String phone : phoneList) {
                    if(StringUtils.isNotEmpty(phone)){
                        if (phone.equals(customerContactsInfo.getPhone())) {
                            customerContactsInfo.setAdd(true);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Gives a search result with no matches its own message, separate from the empty-list texts.
     */
    private void updateSearchEmptyState(List<CustomerContactsInfo> contactsList) {
        if (contactsList.size() == 0) {
            hintText.setVisibility(View.VISIBLE);
            hintText.setText("没有搜索到相关结果");
            contactsRecycler.setVisibility(View.GONE);
        } else {
            hintText.setVisibility(View.GONE);
            contactsRecycler.setVisibility(View.VISIBLE);
        }
    }
}
