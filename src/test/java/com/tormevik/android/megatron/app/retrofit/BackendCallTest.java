/*
 * Sends one real backend call, the login check, through the program's Retrofit service to a local
 * MockWebServer, and records how TormevikCallback sorts each answer. Before each test, MMKV is
 * initialized and HttpHelper saves the server's URL as the HTTP host, so the service created later
 * in checkLogin sends its request to that server. checkLogin queues one answer, runs the call
 * synchronously and hands the response, or the IOException, to a new Recorder. The Recorder's
 * fields show which of onSuccess, onFailure and onFinish ran.
 */
package com.tormevik.android.megatron.app.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.tencent.mmkv.MMKV;
import com.tormevik.android.common.retrofit.callback.TormevikCallback;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.http.HttpHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import retrofit2.Call;

/**
 * The backend as the program reaches it: the developer setting points the API host at this machine, the service
 * from RetrofitManager sends the request there, and TormevikCallback sorts the answer (the login check).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BackendCallTest {

    private MockWebServer server;

    @Before
    public void pointTheHostAtThisMachine() throws Exception {
        server = new MockWebServer();
        server.start();
        MMKV.initialize(RuntimeEnvironment.getApplication());
        HttpHelper.getInsntance().saveHttpHost(RuntimeEnvironment.getApplication(), server.url("/").toString());
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    /** Runs the login check the launcher makes and hands the answer to the program's callback. */
    private Recorder checkLogin(MockResponse answer) throws Exception {
        // Exactly one answer is queued per call, so the call being checked is the one that
        // receives it.
        server.enqueue(answer);
        Call<TormevikBase<Void>> call = RetrofitManager.createUnicronService().checkLogin();
        Recorder recorder = new Recorder();
        try {
            // execute() runs on the test thread, so every callback method has run before
            // checkLogin returns. A transport failure is passed to the Throwable overload of
            // onFailure instead.
            recorder.onResponse(call, call.execute());
        } catch (java.io.IOException e) {
            recorder.onFailure(call, e);
        }
        // takeRequest removes the recorded request from the server's queue, so a second checkLogin
        // in the same test checks only its own request.
        assertEquals("/unicron/api/checkLogin", server.takeRequest().getPath());
        return recorder;
    }

    @Test
    public void aSuccessfulAnswerReachesOnSuccess() throws Exception {
        Recorder r = checkLogin(new MockResponse().setBody("{\"suc\":true}"));
        assertEquals("success", r.outcome);
        assertEquals(1, r.finished);
    }

    @Test
    public void businessAndHttpErrorsReachOnFailureWithTheirMessage() throws Exception {
        // An answer with suc false goes to onFailure with errCode and message taken from the body,
        // giving "failure:E1:no such account".
        Recorder r = checkLogin(new MockResponse().setBody("{\"suc\":false,\"errCode\":\"E1\",\"message\":\"no such account\"}"));
        assertEquals("failure:E1:no such account", r.outcome);

        // An HTTP 500 with no body also reaches onFailure. The callback puts the status 500 in
        // errCode and builds a message that contains it.
        r = checkLogin(new MockResponse().setResponseCode(500));
        assertEquals("failure:500:请求失败（500）", r.outcome);
        // r now holds the second Recorder, so this counts only the 500 call's finish; each
        // checkLogin creates its own Recorder.
        assertEquals(1, r.finished);
    }

    @Test
    public void aLapsedLoginIsLeftToTheSessionHandlingAndOnlyFinishes() throws Exception {
        // With errCode 900001 and suc false, neither onSuccess nor onFailure runs, so outcome
        // stays null; onFinish still runs exactly once.
        Recorder r = checkLogin(new MockResponse().setBody("{\"suc\":false,\"errCode\":\"900001\"}"));
        assertNull(r.outcome);
        assertEquals(1, r.finished);
    }

    /**
     * Keeps only the latest outcome as a string and counts onFinish calls. outcome stays null when
     * neither result method is called.
     */
    private static class Recorder extends TormevikCallback<Void> {
        String outcome;
        int finished;

        @Override
        public void onSuccess(TormevikBase<Void> result) {
            outcome = "success";
        }

        @Override
        public void onFailure(TormevikBase<Void> result) {
            outcome = "failure:" + result.getErrCode() + ":" + result.getMessage();
        }

        @Override
        public void onFinish() {
            finished++;
        }
    }
}
