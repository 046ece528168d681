/*
 * Bound service that builds the list of installed chat apps and stores how often each was opened.
 * getApps walks the package names in R.array.chat_apps, skips those the package manager does not
 * know, and pairs each with its stored count. addClick increments that count in shared
 * preferences, so a later getApps call sees it. Clients reach the instance directly through
 * ServiceBinder.
 */
package com.welsalor.senior.messenger.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.IBinder;

import com.welsalor.senior.messenger.R;
import com.welsalor.senior.messenger.util.ChatAppBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the installed chat apps of R.array.chat_apps, in its order, and keeps how often each was
 * opened, one long per package.
 */
public class QAppSeniorService extends Service {
    /**
     * One binder for every client; getService hands back this very instance, so callers invoke its
     * methods in process.
     */
    private final IBinder binder = new ServiceBinder();

    public class ServiceBinder extends Binder {
        public QAppSeniorService getService() {
            return QAppSeniorService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Counts live in the private preferences file "app_clicks", keyed by package name, one long
     * each.
     */
    private SharedPreferences getClicks() {
        return getSharedPreferences("app_clicks", MODE_PRIVATE);
    }

    public List<ChatAppBean> getApps() {
        final PackageManager packageManager = getPackageManager();
        final List<ChatAppBean> apps = new ArrayList<>();
        // The result keeps the array's order; a package that is not installed is left out instead
        // of stopping the loop.
        for (String packageName : getResources().getStringArray(R.array.chat_apps)) {
            try {
                final ApplicationInfo info = packageManager.getApplicationInfo(packageName, 0);
                apps.add(new ChatAppBean(packageName, packageManager.getApplicationLabel(info).toString(),
                        packageManager.getApplicationIcon(info), getClicks().getLong(packageName, 0)));
            } catch (PackageManager.NameNotFoundException e) {
                // Not installed: left out.
            }
        }
        return apps;
    }

    public void addClick(String packageName) {
        // The new value is read back as the old one plus one, so 2 becomes 3; apply updates the
        // in-memory preferences at once and writes to disk later, so an immediate getApps already
        // sees 3.
        getClicks().edit().putLong(packageName, getClicks().getLong(packageName, 0) + 1).apply();
    }
}
