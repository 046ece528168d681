/*
 * Screen asking the user to grant a system permission. The disable button just closes it. The
 * enable button opens the settings page chosen by the "source" extra, usage access or notification
 * listener access, and then closes the screen.
 */
package com.welsalor.senior.messenger.acitvity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.welsalor.senior.messenger.R;
import com.welsalor.senior.messenger.base.BaseActivity;

public class QTipsSeniorActivity extends BaseActivity {

    private TextView disableButton;
    private TextView enableButton;

    private void initViews() {
        disableButton = findViewById(R.id.btn_disable);
        enableButton = findViewById(R.id.btn_enable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tips);

        initViews();

        disableButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        enableButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Calling equals on the literal lets a missing extra (null) fall through, so no
                // settings page opens.
                if ("usage".equals(getIntent().getStringExtra("source"))) {
                    final Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                    startActivity(intent);
                } else if ("notificaion".equals(getIntent().getStringExtra("source"))) {
                    startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
                }

                // Runs whether or not a settings page was opened, so the screen always closes
                // after a tap.
                finish();
            }
        });

    }
}
