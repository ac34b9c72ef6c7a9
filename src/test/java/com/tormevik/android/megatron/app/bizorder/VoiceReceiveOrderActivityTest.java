/*
 * Checks that opening the voice order screen downloads the user's business areas and saves them to
 * the city table and to the version preference. The answer nests province, city and district
 * through sunList. After the screen is built, the test waits for the stored version and then
 * queries the table by code and by parent code.
 */
package com.tormevik.android.megatron.app.bizorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.tormevik.android.megatron.app.bean.cityselect.City;
import com.tormevik.android.megatron.app.db.CityDao;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.lamain.LoggedInBackend;
import com.tormevik.android.megatron.app.util.PreferUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Accepting orders by voice. */
@RunWith(RobolectricTestRunner.class)
public class VoiceReceiveOrderActivityTest {

    private LoggedInBackend backend;

    @Before
    public void setUp() throws Exception {
        // A new logged-in backend for each test, shut down after it.
        backend = new LoggedInBackend();
    }

    @After
    public void tearDown() throws Exception {
        backend.shutdown();
    }

    /** The voice order screen downloads the user's business areas and stores the province-city-district tree the order checks read. */
    @Test
    public void theBusinessAreasAreDownloadedAndStored() {
        backend.answer("/unicron/api/getBusinessAreaList", "{\"verification\":\"v2\",\"regionList\":[{\"name\":\"浙江省\",\"level\":1,"
                + "\"mergerName\":\"浙江省\",\"adcode\":\"330000\",\"parentAdcode\":\"100000\",\"sunList\":[{\"name\":\"杭州市\",\"level\":2,"
                + "\"mergerName\":\"浙江省,杭州市\",\"adcode\":\"330100\",\"parentAdcode\":\"330000\",\"sunList\":[{\"name\":\"西湖区\",\"level\":3,"
                + "\"mergerName\":\"浙江省,杭州市,西湖区\",\"adcode\":\"330106\",\"parentAdcode\":\"330100\"}]}]}]}");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppRouterTool.goToVoiceCarrierOrder(from, "O1");
        Activity screen = Robolectric.buildActivity(VoiceReceiveOrderActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();

        // The area request names the logged-in person, P1, as personId.
        assertEquals("P1", backend.request("/unicron/api/getBusinessAreaList").getRequestUrl().queryParameter("personId"));
        // Storing happens after the answer arrives; waiting for version v2 lets the table reads
        // below see the saved tree.
        LoggedInBackend.idleUntil(() -> "v2".equals(PreferUtils.getBusinessAreaVersion()));
        assertEquals("v2", PreferUtils.getBusinessAreaVersion());
        City district = new CityDao(screen).queryCityByCode("330106");
        assertNotNull(district);
        assertEquals("西湖区", district.getRegName());
        // Each row keeps its parent's adcode, and the comma-joined mergerName serves as its
        // details name.
        assertEquals("330100", district.getParentCode());
        assertEquals("浙江省,杭州市,西湖区", district.getDetailsName());
        // Exactly one child, 杭州市, is stored under 330000.
        assertEquals(1, new CityDao(screen).queryCityByParentCode("330000").size());
        // 440300 is not in the answer, so no row is found for it.
        assertNull(new CityDao(screen).queryCityByCode("440300"));
    }
}
