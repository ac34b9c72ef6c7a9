/*
 * Drives the review screen against a mock backend: a comment is typed and committed, and the JSON
 * posted to the review path is checked field by field before the screen is expected to finish.
 */
package com.tormevik.android.megatron.app.examine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.entpurse.LoggedInBackend;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Commenting on an approval request. */
@RunWith(RobolectricTestRunner.class)
public class ExamineReviewActivityTest {

    /**
     * JUnit builds a new test instance for each test method, so every test gets its own backend
     * and its own recorded requests.
     */
    private final LoggedInBackend backend = new LoggedInBackend();

    @Before
    public void setUp() throws Exception {
        // Everything below, including backend.app used to launch screens, is read only after this
        // start.
        backend.start("carrier");
    }

    @After
    public void tearDown() throws Exception {
        // @After runs even when the test fails, so the backend is stopped in every case.
        backend.stop();
    }

    /** The comment is sent for the request by the logged-in person, trimmed, and the screen closes. */
    @Test
    public void aCommentIsSentForTheRequest() throws Exception {
        // The review post is answered with the JSON literal null; only what the screen sends is
        // checked, not how it reads the reply.
        backend.route("/workflow/api/examine/review/review", "null");
        AppRouterTool.goToExamineReviewActivity(backend.app, "ex-5", "key-1");
        // The router starts the screen through the app; the Intent it built is taken from the
        // app's shadow and handed to Robolectric, so the screen sees the same extras the router
        // put in.
        Intent intent = shadowOf(backend.app).getNextStartedActivity();
        ExamineReviewActivity activity = Robolectric.buildActivity(ExamineReviewActivity.class, intent).setup().get();

        // The spaces at both ends let the reviewContent check below prove the text is trimmed
        // before sending.
        activity.<EditText>findViewById(R.id.edtReview).setText(" Please attach the receipt ");
        activity.findViewById(R.id.btnCommit).performClick();
        // Parsing the body into a JsonObject lets each field be checked by name, whatever order
        // the fields were written in.
        JsonObject body = JsonParser.parseString(
                backend.takeRequest("/workflow/api/examine/review/review").getBody().readUtf8()).getAsJsonObject();
        assertEquals("ex-5", body.get("examineId").getAsString());
        assertEquals(LoggedInBackend.PERSON_ID, body.get("personId").getAsString());
        assertEquals(LoggedInBackend.ENT_ID, body.get("entId").getAsString());
        assertEquals("Please attach the receipt", body.get("reviewContent").getAsString());
        // The finish is awaited rather than asserted at once, since it may come after the click
        // has returned.
        LoggedInBackend.idleUntil("the screen closes", activity::isFinishing);
    }
}
