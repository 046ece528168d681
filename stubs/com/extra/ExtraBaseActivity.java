// Stand-in for the ad SDK's base activity, which is not rebuilt here: a plain Activity.
package com.extra;

import android.app.Activity;

public class ExtraBaseActivity extends Activity {
}
