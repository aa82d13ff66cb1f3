package com.fenvolin.jalbelor.ui.recycler.holders.creator;

import com.fenvolin.jalbelor.ui.recycler.holders.ChildViewHolder;
import com.fenvolin.jalbelor.ui.recycler.holders.GroupViewHolder;

/** Stand-in for the host UI library's grouped holder picker: a type per group and per child, and the holder class for a type. */
public interface ViewHolderCreatorGroup<G, C> {
    int getGroupHolder(int flatPosition, int groupPosition, Object record);

    Class<? extends GroupViewHolder<G, C>> getGroupHolder(int viewType);

    int getChildHolder(int flatPosition, int groupPosition, int position, Object record);

    Class<? extends ChildViewHolder<G, C>> getChildHolder(int viewType);
}
