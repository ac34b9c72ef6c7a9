package com.tormevik.android.megatron.app.lagarage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lagarage.info.HistoryTrackQuery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;

/** Job 32: choosing the period of a vehicle's past track (the step before the map draws it). */
@RunWith(RobolectricTestRunner.class)
public class LATrackHistoryQueryActivityTest {

    /** Job 32: picking "yesterday" hands the track screen the same car from yesterday 00:00 to today 00:00. */
    @Test
    public void yesterdayRunsFromMidnightToMidnight() {
        HistoryTrackQuery current = new HistoryTrackQuery();
        current.setCarId("C9");
        current.setPlateNumber("浙A12345");
        Calendar from = Calendar.getInstance();
        from.add(Calendar.HOUR, -1);
        current.setFromTime(from);
        current.setToTime(Calendar.getInstance());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LATrackHistoryQueryActivity.class).putExtra("OBJECT", current);
        LATrackHistoryQueryActivity activity = Robolectric.buildActivity(LATrackHistoryQueryActivity.class, intent).setup().get();

        ListView ranges = activity.findViewById(R.id.lvHistorySeach);
        assertEquals("昨天", ranges.getAdapter().getItem(4));
        ranges.performItemClick(null, 4, 4);
        ShadowLooper.idleMainLooper();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        HistoryTrackQuery chosen = (HistoryTrackQuery) shadowOf(activity).getResultIntent().getSerializableExtra("OBJECT");
        assertEquals("C9", chosen.getCarId());
        assertEquals("浙A12345", chosen.getPlateNumber());
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        assertEquals(midnight.getTimeInMillis(), chosen.getToTime().getTimeInMillis());
        midnight.add(Calendar.DAY_OF_MONTH, -1);
        assertEquals(midnight.getTimeInMillis(), chosen.getFromTime().getTimeInMillis());
    }
}
