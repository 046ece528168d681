package com.welsalor.senior.messenger.base;

import android.support.v7.app.AppCompatActivity;

/**
 * The app's base activity: a support-library activity so screens can set a Toolbar as action bar.
 */
public class BaseActivity extends AppCompatActivity {
}
