package com.fenvolin.jalbelor.ui.recycler.holders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Stand-in for the host UI library's child row: binds one child of a group. */
public abstract class ChildViewHolder<G, C> extends RecyclerView.ViewHolder {
    private final Context context;

    public ChildViewHolder(Context context, RecyclerView recyclerView, int layout) {
        super(LayoutInflater.from(context).inflate(layout, recyclerView, false));
        this.context = context;
    }

    protected void onViewCreated(View view) {
    }

    protected abstract void onBindViewHolder(int groupPosition, int position, G record, int childPosition, C item);

    public Context getContext() {
        return context;
    }

    /** Used by the adapter. */
    public void bind(int groupPosition, int position, G record, int childPosition, C item) {
        onBindViewHolder(groupPosition, position, record, childPosition, item);
    }
}
