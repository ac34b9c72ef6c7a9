/*
 * Runs the driver-search screen. A paged resume list is hosted in a PaginationListFragment, and
 * this activity acts as the fragment's request proxy. For each page the fragment calls
 * onRequestData, which refreshes the viewed and maximum counters, builds a ResumeListDTO from the
 * current filterDto and reports back through requestSuccess and requestFinish. The filter dialog
 * edits a copy of filterDto, and only a confirmed selection replaces it, restyles the filter entry
 * and reloads the list. Authority checks decide whether the collected and purchased entries are
 * shown in the bottom bar, and the counters are also reloaded on every onResume.
 */
package com.tormevik.android.megatron.app.find;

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
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.PaginationListFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.RequestAuthorityTaskCallback;
import com.tormevik.android.megatron.app.bean.find.BuyResumePaySucceedEvent;
import com.tormevik.android.megatron.app.bean.find.FindDriverFilterDTO;
import com.tormevik.android.megatron.app.bean.find.OnRequestResumeMaxAndViewNumCallBack;
import com.tormevik.android.megatron.app.bean.find.ResumeListDTO;
import com.tormevik.android.megatron.app.bean.find.ResumeListVO;
import com.tormevik.android.megatron.app.find.adapter.FindDriverListAdapter;
import com.tormevik.android.megatron.app.find.dialog.FindDriverFilterDialog;
import com.tormevik.android.megatron.app.find.util.FindFreeResumeUtil;
import com.tormevik.android.megatron.app.find.util.FindUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.AppMenuNameUtil;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 找司机主界面
 */
public class FindDriverActivity extends CommonFragmentActivity implements PaginationListFragment.RequestProxy {

    private Button backButton;
    private TextView titleText;
    private TextView currentNumberView;
    private TextView maxNumberView;
    private LinearLayout filterLayout;
    private ImageView filterImage;
    private TextView filterText;
    private LinearLayout bottomLayout;
    private LinearLayout purchasedResumeLayout;
    private View bottomDivider;
    private LinearLayout collectedResumeLayout;
    private TextView purchasedResumeText;
    private TextView collectedResumeText;

    private FindDriverListAdapter driverAdapter;
    private PaginationListFragment listFragment;
    /**
     * Starts as a new, empty filter. A confirmed choice in the dialog replaces the whole object,
     * and buildListRequest reads it on every page request.
     */
    private FindDriverFilterDTO filterDto = new FindDriverFilterDTO();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called with the saved state before super.onCreate, which restores fragments from that
        // state; initFragment later binds a newly built list fragment.
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acivity_find_driver);
        findViews();
        initViews();
        // initViews creates driverAdapter through initFragment, so bindListener must run after it.
        bindListener();
    }

    /**
     * MAIN thread mode is required because refreshList makes the list fragment reload its views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBuyResumePaySucceedEvent(BuyResumePaySucceedEvent event) {
        // 付款成功后刷新简历列表
        refreshList();
    }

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
                final ResumeListVO resumeListVO = driverAdapter.getDataByPosition(position);
                // Only clicks on the row container act. freeFlag 1 opens the detail page directly,
                // and any other value goes through openResumeDetail.
                if (view.getId() == R.id.fltItemView) {
                    if (resumeListVO.getFreeFlag() == 1) {
                        AppRouterTool.goToOnlineRecruitmentDetailsActivity(activity, resumeListVO.getResumeId());
                    } else {
                        openResumeDetail(resumeListVO);
                    }
                }
            }
        });

        filterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FindDriverFilterDTO clone;
                // The dialog works on a clone, so edits in a dismissed dialog do not change the
                // active filter. If cloning throws, the dialog opens with an empty filter while
                // filterDto stays unchanged until onSelect.
                try {
                    clone = (FindDriverFilterDTO) filterDto.clone();
                } catch (Exception e) {
                    clone = new FindDriverFilterDTO();
                    e.printStackTrace();
                }
                FindDriverFilterDialog findDriverFilterDialog = new FindDriverFilterDialog(activity, clone);
                findDriverFilterDialog.setOnSelectFilterCallBack(new FindDriverFilterDialog.OnSelectFilterCallBack() {
                    @Override
                    public void onSelect(@NonNull FindDriverFilterDTO filter) {
                        // The filter is assigned before refreshList, so the reload's
                        // buildListRequest already reads the new filter.
                        filterDto = filter;
                        updateFilterStyle();
                        refreshList();
                    }
                });
                findDriverFilterDialog.show();
            }
        });

        collectedResumeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppRouterTool.goToCollectedResumeActivity(activity);
            }
        });

        purchasedResumeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppRouterTool.goToPurchasedResumeActivity(activity);
            }
        });
    }

    private void findViews() {
        backButton = findViewById(R.id.btnBarBack);
        titleText = findViewById(R.id.tvTitle);
        currentNumberView = findViewById(R.id.tvCurrentNumber);
        maxNumberView = findViewById(R.id.tvMaxNumber);
        filterLayout = findViewById(R.id.lltFilter);
        filterImage = findViewById(R.id.imvFilter);
        filterText = findViewById(R.id.tvFilter);
        bottomLayout = findViewById(R.id.lltBottom);
        purchasedResumeLayout = findViewById(R.id.lltPurchasedResume);
        bottomDivider = findViewById(R.id.viewBottomDivider);
        collectedResumeLayout = findViewById(R.id.lltCollectedResume);
        purchasedResumeText = findViewById(R.id.tvPurchasedResume);
        collectedResumeText = findViewById(R.id.tvCollectedResume);
    }

    private void initFragment() {
        driverAdapter = new FindDriverListAdapter(activity);
        // setRefreshAfterCreated(true) makes the fragment load the first page itself. Passing this
        // as the proxy routes every page load to onRequestData.
        listFragment = new PaginationListFragment.Builder<ResumeListVO>()
                .setRefreshAfterCreated(true)
                .setAdapter(driverAdapter)
                .setRequestProxy(this)
                .setLayoutId(R.layout.fragment_pagination_list)
                .build();
        // Attaches the fragment inside the lltFragment container of this activity.
        listFragment.bindParent(this, R.id.lltFragment);
    }

    private void initViews() {
        // Menu codes and text views are matched by position, so y25a2 labels the purchased entry
        // and y25a1 labels the collected entry.
        AppMenuNameUtil.drawAppMenuName(
                activity,
                new String[]{"y25", "y25a2", "y25a1"},
                new TextView[]{titleText, purchasedResumeText, collectedResumeText});

        initFragment();
        updateBottomAuthority();
    }

    private void updateFilterStyle() {
        // An empty filter shows the filter icon and label in the normal text color; any active
        // filter shows both in a fixed accent color.
        if (filterDto != null) {
            if (filterDto.isFilterEmpty()) {
                filterImage.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.text_black_color)));
                filterText.setTextColor(getResources().getColor(R.color.text_black_color));
            } else {
                filterImage.setImageTintList(ColorStateList.valueOf(Color.parseColor("#FF6D3B")));
                filterText.setTextColor(Color.parseColor("#FF6D3B"));
            }
        }
    }

    /**
     * Copies the paging values and enterprise id, then maps each filter field onto the request. A
     * city code of "0" is not set. The age and driving-experience ranges are copied only when
     * their range objects exist, so for example a null age range leaves startAge and endAge unset.
     */
    private ResumeListDTO buildListRequest(int pageIndex, int pageSize) {
        ResumeListDTO dto = new ResumeListDTO();
        dto.setPageIndex(pageIndex);
        dto.setPageSize(pageSize);
        dto.setEntId(PreferUtils.getEntId());

        //司机类型
        if (filterDto != null) {
            dto.setDriverType(filterDto.getDriverTypeCode());
            if (!"0".equals(filterDto.getCityCode())) {//意向城市
                dto.setIntendedCityCode(filterDto.getCityCode());
            }
            dto.setIntendedVehicleModelCode(filterDto.getVehicleModelCode());//意向车型
            dto.setSex(filterDto.getSex());//性别
            if (filterDto.getAgeDTO() != null) {//年龄
                dto.setStartAge(filterDto.getAgeDTO().getStart());
                dto.setEndAge(filterDto.getAgeDTO().getEnd());
            }
            if (filterDto.getDrivingExpDTO() != null) {//驾龄
                dto.setStartDrivingExperience(filterDto.getDrivingExpDTO().getStart());
                dto.setEndDrivingExperience(filterDto.getDrivingExpDTO().getEnd());
            }
            dto.setFreeFlag(filterDto.getFreeFlag());
        }
        return dto;
    }

    private void openResumeDetail(final ResumeListVO resumeItem) {
        // All three callbacks are overridden here, so the counters on this screen are updated
        // during the free-view check before the detail page opens.
        FindFreeResumeUtil.goToFreeResumeDetail(activity, new OnRequestResumeMaxAndViewNumCallBack() {
            @Override
            public void onGoToDetail() {
                AppRouterTool.goToOnlineRecruitmentDetailsActivity(activity, resumeItem.getResumeId());
            }

            @Override
            public void onMaxNumCallBack(int maxNum) {
                // Appending "" turns the number into a string. TextView.setText(int) would read an
                // int as a string resource id.
                maxNumberView.setText(maxNum + "");
            }

            @Override
            public void onViewNumCallBack(int viewNum) {
                currentNumberView.setText(viewNum + "");
            }
        }, resumeItem.getResumeId());
    }

    private void refreshList() {
        listFragment.refreshListView();
    }

    private void updateBottomAuthority() {
        // requestAuthorityDoing records each button authority, and requestAuthorityFinish reads
        // the recorded results.
        startRequestAuthorityTask(new RequestAuthorityTaskCallback() {
            @Override
            public void requestAuthorityDoing() {
                addAuthority("y25a1", AuthorityUtil.isHaveButtonAuthority(activity, "y25a1"));
                addAuthority("y25a2", AuthorityUtil.isHaveButtonAuthority(activity, "y25a2"));
            }

            @Override
            public void requestAuthorityFinish() {
                boolean showBottomLayout = false;
                boolean y25a1 = isHaveAuthority("y25a1");//已收藏的简历
                boolean y25a2 = isHaveAuthority("y25a2");//已采购的简历
                // Both authorities show both entries with the divider between them. One authority
                // shows only its entry and hides the divider. None hides the whole bottom bar.
                if (y25a1 || y25a2) {
                    showBottomLayout = true;
                }

                if (showBottomLayout) {
                    bottomLayout.setVisibility(View.VISIBLE);
                    if (y25a1 && y25a2) {
                        bottomDivider.setVisibility(View.VISIBLE);
                        collectedResumeLayout.setVisibility(View.VISIBLE);
                        purchasedResumeLayout.setVisibility(View.VISIBLE);
                    } else {
                        bottomDivider.setVisibility(View.GONE);
                        if (y25a1) {
                            //已收藏
                            collectedResumeLayout.setVisibility(View.VISIBLE);
                            purchasedResumeLayout.setVisibility(View.GONE);
                        } else {
                            //已采购
                            collectedResumeLayout.setVisibility(View.GONE);
                            purchasedResumeLayout.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    bottomLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    private void refreshResumeCounts() {
        // Fills the maximum and viewed counters from FindFreeResumeUtil; it is called per page
        // request and on every onResume.
        FindFreeResumeUtil.requestResumeMaxAndViewNum(activity, new OnRequestResumeMaxAndViewNumCallBack() {
            @Override
            public void onMaxNumCallBack(int maxNum) {
                maxNumberView.setText(maxNum + "");
            }

            @Override
            public void onViewNumCallBack(int viewNum) {
                currentNumberView.setText(viewNum + "");
            }
        });
    }

    @Override
    public void onRequestData(final int pageIndex, final int pageSize) {
        // The counters are reloaded with every page request as well, not only on resume.
        refreshResumeCounts();
        RetrofitManager.createUnicronService().getResumeList(buildListRequest(pageIndex, pageSize))
                .enqueue(new MegatronCallback<List<ResumeListVO>>(activity) {

            @Override
            public void onFailure(TormevikBase<List<ResumeListVO>> result) {
                // Failure only shows the message; the fragment's loading state is closed by
                // requestFinish in onFinish.
                showMessage(result.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<List<ResumeListVO>> result) {
                List<ResumeListVO> resumeList = result.getData();
                // 处理期望去向和期望车型
                FindUtil.handResumeListIntendedCityAndVehicleModel(resumeList);
                // Passes the page data and its index so the fragment can tell a refresh from a
                // load-more.
                listFragment.requestSuccess(resumeList, pageIndex);
            }

            @Override
            public void onFinish() {
                listFragment.requestFinish(pageIndex);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        //刷新简历数量
        refreshResumeCounts();
    }
}
