/*
 * Lets the user search teams by name and pick one to apply to join. The fragment is its own
 * RequestProxy for the paginated list parent. A tap on the search button stores the typed keyword,
 * then either shows the blank view for an empty keyword or starts a refresh. The refresh calls
 * back into onRequestData, which builds an EnterpriseDTO from the stored keyword and page and
 * passes the reply to requestSuccess and requestFinish. The overridden showBlank fills the two tip
 * views once a search has been made, and tapping a result opens the join-apply screen and closes
 * the host activity.
 */
package com.tormevik.android.megatron.app.laset;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.widget.RequestSearchView;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.PaginationListFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.laset.info.EnterpriseDTO;
import com.tormevik.android.megatron.app.bean.laset.info.EnterpriseVO;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.laset.adapter.SearchTeamAdapter;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.common.resource.util.StringUtils;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.List;

/**
 * 查找团队页面
 */
public class SearchTeamFragment extends PaginationListFragment<EnterpriseVO> implements PaginationListFragment.RequestProxy {

    private RequestSearchView searchView; //搜索框
    private QMUILinearLayout searchButtonLayout; //搜索按钮布局
    private TextView firstTipView;
    private TextView secondTipView;
    private SearchTeamAdapter searchAdapter;
    /**
     * Stays null until the first search tap. showBlank relies on that null to keep the default
     * blank view before any search, and buildRequestDto reads the current value for every page
     * request.
     */
    private String searchKeyword;

    /**
     * 创建实例
     */
    public static SearchTeamFragment newInstance() {
        return new SearchTeamFragment();
    }

    private void bindListener(){
        searchAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // position indexes the fragment's own data list, so that list and the adapter's
                // rows must stay in step.
                EnterpriseVO enterpriseVO = getDataList().get(position);
                //跳转到团队加入申请页面
                AppRouterTool.gotoTeamJoinApplyActivity(activity, enterpriseVO.getEntId(), enterpriseVO.getName());
                // The host activity is finished right after the join-apply screen is opened, so
                // going back from that screen does not return to this search.
                activity.finish();
            }
        });
        //搜索事件
        searchButtonLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy methodProxy;

            @Override
            public void onClick(View v) {
                //防重复点击
                if (methodProxy == null) {
                    methodProxy = new ClickMethodProxy();
                }
                // The proxy gets this call identifier and the clicked view and decides whether
                // this click repeats an earlier one. When it returns true, the click is dropped
                // before any work is done.
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/laset/SearchTeamFragment$3",
                        "onClick", new Object[]{v});
                if (methodProxy.onClickProxy(param)) {
                    return;
                }
                //关闭输入法
                hideSoftInputMethod();
                // The keyword is captured only at tap time, so text typed afterwards does not
                // change later page requests until the button is pressed again.
                searchKeyword = searchView.getText().toString();
                //输入关键字不为空则进行查询
                if(StringUtils.isEmpty(searchKeyword)){
                    // An empty keyword sends no request. Because searchKeyword is now an empty
                    // string rather than null, showBlank still fills in the tips, with no name
                    // inserted.
                    showBlank(true);
                }else{
                    // The refresh flag is set just before the reload, and onRequestData clears it
                    // again as soon as a request is issued.
                    setRefresh(true);
                    refreshListView();
                }
            }
        });
    }


    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        //设置数据适配器
        searchAdapter = new SearchTeamAdapter(activity);
        // Hands the adapter to the list parent, which then owns the data list read in the item
        // click handler.
        setAdapter(searchAdapter);
        // Registers this fragment as the page loader, so each load done by the parent calls
        // onRequestData.
        setRequestProxy(this);
    }

    /**
     * 请求数据
     * @param pageIndex  加载的是第几页的数据
     * @param pageSize   页面的大小
     */
    @Override
    public void onRequestData(final int pageIndex, int pageSize) {
        // Clears the flag set by the search tap once a request actually goes out.
        setRefresh(false);
        RetrofitManager.createUnicronService()
                .getEnterpriseInfo(buildRequestDto(pageIndex,pageSize))
                .enqueue(new MegatronCallback<List<EnterpriseVO>>(activity) {
                    @Override
                    public void onFailure(TormevikBase<List<EnterpriseVO>> tormevikBase) {
                        showMessage(tormevikBase.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        // Runs after success or failure alike and reports the finished page index
                        // back to the list parent.
                        requestFinish(pageIndex);//请求结束
                    }

                    @Override
                    public void onSuccess(TormevikBase<List<EnterpriseVO>> tormevikBase) {
                        // The returned list goes to the parent together with the page index it was
                        // requested for.
                        requestSuccess(tormevikBase.getData(),pageIndex);
                    }
                });
    }

    /**
     * 绑定控件
     */
    private void bindViews(View view){
        searchView = view.findViewById(R.id.edtEntName);
        searchButtonLayout = view.findViewById(R.id.lltSearch);
        firstTipView = view.findViewById(R.id.tvTips1);
        secondTipView = view.findViewById(R.id.tvTips2);
        initRecyclerView();
        //利用post()方法延时让输入框获取到输入焦点
        searchView.post(new Runnable() {
            @Override
            public void run() {
                searchView.setFocusable(true);
                searchView.setFocusableInTouchMode(true);
                searchView.requestFocus();
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The parent's returned view is not used; the layout inflated on the next line is what
        // this fragment returns.
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_search_team, container, false);
        // bindViews must run before bindListener, because it finds searchButtonLayout and creates
        // searchAdapter, which bindListener then uses.
        bindViews(view);
        bindListener();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The screen opens on the blank view with no request. searchKeyword is still null here, so
        // the custom tips are not applied on this first call.
        showBlank(true);
        setRefresh(false);
    }

    /**
     * 显示空白图时的回调
     * show为true时，表示需要显示空白图
     * @param show
     */
    @Override
    public void showBlank(boolean show) {
        super.showBlank(show);
        // A null keyword means no search has been made yet, so only the parent's default blank
        // view is shown.
        if (show && searchKeyword != null) {
            setBlankImageResource(R.drawable.bg_search_team_no_data);
            // A space is put before a non-empty keyword, so typing abc inserts " abc" into the
            // format string, while an empty keyword inserts nothing.
            firstTipView.setText(String.format(getResources().getString(R.string.team_not_find_tips),
                    StringUtils.isNotEmpty(searchKeyword) ? " " + searchKeyword : searchKeyword));
            secondTipView.setText("该团队不存在");
        }
    }

    /**
     * 组装团队查询参数
     * @param pageIndex 页码
     * @param pageSize  页大小
     */
    private EnterpriseDTO buildRequestDto(int pageIndex,int pageSize) {
        EnterpriseDTO queryDTO = new EnterpriseDTO();
        queryDTO.setPageIndex(pageIndex);
        queryDTO.setPageSize(pageSize);
        // Each page request carries the keyword captured at the last search tap.
        queryDTO.setEnterpriseName(searchKeyword);
        return queryDTO;
    }

}
