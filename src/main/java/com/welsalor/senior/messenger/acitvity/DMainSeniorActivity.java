/*
 * Binds QAppSeniorService when created and, once the binder arrives, fills the recycler with the
 * installed chat apps and their open counts. Tapping a row records a click through the service,
 * rebuilds the list so the new count shows, then launches the app if the package manager has a
 * launch intent for it. The service field stays null until onServiceConnected runs, so showApps
 * and openApp can only be reached after that callback. onDestroy releases the binding made in
 * onCreate.
 */
package com.welsalor.senior.messenger.acitvity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welsalor.senior.messenger.R;
import com.welsalor.senior.messenger.base.AppAdapter;
import com.welsalor.senior.messenger.base.BaseActivity;
import com.welsalor.senior.messenger.service.QAppSeniorService;
import com.welsalor.senior.messenger.util.ChatAppBean;

import java.util.List;

/**
 * Lists the installed chat apps from QAppSeniorService. A tap counts a click for that app and
 * opens it.
 */
public class DMainSeniorActivity extends BaseActivity {
    private RecyclerView appsRecycler;
    /**
     * Set only in onServiceConnected; every use below assumes the connection has already been
     * made.
     */
    private QAppSeniorService service;
    private ServiceConnection serviceConnection;

    private void showApps() {
        // Read fresh from the service on each call, so counts reflect every addClick made so far.
        final List<ChatAppBean> apps = service.getApps();
        // A new adapter replaces the old one on every call because each ChatAppBean holds a fixed
        // count; rebuilding is how an updated count reaches the screen.
        appsRecycler.setAdapter(new AppAdapter(apps, R.layout.item_app_click) {
            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                final AppAdapter.AppViewHolder appHolder = (AppAdapter.AppViewHolder) holder;
                final ChatAppBean app = apps.get(position);
                ((ImageView) appHolder.getView(R.id.iv_app)).setImageDrawable(app.getIcon());
                ((TextView) appHolder.getView(R.id.tv_name)).setText(app.getName());
                ((TextView) appHolder.getView(R.id.tv_count)).setText(app.getClickCount() + " x");
                // Set on every bind because rows are recycled, so the listener must capture the
                // app now shown at this position.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openApp(app);
                    }
                });
            }
        });
    }

    private void openApp(ChatAppBean app) {
        service.addClick(app.getPackageName());
        // Runs before the launch so the tapped row already shows the new count, for example "0 x"
        // becoming "1 x".
        showApps();
        final Intent intent = getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // A package with no launcher activity gives null here: its click is still counted, but
        // nothing is started.
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        appsRecycler = findViewById(R.id.rv_apps);
        appsRecycler.setLayoutManager(new LinearLayoutManager(this));
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                service = ((QAppSeniorService.ServiceBinder) iBinder).getService();
                showApps();
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {

            }
        };
        // BIND_AUTO_CREATE creates the service if it is not running; the connection callback
        // arrives later on the main thread, not inside this call.
        bindService(new Intent(this, QAppSeniorService.class), serviceConnection, BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the bindService call in onCreate; the same connection object must be passed.
        unbindService(serviceConnection);
    }
}
