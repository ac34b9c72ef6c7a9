/*
 * Shows a paged list of banks that can run in one of two modes, chosen by the "action" intent
 * extra. In select mode, which is also the default, the search bar is shown, and tapping a bank
 * returns it to the caller as the "bankListVO" extra with RESULT_OK. In support mode the search
 * bar is hidden. PaginationListFragment pulls each page through onRequestData, and every change to
 * the search text refreshes the list. A response is dropped when the search text has changed since
 * its request was sent.
 */
package com.tormevik.android.megatron.app.entpurse;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.widget.RequestSearchView;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.PaginationListFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.entpurse.BankListVO;
import com.tormevik.android.megatron.app.entpurse.adapter.SelectBankListAdapter;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;

import java.util.List;

/**
 * 银行列表
 *
 */
public class SelectBankListActivity extends CommonFragmentActivity implements PaginationListFragment.RequestProxy {

    /**
     * 支持的银行
     */
    public final static int ACTION_SUPPORT_BANK  = 1;

    /**
     * 选择银行
     */
    public final static int ACTION_SELECT_BANK   = 2;

    //活动执行操作
    private int action;

    private TextView titleView;
    private RequestSearchView searchView;
    private PaginationListFragment<BankListVO> bankListFragment;
    private SelectBankListAdapter bankListAdapter;
    private LinearLayout searchLayout;

    private void findViews() {
        titleView   = (TextView) findViewById(R.id.tvTitle);
        searchView  = (RequestSearchView) findViewById(R.id.edtName);
        searchLayout = (LinearLayout) findViewById(R.id.lltSearch);
    }

    private void initViews() {
        // A missing extra gives select mode; any value other than ACTION_SELECT_BANK, including
        // ACTION_SUPPORT_BANK, gives support mode with no search bar.
        action = getIntent().getIntExtra("action", ACTION_SELECT_BANK);
        if(action == ACTION_SELECT_BANK){
            searchLayout.setVisibility(View.VISIBLE);
            titleView.setText("选择银行");
        }else{
            searchLayout.setVisibility(View.GONE);
            titleView.setText("支持银行");
        }
        // action must already be set here, because setupListFragment passes it to the adapter.
        setupListFragment();
    }

    public void btnBarBack_Click(View view){
        // The keyboard is hidden before finishing, so it does not stay up over the previous
        // screen.
        hideSoftInputMethod();
        finish();
    }

    @Override
    protected void hideSoftInputMethod() {
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        // With no focused view there is no window token, so the keyboard is left as it is.
        if(getCurrentFocus()!=null){
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void bindListener() {
        searchView.setOnTextChangedListener(new RequestSearchView.OnTextChangedListener() {

            @Override
            public void onTextChanged(String text) {
                // Each text change triggers a refresh, which calls onRequestData with the new
                // keyword.
                bankListFragment.refreshListView();
            }
        });

        bankListAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {
                // The bank at the tapped position is returned to the caller, and the screen then
                // closes.
                BankListVO bankListVO = bankListAdapter.getDataByPosition(position);
                Intent intent = new Intent();
                intent.putExtra("bankListVO", bankListVO);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Receives the saved state before super.onCreate runs; initViews always builds and
        // attaches a new list fragment further down.
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_bank_list);
        findViews();
        initViews();
        bindListener();
    }

    private void setupListFragment() {
        // The adapter is built before bindListener, which attaches the item click listener to it,
        // so this order must stay.
        bankListAdapter = new SelectBankListAdapter(aty);
        bankListAdapter.setAction(action);
        bankListFragment = new PaginationListFragment.Builder<BankListVO>()
                .setRefreshAfterCreated(true)
                .setAdapter(bankListAdapter)
                .setRequestProxy(this)
                .build();
        // Attaches the list into the lltFragment container of this layout.
        bankListFragment.bindParent(this, R.id.lltFragment);
    }

    @Override
    public void onRequestData(int page, int pageSize) {
        // The keyword is captured at send time so the success callback can tell if the search text
        // has changed since.
        final String keyword = searchView.getText().toString();

        RetrofitManager.createTradeService().getBankList(keyword, page, pageSize)
                .enqueue(new MegatronCallback<List<BankListVO>>(aty) {
                    @Override
                    public void onFailure(TormevikBase<List<BankListVO>> response) {
                        showMessage(response.getMessage());
                    }

                    @Override
                    public void onSuccess(TormevikBase<List<BankListVO>> response) {
                        // Drops stale results: if the user typed "工" and then "工商" before the
                        // first reply came back, the "工" reply is ignored and the newer refresh
                        // fills the list; onFinish still runs for it.
                        if (!keyword.equals(searchView.getText().toString())) return;
                        List<BankListVO> bankListVOList = response.getData();
                        // Hands the data to the fragment with the page it was requested for.
                        bankListFragment.requestSuccess(bankListVOList,page);
                    }

                    @Override
                    public void onFinish() {
                        // Reports the end of the request for this page, whether it succeeded,
                        // failed or was dropped as stale.
                        bankListFragment.requestFinish(page);
                    }
                });
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(aty);
    }
}
