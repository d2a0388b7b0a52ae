/*
 * Shows a web page from an intent extra in a WebView with JavaScript enabled, and sets the title
 * bar to the title of each page that finishes loading. The title-bar back button and the system
 * back both go through onBackPressed. onBackPressed first steps back through the WebView's history
 * and only then leaves, opening the home screen first when asked to.
 */
package com.valrenor.app.ui.webview;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.valrenor.app.R;
import com.valrenor.app.constant.ARoutePaths;
import com.valrenor.app.ui.BaseActivity;

/**
 * 公共浏览器: loads the extra "wev_view_url"; with "back_to_home" "1", back opens the home screen.
 */
@Route(path = ARoutePaths.WEBVIEW)
public class WebViewActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        final TextView titleName = findViewById(R.id.title_name);
        findViewById(R.id.app_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routed through onBackPressed so that both back paths share the history handling.
                onBackPressed();
            }
        });
        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Updated after every finished load, including pages reached by links and by going
                // back.
                titleName.setText(view.getTitle());
            }
        });
        String url = getIntent().getStringExtra("wev_view_url");
        // A missing URL leaves the WebView blank rather than loading anything.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Example: after following two links, the first two back presses return through the
        // history and the third one leaves.
        if (webView.canGoBack()) {
            webView.goBack();
            return;
        }
        // This screen finishes either way; the home screen is opened first only when the extra is
        // exactly "1".
        if ("1".equals(getIntent().getStringExtra("back_to_home"))) {
            ARouter.getInstance().build(ARoutePaths.HOME_ACTIVITY).navigation();
        }
        finish();
    }
}
