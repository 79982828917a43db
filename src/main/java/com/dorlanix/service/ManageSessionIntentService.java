/*
 * Handles queued intents one at a time on a worker thread. Each intent carries a URL in the
 * "KEY_GET_URL" extra, and the service fires a GET request to it when the network is available,
 * only logging the response code and body.
 */
package com.dorlanix.service;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.Log;

import com.dorlanix.network.HttpGetApiCall;
import com.dorlanix.utils.Utils;

public class ManageSessionIntentService extends IntentService {
    private static String TAG = ManageSessionIntentService.class.getSimpleName();

    public ManageSessionIntentService() {
        super("ManageSessionIntentService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        try {
            String url = intent.getStringExtra("KEY_GET_URL");
            if (url != null)
                sendApiCall(url);
            else Utils.showError(TAG, ">>>>> Url is empty.");
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
    }

    /*
    Sends a GET request to the given url.
     */
    private void sendApiCall(String url) {
        if (Utils.isNetworkAvailable(this)) {
            // The request runs asynchronously, so onHandleIntent returns without waiting for the
            // response.
            new HttpGetApiCall.ApiCall(new HttpGetApiCall.OnApiCallCompleteListener() {
                @Override
                public void onApiCallComplete(int responseCode, String response) {
                    Log.e(TAG, ">>>>> responseCode " + responseCode);
                    Log.e(TAG, ">>>>> response " + response);
                }
            }).execute(url);
        } else
            Utils.showError(TAG, ">>>>> No Internet Connection");
    }
}
