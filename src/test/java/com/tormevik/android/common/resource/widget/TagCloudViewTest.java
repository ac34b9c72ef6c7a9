/*
 * Checks that TagCloudView in single-line mode keeps four children, two tags plus one right image
 * and one end text, after being measured twice.
 */
package com.tormevik.android.common.resource.widget;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The tag row: a single-line row keeps one right image and one end text however often it is measured. */
@RunWith(RobolectricTestRunner.class)
public class TagCloudViewTest {

    @Test
    public void measuringASingleLineRowAgainAddsNoSecondImageOrEndText() {
        TagCloudView tags = new TagCloudView(RuntimeEnvironment.getApplication());
        tags.singleLine(true);
        tags.setTags(Arrays.asList("Cold chain", "Bulk"));
        int width = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        tags.measure(width, height);
        // With identical specs, a second measure could be skipped; forcing layout makes onMeasure
        // run again, which is where duplicates would appear.
        tags.forceLayout();
        tags.measure(width, height);

        assertEquals(4, tags.getChildCount());
    }
}
