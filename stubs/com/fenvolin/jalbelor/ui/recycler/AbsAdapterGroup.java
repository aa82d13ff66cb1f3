package com.fenvolin.jalbelor.ui.recycler;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.jalbelor.ui.recycler.dataset.IDataSetGroup;
import com.fenvolin.jalbelor.ui.recycler.holders.ChildViewHolder;
import com.fenvolin.jalbelor.ui.recycler.holders.GroupViewHolder;
import com.fenvolin.jalbelor.ui.recycler.holders.creator.ViewHolderCreatorGroup;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the host UI library's grouped list adapter: each group's row followed by its
 * children's rows, holders picked by the creator and built from (Context, RecyclerView).
 */
public class AbsAdapterGroup<G, C> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int CHILD = 1 << 16;

    private final Context context;
    private final ViewHolderCreatorGroup<G, C> creator;
    private final DataSet dataSet = new DataSet();
    private MessageHandlerGroup<G, C> messageHandler;

    public AbsAdapterGroup(Context context, ViewHolderCreatorGroup<G, C> creator) {
        this.context = context;
        this.creator = creator;
    }

    public IDataSetGroup<G, C> getDataSet() {
        return dataSet;
    }

    public void setMessageHandlerGroup(MessageHandlerGroup<G, C> handler) {
        messageHandler = handler;
    }

    public void sendMessageGroup(String tag, int groupPosition, Bundle data) {
        if (messageHandler != null) {
            messageHandler.handlerMessageGroup(tag, 0, groupPosition, dataSet.groups.get(groupPosition),
                    dataSet.childs.get(groupPosition), data);
        }
    }

    /** {group, child} of a flat position; child is -1 for the group's own row. */
    private int[] locate(int position) {
        for (int g = 0; g < dataSet.groups.size(); g++) {
            if (position <= dataSet.childs.get(g).size()) {
                return new int[]{g, position - 1};
            }
            position -= dataSet.childs.get(g).size() + 1;
        }
        throw new IndexOutOfBoundsException();
    }

    @Override
    public int getItemCount() {
        int count = dataSet.groups.size();
        for (List<C> childs : dataSet.childs) {
            count += childs.size();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int[] at = locate(position);
        if (at[1] < 0) {
            return creator.getGroupHolder(position, at[0], dataSet.groups.get(at[0]));
        }
        return CHILD + creator.getChildHolder(position, at[0], at[1], dataSet.childs.get(at[0]).get(at[1]));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Class<? extends RecyclerView.ViewHolder> holder = viewType >= CHILD
                ? creator.getChildHolder(viewType - CHILD) : creator.getGroupHolder(viewType);
        try {
            RecyclerView.ViewHolder created = holder.getConstructor(Context.class, RecyclerView.class).newInstance(context, parent);
            Method onViewCreated = (created instanceof GroupViewHolder ? GroupViewHolder.class : ChildViewHolder.class)
                    .getDeclaredMethod("onViewCreated", View.class);
            onViewCreated.setAccessible(true);
            onViewCreated.invoke(created, created.itemView);
            return created;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot build the holder for type " + viewType, e);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int[] at = locate(position);
        if (at[1] < 0) {
            ((GroupViewHolder<G, C>) holder).bind(this, at[0], position, dataSet.groups.get(at[0]), dataSet.childs.get(at[0]));
        } else {
            ((ChildViewHolder<G, C>) holder).bind(at[0], position, dataSet.groups.get(at[0]), at[1], dataSet.childs.get(at[0]).get(at[1]));
        }
    }

    public interface MessageHandlerGroup<G, C> {
        void handlerMessageChild(String tag, int msgId, int groupPosition, G group, int childPosition, C child, Bundle data);

        void handlerMessageGroup(String tag, int msgId, int groupPosition, G group, List<C> childs, Bundle data);
    }

    private class DataSet implements IDataSetGroup<G, C> {
        final List<G> groups = new ArrayList<>();
        final List<List<C>> childs = new ArrayList<>();

        @Override
        public void addGroup(G group, List<C> childs) {
            groups.add(group);
            this.childs.add(childs == null ? new ArrayList<>() : new ArrayList<>(childs));
        }

        @Override
        public void addChild(int groupPosition, C child) {
            childs.get(groupPosition).add(child);
        }

        @Override
        public void addChild(G group, C child) {
            addChild(groups.indexOf(group), child);
        }

        @Override
        public void setChilds(int groupPosition, List<C> childs) {
            this.childs.set(groupPosition, new ArrayList<>(childs));
        }

        @Override
        public void clearChilds(int groupPosition) {
            childs.get(groupPosition).clear();
        }

        @Override
        public void clear() {
            groups.clear();
            childs.clear();
        }
    }
}
