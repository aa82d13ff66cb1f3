package com.fenvolin.lib.design.adapter.recycler.holders.creator;

import com.fenvolin.lib.design.adapter.recycler.holders.ItemViewHolder;

/** Stand-in for the host UI library's holder picker: an item's type, and the holder class for a type. */
public interface ViewHolderCreator<T> {
    int getItemViewType(int position, T data);

    Class<? extends ItemViewHolder<? extends T>> getItemViewHolder(int viewType);
}
