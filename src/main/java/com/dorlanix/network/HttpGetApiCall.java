package com.dorlanix.network;

import android.os.AsyncTask;

import com.dorlanix.utils.Constants;
import com.dorlanix.utils.Utils;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends a GET request off the main thread and hands the status code and body to its listener.
 */
public class HttpGetApiCall {

    private static final String TAG = ">>HttpGetApiCall";
    /**
     * Applied separately to connecting and to each read.
     */
    private static final int TIMEOUT_MILLISECONDS = 30000;

    public interface OnApiCallCompleteListener {
        /**
         * Called on the main thread; a request that failed gives a code other than
         * Constants.HTTP_SUCCESS and a null response.
         */
        void onApiCallComplete(int responseCode, String response);
    }

    public static class ApiCall extends AsyncTask<String, Void, String> {

        private final OnApiCallCompleteListener listener;
        /**
         * Stays -1 when no status line arrives, so the listener then gets -1 with a null body.
         */
        private int responseCode = -1;

        public ApiCall(OnApiCallCompleteListener listener) {
            this.listener = listener;
        }

        @Override
        protected String doInBackground(String... urls) {
            HttpURLConnection connection = null;
            try {
                // Only the first URL is used, and execute needs at least one. A malformed URL
                // throws MalformedURLException, an IOException, so it ends in the catch with a
                // null result.
                connection = (HttpURLConnection) new URL(urls[0]).openConnection();
                connection.setConnectTimeout(TIMEOUT_MILLISECONDS);
                connection.setReadTimeout(TIMEOUT_MILLISECONDS);
                writeRequest(connection);
                responseCode = connection.getResponseCode();
                // Any other status returns null here even if the server sent a body; the code is
                // still passed on.
                if (responseCode == Constants.HTTP_SUCCESS) {
                    return readBody(connection);
                }
            } catch (IOException e) {
                Utils.showError(TAG, ">>>>> Request failed: " + e);
            } finally {
                if (connection != null) {
                    // Runs on every path, including failures, so no connection is left open.
                    connection.disconnect();
                }
            }
            return null;
        }

        /**
         * Sets the method, and the body where there is one.
         */
        protected void writeRequest(HttpURLConnection connection) throws IOException {
            connection.setRequestMethod("GET");
        }

        private String readBody(HttpURLConnection connection) throws IOException {
            StringBuilder body = new StringBuilder();
            InputStreamReader reader = new InputStreamReader(connection.getInputStream(), "UTF-8");
            try {
                char[] buffer = new char[4096];
                int count;
                while ((count = reader.read(buffer)) != -1) {
                    body.append(buffer, 0, count);
                }
            } finally {
                reader.close();
            }
            return body.toString();
        }

        @Override
        protected void onPostExecute(String response) {
            // Runs on the main thread; a null listener throws here.
            listener.onApiCallComplete(responseCode, response);
        }
    }
}
