/*
 * Shows a fixed share screen built entirely from its layout, titled with share_code; the back
 * button, which closes it, is its only behaviour.
 */
package com.valrenor.app.ui.usercenter;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valrenor.app.R;
import com.valrenor.app.constant.ARoutePaths;
import com.valrenor.app.ui.BaseActivity;

/**
 * 分享: shows the app's share code (a placeholder image).
 */
@Route(path = ARoutePaths.SET_QRCODE)
public class QrCodeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_code);
        ((TextView) findViewById(R.id.title_name)).setText(getString(R.string.share_code));
        findViewById(R.id.app_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
