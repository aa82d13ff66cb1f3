package com.fenvolin.lib.design.adapter.recycler.holders;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.lib.design.adapter.recycler.AbsAdapter;

import java.util.Collections;
import java.util.List;

/** Stand-in for the host UI library's item holder: inflates its layout, binds one item of the data set, sends messages to the adapter's handler, starts drags from its drag view. */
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

    /** A touch going down on the view starts dragging this row with the adapter's ItemTouchHelper. */
    public void setDragView(View view) {
        if (view == null) {
            return;
        }
        view.setOnTouchListener((v, event) -> {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN && adapter != null && adapter.getItemTouchHelper() != null) {
                adapter.getItemTouchHelper().startDrag(this);
            }
            return false;
        });
    }

    public List<?> getDataSet() {
        return adapter == null ? Collections.emptyList() : adapter.getDataSet();
    }

    /** The row's current index in the data set (it changes as rows are dragged). */
    public int getItemPosition() {
        return adapter == null ? position : getAdapterPosition() - adapter.getAttachment().getHeaderCount();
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
