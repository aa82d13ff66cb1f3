package com.fenvolin.lib.design.adapter.recycler.holders;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.lib.design.adapter.recycler.AbsAdapter;

/** Stand-in for the host UI library's item holder: inflates its layout, binds one item of the data set, sends messages to the adapter's handler. */
public abstract class ItemViewHolder<T> extends RecyclerView.ViewHolder {
    private final Context context;
    private AbsAdapter<?> adapter;
    private int position;
    private T data;

    public ItemViewHolder(Context context, ViewGroup parent, int layout) {
        super(LayoutInflater.from(context).inflate(layout, parent, false));
        this.context = context;
        itemView.setOnClickListener(v -> onItemClick(position, data));
    }

    public void attach(AbsAdapter<?> adapter) {
        this.adapter = adapter;
    }

    public void bind(int position, T data) {
        this.position = position;
        this.data = data;
        onBindViewHolder(position, data);
    }

    public abstract void onBindViewHolder(int position, T data);

    public void onViewCreated(View itemView) {
    }

    public void onItemClick(int position, T data) {
    }

    public Context getContext() {
        return context;
    }

    public void sendMessage(String type) {
        sendMessage(type, null);
    }

    public void sendMessage(String type, Bundle extras) {
        if (adapter != null) {
            adapter.sendMessage(type, position, data, extras);
        }
    }
}
