/*
 * Shows a contract's signed files as a four-column image grid, or a placeholder centred on screen
 * when there are none. newInstance stores the contract and a bottom padding in the arguments
 * bundle. onCreateView inflates the layout and binds the views, then initViews reads those
 * arguments, parses the file list out of the contract's JSON field and fills the grid.
 * centerBlankLayout waits for the first layout pass, then moves the placeholder to the screen's
 * vertical middle.
 */
package com.tormevik.android.megatron.app.client.fragment;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.tormevik.android.common.resource.model.FileVO;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.client.ContractDetailsBaseVO;
import com.tormevik.android.megatron.app.laresource.apapter.CommonImageShowAdapter;
import com.tormevik.android.common.resource.util.StringUtils;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButtonDrawable;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 合同详情-签署文件Fragment
 */
public class ContractDetailsFileFragment extends CommonFragment {

    /**
     * Inflated root. The findViewById helper searches only inside it, so it must be set before
     * findViews runs.
     */
    private View rootView;

    private LinearLayout contentLayout;
    private QMUIRoundLinearLayout rcyBaseLayout;
    private LinearLayout blankLayout;
    private RecyclerView recyclerView;

    /**
     * Bottom padding in pixels from the caller, read from the arguments and applied as-is with no
     * dp conversion.
     */
    private int paddingBottom;

    private <T extends View> T findViewById(@IdRes int viewId) {
        return rootView.findViewById(viewId);
    }

    private void findViews() {
        contentLayout = findViewById(R.id.lltContent);
        rcyBaseLayout = findViewById(R.id.lltRcyBaseView);
        blankLayout = findViewById(R.id.lltBlank);
        recyclerView = findViewById(R.id.rcyList);
    }

    private void initViews(){
        centerBlankLayout();
        // The layout listener is registered first but only fires after layout, by which time the
        // visibility below has been decided.
        Bundle bundle=getArguments();
        ContractDetailsBaseVO detailsBaseVO=null;
        if (bundle!=null){
            detailsBaseVO=(ContractDetailsBaseVO) bundle.getSerializable("OBJECT");
            paddingBottom=bundle.getInt("paddingBottom");
        }
        List<FileVO> fileList = null;
        // fileUrl holds a JSON array of FileVO objects; a null or empty string skips parsing and
        // leaves fileList null.
        if (detailsBaseVO != null && StringUtils.isNotEmpty(detailsBaseVO.getFileUrl())) {
            try {
                fileList = new Gson().fromJson(detailsBaseVO.getFileUrl(),
                        new TypeToken<List<FileVO>>() {
                        }.getType());
            } catch (JsonSyntaxException e) {
                // Malformed JSON is only logged, so fileList stays null and the blank placeholder
                // is shown instead.
                e.printStackTrace();
            }
        }

        if (ListUtil.isNullList(fileList)){
            rcyBaseLayout.setVisibility(View.GONE);
            blankLayout.setVisibility(View.VISIBLE);
        }else {
            List<String> imgList=new ArrayList<>();
            for(FileVO fileVO : fileList){
                imgList.add(fileVO.getUrl());
            }

            // Values are in dp and converted to pixels for the current density; for example, 16dp
            // becomes about 48px at density 3.0.
            int inPadding=DensityUtils.dip2px(activity, 6.0f);
            int conrners=DensityUtils.dip2px(activity, 8.0f);
            int imgBorder=DensityUtils.dip2px(activity, 10.0f);
            int padding=DensityUtils.dip2px(activity, 16.0f);
            contentLayout.setPadding(padding,padding,padding,paddingBottom);
            rcyBaseLayout.setPadding(inPadding,inPadding,padding,padding);
            // The cast relies on the round layout's background being a QMUIRoundButtonDrawable;
            // any other background type throws ClassCastException here.
            QMUIRoundButtonDrawable skuBg = (QMUIRoundButtonDrawable) rcyBaseLayout.getBackground();
            skuBg.setCornerRadius(conrners);
            skuBg.setBgData(ColorStateList.valueOf(activity.getResources().getColor(R.color.white)));
            CommonImageShowAdapter commonImageShowAdapter = new CommonImageShowAdapter(activity);
            commonImageShowAdapter.setImageBorder(imgBorder);
            commonImageShowAdapter.setDataList(imgList);
            recyclerView.setAdapter(commonImageShowAdapter);
            // Four columns, so ten images fill three rows with two cells in the last row.
            recyclerView.setLayoutManager(new GridLayoutManager(activity,4));
            // Disables the grid's own nested scrolling so that an enclosing scrolling parent
            // handles drags.
            recyclerView.setNestedScrollingEnabled(false);
        }
    }

    private void centerBlankLayout(){
        contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on the first call so the margin is computed once; setLayoutParams below
                // requests another layout that would otherwise trigger this again.
                contentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                
                int screenHeight = ScreenUtils.getScreenHeight();
                
                int blankHeight = blankLayout.getHeight();
                
                int[] location = new int[2];
                contentLayout.getLocationOnScreen(location);
                int contentLayoutTopY = location[1];

                LinearLayout.LayoutParams ltp = (LinearLayout.LayoutParams) blankLayout.getLayoutParams();
                // The top margin puts the placeholder's centre at half the screen height, measured
                // from contentLayout's top edge. Example: a 1920px screen, a 400px placeholder and
                // content starting at 300px give (960 - 200) - 300 = 460px. The margin turns
                // negative when the content begins below the screen's middle.
                ltp.setMargins(0, (screenHeight / 2 - blankHeight / 2) - contentLayoutTopY, 0, 0);
                blankLayout.setLayoutParams(ltp);
            }
        });
    }

    /**
     * Arguments survive fragment recreation; the keys "OBJECT" and "paddingBottom" must match
     * those read in initViews.
     */
    public static ContractDetailsFileFragment newInstance(ContractDetailsBaseVO detailsBaseVO, int paddingBottom) {
        ContractDetailsFileFragment fragment = new ContractDetailsFileFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("OBJECT",detailsBaseVO);
        bundle.putInt("paddingBottom",paddingBottom);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_single_recycler_view2, container, false);

        // Views are bound before initViews because it reads every field set here.
        findViews();

        initViews();

        return rootView;
    }

}
