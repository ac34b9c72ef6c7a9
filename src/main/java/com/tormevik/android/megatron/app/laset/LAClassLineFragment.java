/*
 * Shows a paged, searchable list of class lines loaded through the Unicron service.
 * CommonListFragment asks for each page through onRequestData. Typing or pressing search stores
 * the text in keyword and refreshes the list, and each reply is checked against the keyword it was
 * sent with. Row clicks either open the edit screen after a permission check or fetch one line's
 * full details and put them in place of that row. An authority check at setup decides whether the
 * blank view's add button and the row edit controls are shown.
 */
package com.tormevik.android.megatron.app.laset;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.widget.SimpleSearchView;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonListFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.RequestAuthorityTaskCallback;
import com.tormevik.android.megatron.app.bean.laset.info.EntClassLineVo;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.laresource.util.CodePermissionUtil;
import com.tormevik.android.megatron.app.laset.adapter.LAClassLineAdapter;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.List;

/**
 * 常用班线管理
 */
public class LAClassLineFragment extends CommonListFragment<EntClassLineVo> implements CommonListFragment.RequestProxy {

    /**
     * Action codes are passed through requestClassLine to its success callback, and only
     * ACTION_OPEN_WAY_POINTS changes the list there.
     */
    private static final int ACTION_OPEN_WAY_POINTS = 1; // 开启途经站信息
    private static final int ACTION_CREATE_TASK = 2; // 生成订单派车

    private SimpleSearchView searchView;
    /**
     * Shown only when a search with a non-empty keyword returns no rows, and it takes the place of
     * the blank view.
     */
    private TextView noSearchResultText;

    /**
     * Created in setAdapter during initViews, so code that uses it must run after that.
     */
    private LAClassLineAdapter adapter;
    /**
     * Lives inside the blank view and is assigned in setupBlankView, which must run before
     * refreshAuthority's finish callback sets its visibility.
     */
    private Button addButton;
    /**
     * Holds the current search text and is null until the first search. It is sent with every page
     * request and compared against each reply's captured keyword.
     */
    private String keyword;

    public static LAClassLineFragment newInstance() {
        return new LAClassLineFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // The view from super is discarded and this fragment's own layout is returned.
        // bindListener comes last because it needs both searchView from findViews and adapter from
        // initViews.
        super.onCreateView(inflater, container, savedInstanceState);
        View contentView = inflater.inflate(R.layout.fragment_la_class_line, container, false);
        findViews(contentView);
        initViews();
        bindListener();
        return contentView;
    }

    /**
     * 请求班线详细信息
     */
    private void requestClassLine(String guid, final int index, final int action) {
        // A blank guid returns before the load dialog is shown, so no dialog is left open.
        if (StringUtils.isEmpty(guid)) {
            return;
        }
        // This dialog is dismissed in the callback's onFinish.
        getLoadDialog().show();
        RetrofitManager.createUnicronService()
                .getClassLineInfo(guid)
                .enqueue(new MegatronCallback<EntClassLineVo>(activity) {

                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                    }

                    @Override
                    public void onSuccess(TormevikBase<EntClassLineVo> response) {
                        EntClassLineVo classLineVo = response.getData();
                        if (action == ACTION_OPEN_WAY_POINTS) {
                            // The fetched object replaces the whole row with the open flag set,
                            // and then the full list is redrawn.
                            classLineVo.setIsOpenNetwork(true);
                            adapter.getDataList().set(index, classLineVo);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(TormevikBase<EntClassLineVo> response) {
                        showMessage(response.getMessage());
                    }
                });
    }

    private void bindListener() {
        // Returning false leaves the editor's default handling of the action in place.
        searchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideSoftInputMethod();
                    search(searchView.getText().toString().trim());
                }
                return false;
            }
        });
        // Every edit starts a new search, so one request can go out per keystroke. The keyword
        // check in onRequestData drops replies for text that has since changed.
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                search(s.toString().trim());
            }
        });

        // This fragment supplies the pages through onRequestData.
        setRequestProxy(this);
        adapter.setOnItemViewClickListener(new LAClassLineAdapter.OnItemViewClickListener() {
            @Override
            public void onEditClickListener(final int index) {
                // The editor opens only after the code permission check passes. It gets mode 2 and
                // the row's guid, while the blank view's add button passes 1 and null.
                CodePermissionUtil.judgeCodePermissionByButtonCode(activity, "y0000", new CodePermissionUtil.CodePermissionCallBack() {
                    @Override
                    public void onCodePermissionSuccess() {
                        EntClassLineVo classLineVo = adapter.getItem(index);
                        AppRouterTool.addClassLine(LAClassLineFragment.this, 2, classLineVo.getGuid());
                    }
                });
            }

            @Override
            public void onOpenWayPoints(int index) {
                // This fetches full details for the row, and the row is replaced only when the
                // reply succeeds.
                requestClassLine(adapter.getItem(index).getGuid(), index, ACTION_OPEN_WAY_POINTS);
            }

            @Override
            public void onCreateTaskListener(int index) {
                EntClassLineVo classLineVo = adapter.getItem(index);
                requestClassLine(classLineVo.getGuid(), index, ACTION_CREATE_TASK);
            }
        });
    }

    private void search(String key) {
        // The keyword is stored before the refresh, so the onRequestData that the refresh triggers
        // sends the new text.
        setKeyword(key);
        refreshListView();
    }

    private void setupBlankView() {
        // Inflated without a parent and handed to the base class as the content shown when the
        // list is empty.
        View blankView = LayoutInflater.from(activity).inflate(R.layout.blank_address_db, null);
        setBlankContent(blankView);

        ImageView setImageAddressDB = (ImageView) blankView.findViewById(R.id.imvAddressDB);
        TextView setTextAddressDB = (TextView) blankView.findViewById(R.id.tvAddressDB);
        addButton = (Button) blankView.findViewById(R.id.btnAdd);
        setImageAddressDB.setImageResource(R.drawable.icon_blank_classline);
        setTextAddressDB.setText("您还没添加常用线路?");
        addButton.setText("添加常用线路");
        addButton.setOnClickListener(new View.OnClickListener() {
            // Created on the first click and kept for the life of this listener so successive
            // clicks can be compared. When it returns true the click is ignored.
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                // 防止重复点击
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/laset/LAClassLineFragment$4",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                CodePermissionUtil.judgeCodePermissionByButtonCode(activity,
                        "y0000", new CodePermissionUtil.CodePermissionCallBack() {
                            @Override
                            public void onCodePermissionSuccess() {
                                AppRouterTool.addClassLine(LAClassLineFragment.this, 1, null);
                            }
                        });
            }
        });
    }

    private void refreshAuthority() {
        // The doing callback collects the authority results, and the finish callback applies them
        // to the views.
        startRequestAuthorityTask(new RequestAuthorityTaskCallback() {
            @Override
            public void requestAuthorityDoing() {
                addAuthority("y0000", AuthorityUtil.isHaveButtonAuthority(activity, "y0000"));
                addAuthority("y0000", AuthorityUtil.isHaveButtonAuthority(activity, "y0000"));
            }

            @Override
            public void requestAuthorityFinish() {
                // The add button and the row edit controls both follow the result stored under
                // "y0000".
                addButton.setVisibility(isHaveAuthority("y0000") ? View.VISIBLE : View.GONE);
                adapter.setShowEdit(isHaveAuthority("y0000"));
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * This only stores the value, and search calls refreshListView to fetch with it.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void findViews(View contentView) {
        searchView = (SimpleSearchView) contentView.findViewById(R.id.edtSearch);
        noSearchResultText = (TextView) contentView.findViewById(R.id.tvNoSearchResult);

    }

    public void initViews() {
        // The adapter is created first and the blank view second, because refreshAuthority's
        // finish callback uses both adapter and addButton.
        setAdapter();
        setupBlankView();
        refreshAuthority();
    }

    @Override
    public void onRequestData(final int page, final int pageSize) {
        // Captured at send time, because the keyword field can change before the reply arrives.
        final String currentKeyword = keyword;

        RetrofitManager.createUnicronService()
        .getClassLineList(page, pageSize, keyword)
        .enqueue(new MegatronCallback<List<EntClassLineVo>>(activity) {

            @Override
            public void onFinish() {
                // Replies for a keyword the user has since changed are dropped, so older results
                // never overwrite newer ones. For example, if "ab" is sent and the user then types
                // "abc", the "ab" reply is ignored. A null keyword only matches a null current keyword.
                if (!TextUtils.equals(currentKeyword, keyword)) {
                    return;
                }
                // Runs only for a reply that matches the current keyword.
                requestFinish();

                // With no rows and no keyword, the base class's blank view with the add prompt is
                // left as it is. With no rows for a keyword such as "x", the blank view is hidden
                // and the no-result text is shown. Any rows hide the no-result text.
                if (adapter.getDataList().size() == 0) {
                    if (StringUtils.isEmpty(currentKeyword)) {
                        noSearchResultText.setVisibility(View.GONE);
                    } else {
                        setBlankVisibility(View.GONE);
                        noSearchResultText.setVisibility(View.VISIBLE);
                    }
                } else {
                    noSearchResultText.setVisibility(View.GONE);
                }

            }

            @Override
            public void onSuccess(TormevikBase<List<EntClassLineVo>> response) {
                // Rows for an outdated keyword are dropped so they are not put into the list of a
                // newer search.
                if (!TextUtils.equals(currentKeyword, keyword)) {
                    return;
                }
                List<EntClassLineVo> classLineList = response.getData();
                // The rows and their page number are handed to the base class, which updates the
                // adapter.
                requestSuccess(classLineList, page);
            }

            @Override
            public void onFailure(TormevikBase<List<EntClassLineVo>> response) {
                // Failure messages are shown without the keyword check, so a failed outdated
                // request still shows its message.
                showMessage(response.getMessage());
            }
        });

    }

    public void setAdapter() {
        // The adapter starts with null data, and rows come from requestSuccess.
        adapter = new LAClassLineAdapter(activity, null);
        adapter.setItemBackgroundResource(R.color.white);
        setAdapter(adapter);
    }

}
