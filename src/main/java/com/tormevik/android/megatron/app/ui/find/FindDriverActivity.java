/*
 * Lists driver resumes for the current enterprise in a paged list hosted by
 * PaginationListFragment, with a filter dialog, a viewed/maximum resume counter, and bottom
 * entries leading to the collected and purchased resume screens. The fragment calls back into
 * onRequestData for each page. That method builds a ResumeListDTO from the current filterDTO,
 * sends it, reports success and completion back to the fragment, and also re-reads the counter.
 * filterDTO is the shared state: the dialog edits a clone, and only a confirmed selection replaces
 * it, restyles the filter control and reloads the list. The contents of the bottom bar depend on
 * two permission codes fetched asynchronously.
 */
package com.tormevik.android.megatron.app.ui.find;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.find.BuyResumePaySucceedEvent;
import com.tormevik.android.megatron.app.bean.find.FindDriverFilterDTO;
import com.tormevik.android.megatron.app.bean.find.OnRequestResumeMaxAndViewNumCallBack;
import com.tormevik.android.megatron.app.bean.find.ResumeListDTO;
import com.tormevik.android.megatron.app.bean.find.ResumeListVO;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.ui.common.CommonFragmentActivity;
import com.tormevik.android.megatron.app.ui.common.PaginationListFragment;
import com.tormevik.android.megatron.app.ui.find.adapter.FindDriverListAdapter;
import com.tormevik.android.megatron.app.ui.find.dialog.FindDriverFilterDialog;
import com.tormevik.android.megatron.app.ui.find.util.FindFreeResumeUtil;
import com.tormevik.android.megatron.app.ui.find.util.FindUtil;
import com.tormevik.android.megatron.app.util.AppMenuNameUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 找司机
 */
public class FindDriverActivity extends CommonFragmentActivity implements PaginationListFragment.RequestProxy {

    private Button backButton;
    private TextView titleView;
    /**
     * Shows the viewed-resume count from FindFreeResumeUtil.
     */
    private TextView currentNumberView;
    /**
     * Shows the maximum resume count from FindFreeResumeUtil.
     */
    private TextView maxNumberView;

    //筛选
    private LinearLayout filterLayout;
    private ImageView filterIcon;
    private TextView filterText;

    //底部
    private LinearLayout bottomLayout;
    /**
     * The visibility of this entry, the divider and the other entry is set in checkAuthority.
     */
    private LinearLayout purchasedLayout;
    private View bottomDivider;
    private LinearLayout collectedLayout;
    private TextView purchasedText;
    private TextView collectedText;

    /**
     * Created in initListFragment and passed to the pagination fragment, which fills it with rows.
     */
    private FindDriverListAdapter driverAdapter;
    private PaginationListFragment paginationFragment;//分页列表


    /**
     * Starts with no filter set; a confirmed dialog selection replaces the whole object rather
     * than editing it.
     */
    private FindDriverFilterDTO filterDTO = new FindDriverFilterDTO();

    /**
     * 刷新简历查看数
     */
    private void refreshResumeCount() {
        FindFreeResumeUtil.requestResumeMaxAndViewNum(activity, new OnRequestResumeMaxAndViewNumCallBack() {
            @Override
            public void onMaxNumCallBack(int max) {
                // The int is turned into a string because setText(int) would treat the number as a
                // resource id.
                maxNumberView.setText(max + "");
            }

            @Override
            public void onViewNumCallBack(int view) {
                currentNumberView.setText(view + "");
            }
        });
    }

    /**
     * 为控件绑定事件
     */
    private void bindListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        driverAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // The row data comes from the adapter that the pagination fragment fills.
                ResumeListVO resume = (ResumeListVO) driverAdapter.getDataByPosition(position);
                int itemViewId = view.getId();

                if (itemViewId == R.id.fltItemView) {
                    // A freeFlag of 1 opens the detail page directly; any other value goes through
                    // goToResumeDetail.
                    if (resume.getFreeFlag() == 1) {
                        AppRouterTool.goToOnlineRecruitmentDetailsActivity(activity, resume.getResumeId());
                    } else {
                        goToResumeDetail(resume);
                    }
                }
            }
        });

        //点击筛选
        filterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog works on a copy, so a cancelled dialog leaves filterDTO untouched. If
                // cloning throws, the dialog starts from an empty filter while filterDTO stays as
                // it was.
                FindDriverFilterDTO tempFilterDTO;
                try {
                    tempFilterDTO = (FindDriverFilterDTO) filterDTO.clone();
                } catch (Exception e) {
                    tempFilterDTO = new FindDriverFilterDTO();
                    e.printStackTrace();
                }
                FindDriverFilterDialog dialog = new FindDriverFilterDialog(activity, tempFilterDTO);
                dialog.setOnSelectFilterCallBack(new FindDriverFilterDialog.OnSelectFilterCallBack() {
                    @Override
                    public void onSelect(@NonNull FindDriverFilterDTO findDriverFilterDTO) {
                        // Replacing the reference, then restyling and reloading, keeps the
                        // control's colour and the list in step with the filter the request will
                        // use.
                        filterDTO = findDriverFilterDTO;
                        updateFilterStyle();
                        reloadList();
                    }
                });
                dialog.show();
            }
        });
        //点击收藏的简历
        collectedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppRouterTool.goToCollectedResumeActivity(activity);
            }
        });
        //点击购买的简历
        purchasedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppRouterTool.goToPurchasedResumeActivity(activity);
            }
        });
    }

    private void updateFilterStyle() {
        // An empty filter shows the normal black colour, and any active condition shows the accent
        // colour.
        if (filterDTO != null) {
            if (filterDTO.isFilterEmpty()) {
                filterIcon.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.text_black_color)));
                filterText.setTextColor(getResources().getColor(R.color.text_black_color));
            } else {
                filterIcon.setImageTintList(ColorStateList.valueOf(Color.parseColor("#FF6D3B")));
                filterText.setTextColor(Color.parseColor("#FF6D3B"));
            }
        }
    }

    /*
     * 取出控件
     */
    private void findViews() {
        backButton = findViewById(R.id.btnBarBack);
        titleView = findViewById(R.id.tvTitle);
        currentNumberView = findViewById(R.id.tvCurrentNumber);
        maxNumberView = findViewById(R.id.tvMaxNumber);

        //筛选
        filterLayout = findViewById(R.id.lltFilter);
        filterIcon = findViewById(R.id.imvFilter);
        filterText = findViewById(R.id.tvFilter);

        //底部
        bottomLayout = findViewById(R.id.lltBottom);
        purchasedLayout = findViewById(R.id.lltPurchasedResume);
        bottomDivider = findViewById(R.id.viewBottomDivider);
        collectedLayout = findViewById(R.id.lltCollectedResume);
        purchasedText = findViewById(R.id.tvPurchasedResume);
        collectedText = findViewById(R.id.tvCollectedResume);
    }

    private ResumeListDTO buildRequestDTO(int pageIndex, int pageSize) {
        ResumeListDTO dto = new ResumeListDTO();
        dto.setPageIndex(pageIndex);
        dto.setPageSize(pageSize);
        dto.setEntId(PreferUtils.getEntId());
        // A null filter sends only the page and enterprise fields.
        if (filterDTO != null){
            dto.setDriverType(filterDTO.getDriverTypeCode());
            // A city code of "0" is left out of the request, so the intended-city field stays
            // unset.
            if (!"0".equals(filterDTO.getCityCode())){
                dto.setIntendedCityCode(filterDTO.getCityCode());
            }
            dto.setIntendedVehicleModelCode(filterDTO.getVehicleModelCode());
            dto.setSex(filterDTO.getSex());
            // Each range is sent only when its DTO exists, and then both ends are taken from it.
            if (filterDTO.getAgeDTO() != null){
                dto.setStartAge(filterDTO.getAgeDTO().getStart());
                dto.setEndAge(filterDTO.getAgeDTO().getEnd());
            }
            if (filterDTO.getDrivingExpDTO() != null){
                dto.setStartDrivingExperience(filterDTO.getDrivingExpDTO().getStart());
                dto.setEndDrivingExperience(filterDTO.getDrivingExpDTO().getEnd());
            }
            dto.setFreeFlag(filterDTO.getFreeFlag());
        }
        return dto;
    }

    private void goToResumeDetail(ResumeListVO resume) {
        FindFreeResumeUtil.goToFreeResumeDetail(activity, new OnRequestResumeMaxAndViewNumCallBack() {
            @Override
            public void onGoToDetail() {
                AppRouterTool.goToOnlineRecruitmentDetailsActivity(activity, resume.getResumeId());
            }

            // This path also updates the counter, which the collected-resume screen does not do.
            @Override
            public void onMaxNumCallBack(int max) {
                maxNumberView.setText(max + "");
            }

            @Override
            public void onViewNumCallBack(int view) {
                currentNumberView.setText(view + "");
            }
        }, resume.getResumeId());
    }

    /**
     * 初始化分页列表
     */
    private void initListFragment() {
        driverAdapter = new FindDriverListAdapter(activity);
        // Built to refresh after creation, so the first page is requested through onRequestData
        // without an explicit call here.
        paginationFragment = new PaginationListFragment.Builder<ResumeListVO>()
                .setRefreshAfterCreated(true)
                .setAdapter(driverAdapter)
                .setRequestProxy(this)
                .setLayoutId(R.layout.fragment_pagination_list)
                .build();
        // Puts the fragment into the lltFragment container of this activity's layout.
        paginationFragment.bindParent(this, R.id.lltFragment);
    }

    /*
     * 初始化控件内容
     */
    private void initViews() {
        // The codes map in order to the views: "y25" to the title, "y25a2" to the purchased label
        // and "y25a1" to the collected label.
        AppMenuNameUtil.drawAppMenuName(activity,new String[]{"y25","y25a2","y25a1",},new TextView[]{titleView, purchasedText, collectedText});

        initListFragment();

        checkAuthority();
    }

    /**
     * 刷新列表
     */
    private void reloadList() {
        paginationFragment.refreshListView();
    }

    /**
     * 检测是否有底部权限
     */
    private void checkAuthority() {

        // The callback runs after the permission list for the two codes is fetched, so the bar
        // keeps its layout state until then.
        AuthorityUtil.getAuthorityList(activity, new AuthorityUtil.GetAuthorityListFinishedCallBack() {

            @Override
            public void callBack() {
                boolean hasZjscAuthority = AuthorityUtil.isHasAuthority("y25a1");
                boolean hasYbscAuthority = AuthorityUtil.isHasAuthority("y25a2");

                // Both codes show both entries and the divider between them. Only "y25a1" shows
                // the collected entry alone, and only "y25a2" shows the purchased entry alone.
                // With neither code, the whole bar is hidden.
                if (hasZjscAuthority || hasYbscAuthority) {
                    bottomLayout.setVisibility(View.VISIBLE);
                    if (hasZjscAuthority && hasYbscAuthority) {
                        bottomDivider.setVisibility(View.VISIBLE);
                        collectedLayout.setVisibility(View.VISIBLE);
                        purchasedLayout.setVisibility(View.VISIBLE);
                    } else {
                        bottomDivider.setVisibility(View.GONE);
                        if (hasZjscAuthority) {
                            collectedLayout.setVisibility(View.VISIBLE);
                            purchasedLayout.setVisibility(View.GONE);
                        } else {
                            collectedLayout.setVisibility(View.GONE);
                            purchasedLayout.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    bottomLayout.setVisibility(View.GONE);
                }
            }
        }, "y25a1", "y25a2");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBuyResumePaySucceedEvent(BuyResumePaySucceedEvent event) {
        reloadList();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate, where the activity restores saved fragments;
        // initListFragment later binds its own new fragment.
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acivity_find_driver);
        findViews();
        initViews();
        bindListener();
    }

    @Override
    public void onRequestData(int pageIndex, int pageSize) {
        // Every refresh and load-more also re-reads the viewed/maximum counter.
        refreshResumeCount();

        RetrofitManager.createUnicronService().getResumeList(buildRequestDTO(pageIndex, pageSize))
                .enqueue(new MegatronCallback<List<ResumeListVO>>(activity) {
            @Override
            public void onSuccess(TormevikBase<List<ResumeListVO>> resp) {
                List<ResumeListVO> resumeList = resp.getData();
                FindUtil.handResumeListIntendedCityAndVehicleModel(resumeList);
                // Passes the processed page and the index that was requested back to the fragment.
                paginationFragment.requestSuccess(resumeList, pageIndex);
            }

            @Override
            public void onFailure(TormevikBase<List<ResumeListVO>> resp) {
                // A failure only shows the message; the fragment learns that the request ended
                // through onFinish.
                showMessage(resp.getMessage());
            }

            @Override
            public void onFinish() {
                // Reports the end of the request to the fragment for this page index.
                paginationFragment.requestFinish(pageIndex);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen returns to the foreground, so the counter is re-read without
        // reloading the list.
        refreshResumeCount();
    }
}
