/*
 * Shows the web page whose address comes in the intent extra "name" in a WebView with JavaScript
 * on, and keeps links clicked inside that page in the same view. A back control closes the screen,
 * and an ad slot is filled through AdManager.
 */
package com.welsalor.senior.messenger.acitvity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.welsalor.senior.messenger.R;
import com.extra.ads.core.AdManager;
import com.extra.ExtraBaseActivity;

public class IWebViewSeniorActicity extends ExtraBaseActivity {

    private FrameLayout backLayout;
    private String url;
    private RelativeLayout adLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_main);
        final WebView webView = findViewById(R.id.wb);
        backLayout = findViewById(R.id.fanhui);
        url = getIntent().getStringExtra("name");
        webView.loadUrl(url);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            // Every navigation loads the address it asks for
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                // Returning true tells the WebView that the app has handled the navigation, so the
                // page is not also handed to another app.
                return true;
            }
        });
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IWebViewSeniorActicity.this.finish();
            }
        });
        adLayout = findViewById(R.id.relative_ad_3);
        AdManager.getInstance().loadAd(this, adLayout);

    }

}
