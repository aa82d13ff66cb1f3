package com.fenvolin.jalbelor.ui.recycler.holders;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.jalbelor.ui.recycler.AbsAdapterGroup;

import java.util.List;

/** Stand-in for the host UI library's group row: binds a group, sends group messages to the adapter's handler. */
public abstract class GroupViewHolder<G, C> extends RecyclerView.ViewHolder {
    private final Context context;
    AbsAdapterGroup<G, C> adapter;
    int groupPosition;

    public GroupViewHolder(Context context, RecyclerView recyclerView, int layout) {
        super(LayoutInflater.from(context).inflate(layout, recyclerView, false));
        this.context = context;
    }

    protected void onViewCreated(View view) {
    }

    protected abstract void onBindViewHolder(int groupPosition, int position, G data, List<C> payloads);

    public Context getContext() {
        return context;
    }

    public void sendMessageGroup(String tag, Bundle data) {
        adapter.sendMessageGroup(tag, groupPosition, data);
    }

    /** Used by the adapter. */
    public void bind(AbsAdapterGroup<G, C> adapter, int groupPosition, int position, G group, List<C> childs) {
        this.adapter = adapter;
        this.groupPosition = groupPosition;
        onBindViewHolder(groupPosition, position, group, childs);
    }
}
