/*
 * Shows how often each app was clicked, using the list held by QAppSeniorService: a pie chart of
 * each app's count, the total, and a list with icon, name and count. onCreate binds the service.
 * When it connects, the service's list replaces apps and refreshUi draws everything. The screen
 * closes and opens DMainSeniorActivity after ten seconds, or earlier on the back key or the up
 * button. onDestroy cancels the timer and unbinds the service.
 */
package com.welsalor.senior.messenger.acitvity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welsalor.senior.messenger.R;
import com.welsalor.senior.messenger.base.AppAdapter;
import com.welsalor.senior.messenger.base.BaseActivity;
import com.welsalor.senior.messenger.service.QAppSeniorService;
import com.welsalor.senior.messenger.util.ChatAppBean;
import com.welsalor.senior.messenger.view.SeniorPieView;
import com.extra.ads.core.AdManager;

import java.util.ArrayList;
import java.util.List;

public class IWelcome2SeniorActivity extends BaseActivity {
    /**
     * Sum of every app's click count, rebuilt by sumClicks before each refresh.
     */
    private long totalClicks;

    private SeniorPieView pieView;
    private TextView clickCountView;
    private RecyclerView appsRecycler;

    private Toolbar toolbar;

    private RelativeLayout adContainer;

    private QAppSeniorService service;
    /**
     * Starts empty so that it is never null before the service connects; onServiceConnected then
     * swaps in the service's list.
     */
    private List<ChatAppBean> apps = new ArrayList<>();
    private ServiceConnection serviceConnection;
    private AppAdapter appAdapter;
    private Handler handler = new Handler();

    /**
     * Resets before adding, so repeated refreshes do not pile up; for example, counts 3, 5 and 0
     * give 8.
     */
    private void sumClicks() {
        totalClicks = 0;
        if (apps != null) {
            for (ChatAppBean app : apps) {
                totalClicks += app.getClickCount();
            }
        }
    }

    /**
     * Keeps the order of apps, so pie part i matches list row i; a null list gives an empty array.
     */
    private long[] getClickCounts() {
        final long[] clickCounts;
        if (apps != null) {
            clickCounts = new long[apps.size()];
            for (int i = 0; i < clickCounts.length; i++) {
                clickCounts[i] = apps.get(i).getClickCount();
            }
        } else {
            clickCounts = new long[0];
        }
        return clickCounts;
    }

    private void initViews() {
        pieView = findViewById(R.id.pv_content);
        clickCountView = findViewById(R.id.tv_click_count);
        appsRecycler = findViewById(R.id.rv_click_apps);
        toolbar = findViewById(R.id.toolbar);
    }

    /**
     * The first call, while appAdapter is still null, sets up the recycler, the adapter and the
     * ad. Later calls only refresh the list, pie and total, so these are built just once.
     */
    private void refreshUi() {
        sumClicks();
        if (appAdapter != null) {
            appAdapter.notifyDataSetChanged();
            pieView.setParts(getClickCounts());
            clickCountView.setText(String.valueOf(totalClicks));
        } else {

            pieView.setParts(getClickCounts());
            appsRecycler.setLayoutManager(new LinearLayoutManager(this));
            appsRecycler.setItemAnimator(new DefaultItemAnimator());

            appAdapter = new AppAdapter(apps, R.layout.item_app_click) {
                @Override
                public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                    bindApp((AppAdapter.AppViewHolder) holder, position);
                }

                public void bindApp(AppAdapter.AppViewHolder holder, int position) {
                    final ImageView iconView = (ImageView) holder.getView(R.id.iv_app);
                    final TextView nameView = (TextView) holder.getView(R.id.tv_name);
                    final TextView countView = (TextView) holder.getView(R.id.tv_count);

                    // Reads the activity's current apps field by position each time a row is
                    // bound.
                    final ChatAppBean app = IWelcome2SeniorActivity.this.apps.get(position);
                    iconView.setImageDrawable(app.getIcon());
                    nameView.setText(app.getName());
                    // A count of 12 is shown as "12 x".
                    countView.setText(app.getClickCount() + " x");
                }
            };
            appsRecycler.setAdapter(appAdapter);

            clickCountView.setText(String.valueOf(totalClicks));
            adContainer = findViewById(R.id.relative_ad_12);
            AdManager.getInstance().loadAd(this, adContainer);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash2);
        initViews();
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                // Casts the binder to the service's ServiceBinder to reach the service object
                // directly.
                service = ((QAppSeniorService.ServiceBinder) iBinder).getService();
                apps = service.getApps();
                // A null list from the service becomes empty, so the sum, the pie and the adapter
                // still have a list to work on.
                if (apps == null) {
                    apps = new ArrayList<>();
                }
                refreshUi();
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {

            }
        };

        // The connection arrives later through the callback above, so the views must already be
        // found by initViews before refreshUi runs; BIND_AUTO_CREATE creates the service if it is
        // not running.
        bindService(new Intent(this, QAppSeniorService.class), serviceConnection, BIND_AUTO_CREATE);
        setSupportActionBar(toolbar);

        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // After 10000 ms this closes the screen and opens the main screen. onDestroy removes this
        // task, so leaving early does not open the main screen a second time.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                IWelcome2SeniorActivity.this.finish();
                Intent intent = new Intent(IWelcome2SeniorActivity.this, DMainSeniorActivity.class);
                IWelcome2SeniorActivity.this.startActivity(intent);
            }
        }, 10000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the binding and the timer made in onCreate.
        handler.removeCallbacksAndMessages(null);
        if (serviceConnection != null) {
            unbindService(serviceConnection);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up button does the same as the back key below; every item is reported as handled.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                Intent intent = new Intent(this, DMainSeniorActivity.class);
                startActivity(intent);
                return true;
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is turned into a move to the main screen instead of a plain return to the
        // previous screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            Intent intent = new Intent(this, DMainSeniorActivity.class);
            startActivity(intent);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
