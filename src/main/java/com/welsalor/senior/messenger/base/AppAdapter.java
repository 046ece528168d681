/*
 * Base RecyclerView adapter that inflates one fixed layout per item and counts rows from the list
 * it is given, leaving subclasses to fill each row in onBindViewHolder.
 */
package com.welsalor.senior.messenger.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Shows one row of layoutId per list item. Callers bind the rows in onBindViewHolder.
 */
public abstract class AppAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Only its size is read here; subclasses read the items through their own reference, which is
     * why the raw type is enough.
     */
    private final List list;
    private final int layoutId;

    public AppAdapter(List list, int layoutId) {
        this.list = list;
        this.layoutId = layoutId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the layout params from the parent apply
        // while leaving it to RecyclerView to attach the row.
        return new AppViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class AppViewHolder extends RecyclerView.ViewHolder {
        public AppViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Searches the row on every call with no caching, and gives null for an id that is not in
         * the layout.
         */
        public View getView(int id) {
            return itemView.findViewById(id);
        }
    }
}
