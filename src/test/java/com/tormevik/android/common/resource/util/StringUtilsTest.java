/*
 * Pins down the StringUtils rules: an 11-digit phone check and masking of the middle four digits,
 * blank or null text counting as empty, number parsing that falls back to a default or to 0, and
 * mileage text that keeps a dot under a comma-decimal locale.
 */
package com.tormevik.android.common.resource.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Locale;

/** The string rules that every form of the program checks its input with. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StringUtilsTest {

    @Test
    public void checksPhoneNumbersAndMasksThem() {
        assertTrue(StringUtils.isPhone("13812345678"));
        assertFalse(StringUtils.isPhone("1381234567"));
        // Keeps the first three and last four digits and masks the middle four.
        assertEquals("138****5678", StringUtils.convertPhoneToAsterisk("13812345678"));
    }

    @Test
    public void emptinessTreatsBlankAndNullTextAsEmpty() {
        assertTrue(StringUtils.isEmpty(null));
        assertTrue(StringUtils.isEmpty("  "));
        assertFalse(StringUtils.isNotEmpty(""));
        assertEquals("-", StringUtils.replaceEmpty(null, "-"));
    }

    @Test
    public void numberParsingFallsBackOnBadInput() {
        assertEquals(7, StringUtils.toInt("x", 7));
        assertEquals(12, StringUtils.toInt("12", 7));
        // Without a given default, unparsable text gives 0.
        assertEquals(0L, StringUtils.toLong("abc"));
    }

    @Test
    public void mileageShowsOnADeviceWithCommaDecimals() {
        Locale device = Locale.getDefault();
        // Germany formats 1.5 as "1,5", so this shows the mileage text does not follow the device
        // locale.
        Locale.setDefault(Locale.GERMANY);
        try {
            assertEquals("1.5 km", StringUtils.generateExpectMileage(1500, "km"));
        } finally {
            // Restores the device locale so later tests in the same JVM are not affected.
            Locale.setDefault(device);
        }
    }
}
