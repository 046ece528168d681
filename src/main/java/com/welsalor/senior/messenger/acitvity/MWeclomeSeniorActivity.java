/*
 * Splash screen that waits three seconds and then counts this launch in the "first_start_up"
 * preferences. Depending on that count it opens either DMainSeniorActivity or
 * IWelcome2SeniorActivity.
 */
package com.welsalor.senior.messenger.acitvity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.welsalor.senior.messenger.R;
import com.welsalor.senior.messenger.base.BaseActivity;

public class MWeclomeSeniorActivity extends BaseActivity {
    private SharedPreferences prefs;
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The count is read before it is raised. Launches where it reads 0 or 1 go to the main
            // screen, and from 2 onward they go to IWelcome2SeniorActivity.
            long times = prefs.getLong("times", 0);
            prefs.edit().putLong("times", times + 1).apply();
            if (times > 1) {
                Intent intent = new Intent(MWeclomeSeniorActivity.this, IWelcome2SeniorActivity.class);
                startActivity(intent);
                finish();
            } else {
                Intent intent = new Intent(MWeclomeSeniorActivity.this, DMainSeniorActivity.class);
                startActivity(intent);
                finish();

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome_main);
        // Must be set before the delayed message fires, since handleMessage reads it.
        prefs = getSharedPreferences("first_start_up", MODE_PRIVATE);
        handler.sendEmptyMessageDelayed(0, 3000);// 3000为停留时间
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending message, so leaving within the three seconds neither counts a launch
        // nor opens the next screen.
        handler.removeCallbacksAndMessages(null);
    }


}
