package com.dorlanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import com.dorlanix.network.HttpApiCall;
import com.dorlanix.network.HttpGetApiCall;
import com.dorlanix.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HttpApiCallTest {

    @Test
    public void aFailedRequestStillCallsBack() throws Exception {
        int closedPort;
        // Binds a free port and closes it, so nothing listens there and the connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        String url = "http://127.0.0.1:" + closedPort + "/location";
        final List<Object> results = new ArrayList<>();
        TestSupport.runRequestsInPlace();

        // Empty table, so the POST body is empty.
        new HttpApiCall.ApiCall(new Hashtable<String, String>(), new HttpApiCall.OnApiCallCompleteListener() {
            @Override
            public void onApiCallComplete(int requestCode, String response) {
                results.add(requestCode);
                results.add(response);
            }
        }).execute(url);
        new HttpGetApiCall.ApiCall(new HttpGetApiCall.OnApiCallCompleteListener() {
            @Override
            public void onApiCallComplete(int responseCode, String response) {
                results.add(responseCode);
                results.add(response);
            }
        }).execute(url);
        // Callbacks arrive on the main looper, so it is drained before asserting.
        TestSupport.idle();

        // Indexes 0–1 come from the POST and 2–3 from the GET, so the two must call back in start
        // order.
        assertEquals(4, results.size());
        assertNotEquals(Constants.HTTP_SUCCESS, results.get(0));
        assertNull(results.get(1));
        assertNotEquals(Constants.HTTP_SUCCESS, results.get(2));
        assertNull(results.get(3));
    }
}
