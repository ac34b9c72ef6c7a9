/*
 * Shows a contract's attached images in a four-column grid, or an empty-state view centred on the
 * screen when there are none. newInstance stores the contract and a bottom padding in the
 * arguments. onCreateView inflates a shared single-list layout, binds the views, then runs
 * initViews, which registers a one-time layout listener and chooses between the grid and the empty
 * state. The file list comes from the contract's file URL field, which holds a JSON array that
 * Gson parses into FileVO objects, and only each object's URL reaches the image adapter.
 */
package com.tormevik.android.megatron.app.ui.client.fragment;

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
import com.tormevik.android.common.resource.bean.FileVO;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.client.ContractDetailsBaseVO;
import com.tormevik.android.megatron.app.ui.common.CommonFragment;
import com.tormevik.android.megatron.app.ui.common.adapter.CommonImageShowAdapter;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButtonDrawable;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class ContractDetailsFileFragment extends CommonFragment {

    private View rootView;
    private LinearLayout contentLayout;
    private QMUIRoundLinearLayout listContainer;
    private LinearLayout blankLayout;
    private RecyclerView fileRecyclerView;

    private int paddingBottom;

    private void bindViews() {
        contentLayout = findViewById(R.id.lltContent);
        listContainer = findViewById(R.id.lltRcyBaseView);
        // The blank view's id comes from the shared resource module's R, not from this app's R.
        blankLayout = findViewById(com.tormevik.android.common.resource.R.id.lltBlank);
        fileRecyclerView = findViewById(R.id.rcyList);
    }

    private <T extends View> T findViewById(@IdRes int viewId) {
        return rootView.findViewById(viewId);
    }

    /**
     * Runs once, after the first layout pass, when real sizes and screen positions are known. The
     * listener removes itself first so that later layouts do not move the blank view again.
     */
    private void observeLayout() {
        contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                contentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                int totalHeight = ScreenUtils.getScreenHeight();
                int blankHeight = blankLayout.getHeight();
                int[] locations = new int[2];
                contentLayout.getLocationOnScreen(locations);
                int contentTop = locations[1];
                LinearLayout.LayoutParams blankParamsParams = (LinearLayout.LayoutParams) blankLayout.getLayoutParams();
                // Top margin that puts the blank view's centre at the middle of the screen. For
                // example, screen 2000, blank 400 and content top 300 give 1000 - 200 - 300 = 500.
                int condition = (totalHeight / 2) - (blankHeight / 2) - contentTop;
                blankParamsParams.setMargins(0, condition, 0, 0);
                blankLayout.setLayoutParams(blankParamsParams);
            }
        });
    }

    private void initViews() {
        // The listener is registered before the data check so it is in place for the first layout,
        // whichever state ends up visible.
        observeLayout();

        Bundle bundle = getArguments();
        ContractDetailsBaseVO baseVO = null;
        if (bundle != null) {
            baseVO = (ContractDetailsBaseVO) bundle.getSerializable("OBJECT");

            paddingBottom = bundle.getInt("paddingBottom");
        }

        List<FileVO> fileVOList = null;
        // Parsing runs only for a non-empty field. Malformed JSON is logged and leaves the list
        // null, so it is treated the same as having no files.
        if (baseVO != null && StringUtils.isNotEmpty(baseVO.getFileUrl())) {
            Gson gson = new Gson();
            try {
                fileVOList = gson.fromJson(baseVO.getFileUrl(), new TypeToken<List<FileVO>>() {
                }.getType());
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        // A null or empty list shows the blank view. In that branch the padding below is not
        // applied, so contentLayout keeps its layout padding.
        if (ListUtil.isNullList(fileVOList)) {
            listContainer.setVisibility(View.GONE);
            blankLayout.setVisibility(View.VISIBLE);
        } else {
            List<String> fileUrlList = new ArrayList<>();
            for (FileVO fileVO : fileVOList) {
                fileUrlList.add(fileVO.getUrl());
            }
            // Sizes in dp converted to pixels: 6dp list padding on the left and top, 16dp on the
            // right and bottom and around the content, 8dp card corners and a 10dp image border.
            int recyclerViewPadding = DensityUtils.dip2px(activity, 6);
            int cardRadius = DensityUtils.dip2px(activity, 8);
            int recyclerBorder = DensityUtils.dip2px(activity, 10);
            int padding = DensityUtils.dip2px(activity, 16);
            contentLayout.setPadding(padding, padding, padding, paddingBottom);
            listContainer.setPadding(recyclerViewPadding, recyclerViewPadding, padding, padding);
            // The cast assumes the container background is QMUI's round drawable, so that its
            // corner radius and white fill can be set here; any other drawable would throw a
            // ClassCastException.
            QMUIRoundButtonDrawable backgroundDrawable = (QMUIRoundButtonDrawable) listContainer.getBackground();
            backgroundDrawable.setCornerRadius(cardRadius);
            backgroundDrawable.setBgData(ColorStateList.valueOf(activity.getResources().getColor(R.color.white)));

            CommonImageShowAdapter imageShowAdapter = new CommonImageShowAdapter(activity);
            imageShowAdapter.setImageBorder(recyclerBorder);
            imageShowAdapter.setDataList(fileUrlList);
            fileRecyclerView.setAdapter(imageShowAdapter);
            fileRecyclerView.setLayoutManager(new GridLayoutManager(activity, 4));
            fileRecyclerView.setNestedScrollingEnabled(false);
        }
    }

    public static ContractDetailsFileFragment newInstance(ContractDetailsBaseVO baseVO, int paddingBottom) {
        ContractDetailsFileFragment fragment = new ContractDetailsFileFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("OBJECT", baseVO);
        bundle.putInt("paddingBottom", paddingBottom);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Views are bound before initViews, because both the layout listener and the data branch
        // use the bound fields.
        rootView = inflater.inflate(R.layout.fragment_single_recycler_view2, container, false);
        bindViews();
        initViews();
        return rootView;
    }
}
