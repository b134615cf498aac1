/*
 * Robolectric tests send a PIN form POST through ApiRequest to a local PinServer. They check both
 * what the server received and what the listener got, including which looper ran the callback.
 * setUp creates a fresh server for each test and tearDown closes it. post() runs one request and
 * polls until a callback arrives, because the HTTP call finishes off the main thread.
 */
package network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.pinserver.PinServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import api.ApiRequest;
import apierror.ApiError;

/** The PIN requests' path: api.ApiRequest -> RequestRunnable -> HttpRequestHelper (okhttp) -> listener. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PinRequestTest {
    private PinServer server;

    @Before
    public void setUp() throws Exception {
        server = new PinServer();
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    /**
     * Returns {JSONObject or ApiError, looper of the callback}; both stay null if nothing arrives
     * within 250 × 20 ms, which is about 5 s.
     */
    private Object[] post(String url, String email) throws InterruptedException {
        ApiRequest.Builder<JSONObject> builder = new ApiRequest.Builder<>(url);
        builder.params.put("email", email);
        builder.params.put("mpin", "1234");
        builder.params.put("uID", "device-1");
        builder.setAuthToken("token-1");
        // The array lets the anonymous listener hand its results back; slot 1 records
        // Looper.myLooper() so the tests can check the thread.
        final Object[] got = new Object[2];
        new ApiRequest<>(builder).execute(new ApiResponseListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                got[0] = response;
                got[1] = Looper.myLooper();
            }

            @Override
            public void onError(ApiError error) {
                got[0] = error;
                got[1] = Looper.myLooper();
            }
        });
        // Each pass sleeps so the background request can progress, then idles the main looper so a
        // callback posted there runs.
        for (int i = 0; i < 250 && got[0] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return got;
    }

    @Test
    public void formPostIsSentAndItsJsonAnswerReachesOnSuccessOnTheMainThread() throws Exception {
        Object[] got = post(server.url(PinServer.SECURE_PATH), "a@b.co");

        JSONObject answer = (JSONObject) got[0];
        assertEquals(1, answer.getInt("status"));
        assertEquals(1, answer.getJSONObject("data").getInt("id"));
        assertSame(Looper.getMainLooper(), got[1]);
        // The server records every request it gets; index 0 is the one post() sent.
        PinServer.Received sent = server.received.get(0);
        assertEquals("POST", sent.method);
        assertEquals("a@b.co", sent.params.get("email"));
        assertEquals("1234", sent.params.get("mpin"));
        // The builder's auth token arrives as the authorization header, looked up here in lower
        // case.
        assertEquals("token-1", sent.headers.get("authorization"));
        // An answered request is removed from RequestTracker; the error test checks the same.
        assertTrue(RequestTracker.getInstance().requests.isEmpty());
    }

    @Test
    public void statusOf400OrMoreGoesToOnErrorWithTheResponse() throws Exception {
        // An unknown path makes the server answer 404, which is 400 or more, so it reaches onError
        // with the raw response attached.
        Object[] got = post(server.url("/no/such/path"), "a@b.co");

        ApiError error = (ApiError) got[0];
        assertEquals(404, error.response.code());
        assertSame(Looper.getMainLooper(), got[1]);
        assertTrue(RequestTracker.getInstance().requests.isEmpty());
    }
}
