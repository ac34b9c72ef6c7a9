/*
 * Shows a paged, keyword-searchable list of branch banks for one bank code and returns the tapped
 * branch to the calling activity. Registered as its own request proxy, it serves page requests in
 * onRequestData, querying the trade service with the current search text and bank code and passing
 * results to requestSuccess and requestFinish. Typing in the search view calls refreshListView,
 * and tapping an item sets RESULT_OK with that item under "branchBankListVO" and finishes the
 * activity.
 */
package com.tormevik.android.megatron.app.entpurse.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.widget.RequestSearchView;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.PaginationListFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.entpurse.BranchBankListVO;
import com.tormevik.android.megatron.app.entpurse.adapter.SelectBranchBankListAdapter;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;

import java.util.List;

/**
 * 选择支行银行列表Fragment
 *
 */
public class SelectBranchBankListFragment extends PaginationListFragment<BranchBankListVO>
        implements PaginationListFragment.RequestProxy {

    private View                  rootView;
    private SelectBranchBankListAdapter adapter;
    /**
     * Read from the arguments and sent with every page request; stays null when no arguments were
     * given.
     */
    private String                bankCode;  // 所属银行编号

    private RequestSearchView searchView;

    /**
     * 创建fragment
     *
     * @param bankCode 所属银行编号
     * @return 创建结果
     */
    public static SelectBranchBankListFragment newInstance(String bankCode) {
        SelectBranchBankListFragment fragment = new SelectBranchBankListFragment();
        Bundle args = new Bundle();
        // The code is stored with putSerializable and read back in initViews with getString, which
        // returns it because the stored value is a String.
        args.putSerializable("bankCode", bankCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_select_branch_bank_list, container, false);
        findViews();
        initViews();
        bindListener();
        return rootView;
    }

    /**
     * 查找控件
     */
    private void findViews() {
        searchView = findViewById(R.id.edtName);
    }

    /**
     * 初始化数数据
     */
    private void initViews() {
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            bankCode = arguments.getString("bankCode");
        }

        // The adapter and the request proxy are set here, before bindListener attaches the item
        // listener to this same adapter.
        adapter = new SelectBranchBankListAdapter(activity);
        setAdapter(adapter);
        setRequestProxy(this);
    }

    /**
     * 绑定控件监听器
     */
    private void bindListener() {
        searchView.setOnTextChangedListener(new RequestSearchView.OnTextChangedListener() {
            @Override
            public void onTextChanged(String keyword) {
                // Each text change reloads the list; onRequestData reads the keyword again from
                // the search view.
                refreshListView();
            }
        });

        adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // The tapped row's item becomes the activity result and the activity closes, so
                // the screen picks exactly one branch.
                BranchBankListVO branchBankListVO = adapter.getDataByPosition(position);
                Intent intent = new Intent();
                intent.putExtra("branchBankListVO",branchBankListVO);
                activity.setResult(Activity.RESULT_OK,intent);
                activity.finish();
            }
        });
    }

    @Override
    public void onRequestData(final int pageIndex, int pageSize) {
        // The keyword is captured when the request starts so the response can be compared with the
        // text when it arrives.
        final String keyword = searchView.getText().toString();
        RetrofitManager.createTradeService().getBranchBankList(keyword,bankCode, pageIndex, pageSize)
                .enqueue(new MegatronCallback<List<BranchBankListVO>>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<List<BranchBankListVO>> t) {
                        // A response for an outdated keyword, for example results for "A" arriving
                        // after the text became "AB", is dropped so it cannot overwrite the newer
                        // list; onFinish below is separate from this return.
                        if(!keyword.equals(searchView.getText().toString())){
                            return;
                        }
                        requestSuccess(t.getData(), pageIndex);
                    }

                    @Override
                    public void onFailure(TormevikBase<List<BranchBankListVO>> t) {
                        // A failure only shows the server message; page bookkeeping is handled
                        // through requestFinish in onFinish.
                        showMessage(t.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        requestFinish(pageIndex);
                    }
                });
    }

    /**
     * 查找控件
     *
     * @param viewId 控件id
     * @return 控件View
     */
    public final <T extends View> T findViewById(int viewId) {
        // rootView is assigned in onCreateView, so lookups before that would hit a null root.
        return rootView.findViewById(viewId);
    }
}
