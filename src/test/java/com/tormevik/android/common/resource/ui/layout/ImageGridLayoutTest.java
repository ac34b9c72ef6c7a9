/*
 * Checks ImageGridLayout under Robolectric. A second setPicUrls leaves only the new pictures as
 * children, and tapping a child reports its position and full URL to the click listener. The image
 * loader singleton must be set up before any grid shows a picture.
 */
package com.tormevik.android.common.resource.ui.layout;

import static org.junit.Assert.assertEquals;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The picture grid of a notice: a row that is filled again shows only its new pictures. */
@RunWith(RobolectricTestRunner.class)
public class ImageGridLayoutTest {

    @Before
    public void setUp() {
        // The app's start sets up the image loader the pictures are shown with (LogisAPPApplication.asyncInit).
        if (!ImageLoader.getInstance().isInited()) {
            // The loader is a process-wide singleton that stays set up between tests, so it is set
            // up only once.
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(RuntimeEnvironment.getApplication()));
        }
    }

    @Test
    public void settingThePicturesAgainReplacesTheOldOnes() {
        ImageGridLayout grid = new ImageGridLayout(RuntimeEnvironment.getApplication());

        grid.setPicUrls(Arrays.asList("http://localhost/a.jpg", "http://localhost/b.jpg"));
        grid.setPicUrls(Arrays.asList("http://localhost/c.jpg"));

        assertEquals(1, grid.getChildCount());
        // Each child is tagged with its position and URL joined by an underscore, here 0 and
        // c.jpg.
        assertEquals("0_http://localhost/c.jpg", grid.getChildAt(0).getTag());
    }

    @Test
    public void aTappedPictureReportsItsWholeUrl() {
        ImageGridLayout grid = new ImageGridLayout(RuntimeEnvironment.getApplication());
        String[] tapped = new String[1];
        grid.setOnImageClickListener((position, imageView, url) -> tapped[0] = position + " " + url);
        // The second URL itself contains underscores, the same character that joins the tag, yet
        // the listener must still receive it whole.
        grid.setPicUrls(Arrays.asList("http://localhost/a.jpg", "http://localhost/notice_1_photo.jpg"));

        grid.getChildAt(1).performClick();

        assertEquals("1 http://localhost/notice_1_photo.jpg", tapped[0]);
    }
}
