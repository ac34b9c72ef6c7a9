/*
 * Checks the native detail-address page that the Flutter address library opens through a method
 * channel, and the result it sends back. A helper plays the Dart side: it invokes goToNative on
 * the commonBase channel of a live Flutter page, keeps the intent this starts and builds the page
 * from it. When the native page finishes, its result is handed to the Flutter page, whose pending
 * channel result copies the reply into a shared map. One test runs three cases in order on the
 * same Flutter page: an address with coordinates, one without, and none at all.
 */
package com.tormevik.android.megatron.app.lagarage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lagarage.info.AddressLibraryAddressInfo;
import com.tormevik.android.megatron.app.bill.OrderJobsBackend;
import com.tormevik.android.megatron.app.flutter.common.SingleFlutterActivity;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.MethodChannel;
import okhttp3.mockwebserver.MockWebServer;

/** The address library's detail-address page, opened by the Flutter address library and answering it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class AddressLibrarySearchActivityTest {

    /**
     * Started in setUp and shut down in tearDown.
     */
    private MockWebServer server;
    /**
     * Filled by the channel's success callback; keys are overwritten by each later reply, so the
     * last read always reflects the most recent result.
     */
    private final Map<String, Object> answered = new HashMap<>();
    /**
     * The intent of the most recently opened native page, kept so its result can be delivered back
     * against the same request.
     */
    private Intent started;

    @Before
    public void setUp() throws Exception {
        server = LoggedInBackend.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** The Flutter address library page asks for the native detail-address page with the address it holds. */
    private AddressLibrarySearchActivity openFromFlutter(SingleFlutterActivity page, String selectAddress) {
        Map<String, Object> arguments = new HashMap<>();
        arguments.put("selectAddress", selectAddress);
        Map<String, Object> args = new HashMap<>();
        args.put("pageName", "addressLibrarySearch");
        args.put("arguments", arguments);
        // invokeFromDart makes the call arrive as if sent by Dart code, so the native handler runs
        // and replies through this result object.
        page.getFlutterEngine().getDartExecutor().invokeFromDart("commonBase", "goToNative", args, new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                // The reply is a map of keys such as isSuc and selectAddress, copied for the test
                // to read after the result comes back.
                answered.putAll((Map<String, Object>) result);
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                // A channel error or an unhandled method fails the test at once instead of leaving
                // the map empty.
                throw new AssertionError(errorMessage);
            }

            @Override
            public void notImplemented() {
                throw new AssertionError("not implemented");
            }
        });
        // The channel handler starts the native page from the Flutter page, so its shadow holds
        // the intent.
        started = shadowOf(page).getNextStartedActivity();
        assertEquals(AddressLibrarySearchActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(AddressLibrarySearchActivity.class, started).setup().get();
    }

    /** With coordinates the page shows them; the typed detail and radius go back to Flutter on 确定. Without coordinates the lng/lat section is hidden; without an address the typed one goes back. */
    @Test
    public void theTypedDetailAndRadiusGoBackToTheAddressLibrary() {
        Activity my = Robolectric.buildActivity(Activity.class).setup().get();
        AppRouterTool.goToSingleFlutterActivity(my, "/AddressLibraryListPage", null);
        // The Flutter page is opened through the router with a route name and no arguments, to
        // give the channel a live engine.
        SingleFlutterActivity page = Robolectric.buildActivity(SingleFlutterActivity.class, shadowOf(my).getNextStartedActivity()).setup().get();
        AddressLibrarySearchActivity search = openFromFlutter(page,
                "{\"addressDetail\":\"浙江省杭州市西湖区文三路\",\"lat\":30.27,\"lng\":120.15,\"code\":\"330106\",\"radius\":100}");

        // With both coordinates present the longitude and latitude section is shown; the class's
        // screen size keeps it on screen.
        assertTrue(search.findViewById(R.id.sltLngLat).isShown());
        assertEquals("120.15", ((TextView) search.findViewById(R.id.tvLng)).getText().toString());
        assertEquals("30.27", ((TextView) search.findViewById(R.id.tvLat)).getText().toString());
        View ok = search.findViewById(R.id.btnOk);
        // The OK button must be reachable on the configured screen size, not just present in the
        // layout.
        assertTrue(OrderJobsBackend.reachable(ok));

        ((EditText) search.findViewById(R.id.edtAddress)).setText("文三路90号东部软件园");
        ((EditText) search.findViewById(R.id.edtEnclosure)).setText("500");
        ok.performClick();

        assertTrue(search.isFinishing());
        // Feeding the native page's result code and data to the Flutter page completes the pending
        // channel call, which fills the map.
        shadowOf(page).receiveResult(started, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        assertEquals(true, answered.get("isSuc"));
        // selectAddress comes back as a JSON string, decoded with Gson into the address type.
        AddressLibraryAddressInfo chosen = new Gson().fromJson((String) answered.get("selectAddress"), AddressLibraryAddressInfo.class);
        assertEquals("文三路90号东部软件园", chosen.getAddressDetail());
        // The radius typed as text 500 comes back as an Integer, replacing the 100 that was passed
        // in.
        assertEquals(Integer.valueOf(500), chosen.getRadius());
        // The latitude passed in is kept, so only the typed fields replace the incoming address.
        assertEquals(30.27, chosen.getLat(), 0);

        // Without coordinates the longitude field is not shown.
        AddressLibrarySearchActivity noCoordinates = openFromFlutter(page, "{\"addressDetail\":\"文三路\"}");
        assertFalse(noCoordinates.findViewById(R.id.tvLng).isShown());

        // A null address still opens the page; the typed detail is then the whole address sent
        // back.
        AddressLibrarySearchActivity noAddress = openFromFlutter(page, null);
        ((EditText) noAddress.findViewById(R.id.edtAddress)).setText("文一路100号");
        noAddress.findViewById(R.id.btnOk).performClick();
        assertTrue(noAddress.isFinishing());
        shadowOf(page).receiveResult(started, shadowOf(noAddress).getResultCode(), shadowOf(noAddress).getResultIntent());
        assertEquals("文一路100号", new Gson().fromJson((String) answered.get("selectAddress"), AddressLibraryAddressInfo.class).getAddressDetail());
    }
}
