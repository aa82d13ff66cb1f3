package com.fenvolin.lib.design.adapter.recycler.holders;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Stand-in for the host UI library's header/footer row: a fixed view outside the data set. */
public class AttachmentViewHolder extends RecyclerView.ViewHolder {
    public AttachmentViewHolder(Context context, View view) {
        super(view);
    }
}
