/*
 * Lists networks from the server page by page and filters them by a keyword typed into the search
 * box. Each keyword change sets searchKeyword and asks the base list fragment to refresh, which
 * calls back into loadPage. Every reply captures the keyword it was sent for and is dropped if the
 * box has changed since, so only the newest search fills the list and sets the hint views. Two
 * permission checks decide whether the "add network" button shows and whether rows can be edited.
 * Both checks run again whenever a PersonOauthEvent arrives.
 */
package com.tormevik.android.megatron.app.laset;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.tormevik.android.common.resource.widget.SimpleSearchView;
import com.tormevik.android.megatron.app.CommonListFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.laset.info.Network;
import com.tormevik.android.megatron.app.eventbus.event.PersonOauthEvent;
import com.tormevik.android.megatron.app.laresource.navigator.LaResourceNavigator;
import com.tormevik.android.megatron.app.laset.adapter.NetworkAdapter;
import com.tormevik.android.megatron.app.msgutil.ApiClient;
import com.tormevik.android.megatron.app.msgutil.RequestCallback;
import com.tormevik.android.megatron.app.msgutil.RetMsgInfo;
import com.tormevik.android.megatron.app.util.PermissionUtil;
import com.tormevik.android.megatron.app.util.StringUtil;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.Serializable;
import java.util.List;

/**
 * 网点搜索界面
 *
 */
public class LANetworkFragment extends CommonListFragment<Network> implements CommonListFragment.PageLoader {

    private SimpleSearchView searchView;
    private TextView noResultHint;
    /**
     * Created in showEmptyView rather than bindViews, because the button lives in the inflated
     * empty-view layout.
     */
    private Button addButton;

    /**
     * The search currently in effect; null until the first search, and trimmed when set from the
     * search box.
     */
    private String searchKeyword;
    private NetworkAdapter adapter;

    public void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
    }

    public void bindViews(View view) {
        searchView = view.findViewById(R.id.edtSearch);
        noResultHint = view.findViewById(R.id.tvNoSearchResult);
    }

    /**
     * Order matters: showEmptyView must run before updatePermissions, which dereferences
     * addButton, and initAdapter must run first because updatePermissions also uses adapter.
     */
    public void initPage() {
        initAdapter();
        showEmptyView();
        updatePermissions();
    }

    public void initAdapter() {
        // 网点适配器初始化
        adapter = new NetworkAdapter(activity);
        adapter.setSelectable(false);
        setAdapter(adapter);
        // Hands the base list fragment the element type it should use for the page data passed to
        // addPageData.
        setDataType(new TypeToken<List<Network>>() {
        }.getType());
    }

    private void showEmptyView() {
        // Inflated without a parent so it can be handed to the base fragment as the list's empty
        // view; it shows an "add network" prompt.
        View emptyView = LayoutInflater.from(activity).inflate(R.layout.blank_address_db, null);
        setEmptyView(emptyView);

        ImageView imvAddressDB = emptyView.findViewById(R.id.imvAddressDB);
        TextView tvAddressDB = emptyView.findViewById(R.id.tvAddressDB);
        addButton = emptyView.findViewById(R.id.btnAdd);

        imvAddressDB.setImageResource(R.drawable.icon_blank_network);
        tvAddressDB.setText("您还没添加网点?");
        addButton.setText("添加网点");

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LaResourceNavigator.goToAddNetwork(activity, 1);
            }
        });
    }

    /**
     * The two permission codes are checked separately: the first controls whether the add button
     * is shown, the second whether adapter rows are editable. notifyDataSetChanged redraws rows so
     * the new editable flag takes effect on screen.
     */
    private void updatePermissions() {
        boolean isPermission = PermissionUtil.hasPermission(activity, "51905");
        boolean editable = PermissionUtil.hasPermission(activity, "51906");

        addButton.setVisibility(isPermission ? View.VISIBLE : View.GONE);

        adapter.setEditable(editable);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void loadPage(final int page, final int pageSize) {
        RequestParams requestParams = new RequestParams();
        // Snapshot of the keyword for this request; the callbacks below compare it with
        // searchKeyword to spot replies that arrived after the user typed something else.
        final String keyword = searchKeyword;

        requestParams.put("pageIndex", page);
        requestParams.put("pageSize", pageSize);
        requestParams.put("networkNameLike", searchKeyword);

        ApiClient apiClient = new ApiClient(activity);
        apiClient.get("unicron/ent/Ent/api/network/findPageList.htm", requestParams, new RequestCallback() {

            @Override
            public void onFailure(RetMsgInfo entity) {
                showMessage(entity.getMessage());
            }

            @Override
            public void onFinish() {
                // A reply for an older keyword must not end the loading state or change hints for
                // the newer request. A null keyword (no search yet) is checked the same way.
                if (!TextUtils.equals(keyword, searchKeyword)) {
                    return;
                }
                finishLoading();
                // An empty result has two cases. With no keyword, the empty view with its add
                // prompt stays and the no-result hint is hidden. With a keyword such as "north",
                // the empty view is hidden and "no result" is shown instead.
                if (adapter.getDataList().size() == 0) {
                    if (StringUtil.isEmpty((CharSequence) keyword)) {
                        noResultHint.setVisibility(View.GONE);
                    } else {
                        setEmptyViewVisibility(View.GONE);
                        noResultHint.setVisibility(View.VISIBLE);
                    }
                } else {
                    noResultHint.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSuccess(RetMsgInfo entity) {
                if (!TextUtils.equals(keyword, searchKeyword)) {
                    return;
                }
                // page tells the base fragment whether this reply starts a new list or extends the
                // current one.
                addPageData(entity.getData(), page);
            }
        });
    }

    /**
     * Delivered on the main thread, so it can change button visibility and the adapter directly.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onPersonOauthEvent(PersonOauthEvent event) {
        updatePermissions();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // bindViews must come first so the search view exists when bindListeners attaches to it.
        View fragmentView = inflater.inflate(R.layout.fragment_la_network, container, false);
        bindViews(fragmentView);
        initPage();
        bindListeners();
        return fragmentView;
    }

    private void bindListeners() {
        // 编辑输入框的软键盘事件
        searchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideSoftInputMethod();

                    // Trimmed the same way as in afterTextChanged, so pressing search repeats the
                    // same keyword and simply refreshes again.
                    String text = searchView.getText().toString().trim();
                    search(text);
                }
                // Returning false leaves the action unconsumed, so the default handling of the key
                // still runs.
                return false;
            }
        });

        // 编辑输入框的文本变化事件
        searchView.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String keyword = s.toString().trim();
                search(keyword);
            }
        });

        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list position is shifted down by one before indexing the data, so position 1
                // opens the first network in getDataList.
                LaResourceNavigator.goToNetworkDetails(LANetworkFragment.this, getDataList().get(position - 1));
            }
        });

        // Makes this fragment the source of pages, so refresh and paging in the base class end up
        // in loadPage.
        setPageLoader(this);
        
        adapter.setItemClickListener(new NetworkAdapter.ItemClickListener() {

            @Override
            public void onItemClick(int index) {
                // The adapter's own item callback opens the edit screen, passing the row's Network
                // as a Serializable extra under "Network".
                Intent intent = new Intent(activity, LAddNetwork.class);
                intent.putExtra("action", LAddNetwork.ACTION_EDIT_NETWORK);
                intent.putExtra("Network", (Serializable) adapter.getItem(index));
                activity.startActivity(intent);
            }
        });
    }

    /**
     * The keyword is stored before refresh so that loadPage sends it and the replies to older
     * requests fail the keyword check.
     */
    private void search(String keyword) {
        setSearchKeyword(keyword);
        refresh();
    }
}
