/*
 * Shows the privacy policy from a fixed address in a WebView, with a back control that closes the
 * screen and an ad slot filled through AdManager. No WebViewClient is set and JavaScript is left
 * off, so links follow the WebView defaults instead of staying in this view.
 */
package com.welsalor.senior.messenger.acitvity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.welsalor.senior.messenger.R;
import com.welsalor.senior.messenger.base.BaseActivity;
import com.extra.ads.core.AdManager;

public class VPrivacySeniorActivity extends BaseActivity {
    private FrameLayout backLayout;
    private WebView webView;
    private RelativeLayout adLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_mian);
        backLayout=findViewById(R.id.frame_1);
        adLayout = findViewById(R.id.relative_ad_18);
        webView = findViewById(R.id.webview);
        // The page is fixed here and does not depend on intent extras.
        webView.loadUrl("https://privacy.example/privacy.html");
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        AdManager.getInstance().loadAd(this, adLayout);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
