package com.dorlanix.network;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.Hashtable;
import java.util.Map;

/**
 * POSTs a table of values as a form, off the main thread, and hands the status code and body to
 * its listener.
 */
public class HttpApiCall {

    /**
     * Extends the GET listener so the inherited task can call it back unchanged.
     */
    public interface OnApiCallCompleteListener extends HttpGetApiCall.OnApiCallCompleteListener {
    }

    public static class ApiCall extends HttpGetApiCall.ApiCall {

        private final Hashtable<String, String> params;

        public ApiCall(Hashtable<String, String> params, OnApiCallCompleteListener listener) {
            super(listener);
            this.params = params;
        }

        @Override
        protected void writeRequest(HttpURLConnection connection) throws IOException {
            StringBuilder form = new StringBuilder();
            // Hashtable iteration order is unspecified, so field order in the body may vary; an
            // empty table sends an empty body.
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                // Hashtable holds no null keys or values, so the encoder never gets null.
                form.append(URLEncoder.encode(param.getKey(), "UTF-8"))
                        .append('=')
                        .append(URLEncoder.encode(param.getValue(), "UTF-8"));
            }
            byte[] body = form.toString().getBytes("UTF-8");
            // Method and doOutput must be set before getOutputStream opens the connection, or the
            // connection rejects them.
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            try {
                out.write(body);
            } finally {
                // Closing in finally frees the stream even when the write throws.
                out.close();
            }
        }
    }
}
