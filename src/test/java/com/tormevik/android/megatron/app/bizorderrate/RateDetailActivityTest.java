package com.tormevik.android.megatron.app.bizorderrate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bizorderrate.TrialCustomerVO;

import com.tormevik.android.megatron.app.bill.OrderJobsBackend;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Viewing a freight rate product as the carrier set it. */
@RunWith(RobolectricTestRunner.class)
public class RateDetailActivityTest {

    private final OrderJobsBackend backend = new OrderJobsBackend();

    @Before
    public void setUp() throws Exception {
        backend.start().logIn("carrier");
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    /** The rate detail loads the product by its id and shows its name, business type and pricing. */
    @Test
    public void theRateDetailShowsTheProductAsSet() {
        backend.answer("/bill/api/getProductDetail", "{\"productName\":\"杭沪专线\",\"businessType\":2,\"priceType\":1,\"addressList\":[]}");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        AppRouterTool.goToRateDetail(home, "R1");
        RateDetailActivity activity = Robolectric.buildActivity(RateDetailActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();

        assertEquals("/bill/api/getProductDetail?productId=R1", backend.awaitRequest("/bill/api/getProductDetail").getPath());
        OrderJobsBackend.awaitText(activity, "杭沪专线");
        OrderJobsBackend.awaitText(activity, "零担计价");
        OrderJobsBackend.awaitText(activity, "合同运价");
    }

    /** Picking a rate's trial customers: a tap on a partner's row selects it, and submitting returns it. */
    @Test
    public void aTappedPartnerBecomesATrialCustomer() {
        backend.answer("/unicron/ent/Im/api/CoopEnt/partners.htm", "[{\"id\":\"C1\",\"name\":\"Acme Carriers\",\"customerType\":1}]");
        // The rows show logos through the image loader the app sets up once the user agreed to the terms.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(RuntimeEnvironment.getApplication()));
        }
        // As AppRouterTool.goToSelectTrialDesignationCustomer starts it from the rate form, with no customer chosen yet.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectTrialDesignationCustomerActivity.class)
                .putExtra("trialCustomerList", new ArrayList<TrialCustomerVO>());
        SelectTrialDesignationCustomerActivity activity = Robolectric.buildActivity(SelectTrialDesignationCustomerActivity.class, intent).setup().get();

        backend.awaitRequest("/unicron/ent/Im/api/CoopEnt/partners.htm");
        OrderJobsBackend.awaitText(activity, "Acme Carriers");
        OrderJobsBackend.awaitView(activity, R.id.lltItemView).performClick();
        OrderJobsBackend.awaitText(activity, "已选: 1客户");
        activity.findViewById(R.id.btnSubmit).performClick();
        List<TrialCustomerVO> chosen = (List<TrialCustomerVO>) shadowOf(activity).getResultIntent().getSerializableExtra("trialCustomerList");
        assertEquals("Acme Carriers", chosen.get(0).getEntName());
    }
}
