/*
 * Shows a popup list of enterprise search results under an anchor view. search sends the request
 * and remembers the newest key, so that only the reply for that key replaces the list. The list or
 * a no-result view is shown depending on whether the reply was empty. bindRootView lets
 * showAsDropDown take the page's width before the popup is shown. A tap on a result starts
 * LAAddEntActivity with that enterprise's id and name, then closes the popup.
 */
package com.tormevik.android.megatron.app.lalogin.regist;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tormevik.android.common.resource.adapter.EasyAdapter;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.resource.util.ToastUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntSearchedVO;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Results of the enterprise search on the join-a-team screen. A key of digits is taken as the
 * enterprise number, anything else as a name. Tapping a result opens the join request for it.
 */
class SearchEntPopup extends PopupWindow {

    private final Activity activity;
    private final ListView listView;
    private final View noResultView;
    private final SearchedEntAdapter adapter;
    /**
     * Optional; when unset or not yet laid out, the popup keeps its width from construction.
     */
    private View rootView;
    /**
     * The newest key sent; replies are compared against it.
     */
    private String searchKey;

    SearchEntPopup(Activity activity) {
        // The content is inflated without a parent; the popup starts full width and only as tall
        // as its content.
        super(LayoutInflater.from(activity).inflate(R.layout.popup_search_ent_business, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.activity = activity;
        View contentView = getContentView();
        listView = (ListView) contentView.findViewById(R.id.lvEntBusiness);
        noResultView = contentView.findViewById(R.id.lltNoSearchResult);
        adapter = new SearchedEntAdapter(activity);
        // A list is set up front so that a reply can clear and fill it straight away.
        adapter.setDataList(new ArrayList<EntSearchedVO>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EntSearchedVO ent = adapter.getItem(position);
                Intent intent = new Intent(SearchEntPopup.this.activity, LAAddEntActivity.class);
                intent.putExtra("entid", ent.getEntId());
                intent.putExtra("entName", ent.getEntName());
                SearchEntPopup.this.activity.startActivity(intent);
                // Dismissed after the new screen is started, so the results do not stay open
                // behind it.
                dismiss();
            }
        });
        // A transparent background drawable is set; taps outside the popup are not given to it.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(false);
    }

    /**
     * The page the results cover: the popup takes its width.
     */
    void bindRootView(View rootView) {
        this.rootView = rootView;
    }

    void search(final String key) {
        // Stored before sending, so a slower reply for an earlier key is recognised as old when it
        // arrives.
        searchKey = key;
        String keyword = key;
        String number = "";
        // For "12345", number is "12345" and keyword is ""; for "abc", keyword is "abc" and number
        // is "".
        if (StringUtils.isNumber(key)) {
            number = key;
            keyword = "";
        }
        RetrofitManager.createUnicronService().searchByEnt(keyword, number)
                .enqueue(new MegatronCallback<List<EntSearchedVO>>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<List<EntSearchedVO>> result) {
                        // A reply for an older key is dropped.
                        if (!key.equals(searchKey)) {
                            return;
                        }
                        List<EntSearchedVO> list = result.getData();
                        // The old results are cleared first, so a null or empty reply ends with an
                        // empty list and the no-result view.
                        adapter.getDataList().clear();
                        if (list != null) {
                            adapter.getDataList().addAll(list);
                        }
                        adapter.notifyDataSetChanged();
                        boolean empty = adapter.getCount() == 0;
                        listView.setVisibility(empty ? View.GONE : View.VISIBLE);
                        noResultView.setVisibility(empty ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFailure(TormevikBase<List<EntSearchedVO>> result) {
                        // Failures are not checked against the current key; the list keeps what it
                        // showed before.
                        ToastUtil.showToast(activity, result.getMessage());
                    }
                });
    }

    @Override
    public void showAsDropDown(View anchor) {
        // A width of 0 means the page has not been laid out yet, so the current width is kept.
        if (rootView != null && rootView.getWidth() > 0) {
            setWidth(rootView.getWidth());
        }
        // Calling this again while the popup is showing only updates the width; the popup is not
        // shown a second time.
        if (!isShowing()) {
            super.showAsDropDown(anchor);
        }
    }

    private static class SearchedEntAdapter extends EasyAdapter<EntSearchedVO, SearchedEntAdapter.ViewHolder> {

        SearchedEntAdapter(Activity activity) {
            super(activity, R.layout.adapter_audit_ent_searched);
        }

        @Override
        public ViewHolder newViewHolder(View rootView) {
            ViewHolder holder = new ViewHolder();
            holder.entNameView = (TextView) rootView.findViewById(R.id.tvEntName);
            holder.topDivider = rootView.findViewById(R.id.viewTopDivider);
            holder.bottomDivider = rootView.findViewById(R.id.viewBottomDivider);
            return holder;
        }

        @Override
        public void fillViewContent(EntSearchedVO data, ViewHolder holder, int position) {
            // Falls back to the name when the enterprise name is empty.
            holder.entNameView.setText(StringUtils.isNotEmpty(data.getEntName()) ? data.getEntName() : data.getName());
            // With three rows: row 0 shows both dividers, row 1 only the bottom one, and row 2
            // neither.
            holder.topDivider.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            holder.bottomDivider.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
        }

        static class ViewHolder {
            TextView entNameView;
            View topDivider;
            View bottomDivider;
        }
    }
}
