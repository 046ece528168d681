/*
 * Immutable snapshot of one chat app: its package, label, icon and the open count at the moment it
 * was built.
 */
package com.welsalor.senior.messenger.util;

import android.graphics.drawable.Drawable;

/**
 * One installed chat app with the number of times it was opened from this app.
 */
public class ChatAppBean {
    private final String packageName;
    private final String name;
    private final Drawable icon;
    /**
     * Fixed at construction; a later addClick does not change it, so callers must fetch the apps
     * again to see a new count.
     */
    private final long clickCount;

    public ChatAppBean(String packageName, String name, Drawable icon, long clickCount) {
        this.packageName = packageName;
        this.name = name;
        this.icon = icon;
        this.clickCount = clickCount;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getName() {
        return name;
    }

    public Drawable getIcon() {
        return icon;
    }

    public long getClickCount() {
        return clickCount;
    }
}
