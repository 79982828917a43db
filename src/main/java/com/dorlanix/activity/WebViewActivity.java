package com.dorlanix.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorlanix.R;

/**
 * Shows a web page that PluginClass.loadUrl asks for.
 */
public class WebViewActivity extends Activity {

    /**
     * The intent extra key that getStartIntent writes and onCreate reads; both sides must use this
     * one constant.
     */
    private static final String KEY_URL = "KEY_URL";

    /**
     * Carries FLAG_ACTIVITY_NEW_TASK, since callers may start it from a non-activity context.
     */
    public static Intent getStartIntent(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(KEY_URL, url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain a WebView with id webview, or findViewById gives null and the
        // next calls throw.
        setContentView(R.layout.activity_web_view);
        WebView webView = findViewById(R.id.webview);
        // Links open inside this WebView rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        // Loads whatever URL the starting intent carried under KEY_URL; nothing here checks it.
        webView.loadUrl(getIntent().getStringExtra(KEY_URL));
    }
}
