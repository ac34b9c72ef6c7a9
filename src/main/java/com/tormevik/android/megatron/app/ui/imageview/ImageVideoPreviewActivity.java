/*
 * Previews a mixed list of pictures and videos from the Intent in a swipeable pager, with a back
 * button and "current/total" text. onCreate finds the views, loads the Intent data and then binds
 * listeners, in that order. loadIntentData finishes the activity when the list is null or empty;
 * otherwise it sets the title margin, the indicator and the adapter. The adapter gives items of
 * type 2 a VideoDetailFragment and every other item an ImageDetailFragment that does not close on
 * tap. currentPosition is shared by the page listener and updateIndicator.
 */
package com.tormevik.android.megatron.app.ui.imageview;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.uniapp.SelectUploadPictureVideoVO;
import com.tormevik.android.megatron.app.CommonFragmentActivity;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 图片、视频预览界面
 */
public class ImageVideoPreviewActivity extends CommonFragmentActivity {

    private HackyViewPager viewPager;
    private RelativeLayout titleLayout;
    private Button backButton;
    private TextView indicatorText;

    private PreviewPagerAdapter adapter;
    private ArrayList<SelectUploadPictureVideoVO> previewItems;
    private int currentPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_video_preview);

        // Views are found first because loadIntentData already writes to titleLayout and
        // indicatorText.
        findViews();
        loadIntentData();
        bindListeners();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setTransparentBar(activity);
    }

    // ---- 初始化 ----

    private void findViews() {
        viewPager = findViewById(R.id.viewPager);
        titleLayout = findViewById(R.id.rltTile);
        backButton = findViewById(R.id.btnBarBack);
        indicatorText = findViewById(R.id.tvIndicator);
    }

    @SuppressWarnings("unchecked")
    private void loadIntentData() {
        // The caller must use the keys "INT" for the start index, which defaults to 0, and
        // "OBJECT" for the list.
        currentPosition = getIntent().getIntExtra("INT", 0);
        previewItems = (ArrayList<SelectUploadPictureVideoVO>) getIntent().getSerializableExtra("OBJECT");
        // Returning here stops the indicator and pager from being built over an empty or missing
        // list.
        if (ListUtil.isNullList(previewItems)) {
            finish();
            return;
        }
        applyStatusBarMargin();
        updateIndicator();
        setupPager();
    }

    private void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                // The position is stored before the refresh because updateIndicator reads the
                // field rather than the argument.
                currentPosition = position;
                updateIndicator();
            }

            @Override
            public void onPageScrollStateChanged(int state) {}
        });
    }

    // ---- UI ----

    private void setupPager() {
        adapter = new PreviewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // The start page is set after the adapter, because the pager needs the item count to
        // select a page.
        viewPager.setCurrentItem(currentPosition);
        // A limit equal to the list size keeps every page alive, so video pages keep their player
        // while swiped away; 4 items give a limit of 4.
        viewPager.setOffscreenPageLimit(previewItems.size());
    }

    private void applyStatusBarMargin() {
        // The top margin is applied whenever the height is positive, with no immersion check,
        // which differs from ImagePagerActivity.
        int statusBarHeight = DensityUtils.getStatusBarHeight();
        if (statusBarHeight > 0) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) titleLayout.getLayoutParams();
            layoutParams.topMargin = statusBarHeight;
            titleLayout.setLayoutParams(layoutParams);
        }
    }

    private void updateIndicator() {
        // Position 0 of 3 items shows "1/3".
        indicatorText.setText(String.format(Locale.getDefault(), "%d/%d", currentPosition + 1, previewItems.size()));
    }

    // ---- Adapter ----

    private class PreviewPagerAdapter extends FragmentStatePagerAdapter {
        public PreviewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return previewItems.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            SelectUploadPictureVideoVO item = previewItems.get(position);
            // Type 2 marks a video; any other value is treated as a picture.
            if (item.getType() == 2) {
                return VideoDetailFragment.newInstance(item);
            }
            // Passing false disables tap-to-close here, so only the back button leaves the
            // preview.
            return ImageDetailFragment.newInstance(item.getUrl(), false);
        }
    }
}
