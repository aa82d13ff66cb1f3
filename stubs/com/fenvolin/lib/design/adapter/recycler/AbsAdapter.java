/*
 * Header and footer rows get negative view types that encode their index, so onCreateViewHolder
 * can return the stored holder instead of building one: with 2 headers, 3 items and 1 footer,
 * getItemCount is 6, position 1 gets -1001 (header 1) and position 5 gets -2000 (footer 0). Item
 * types come from the creator and must stay above -1000. For those types a holder is built through
 * its (Context, RecyclerView) constructor, then attached and given onViewCreated. Binding applies
 * only to item holders, at the position minus the header count.
 */
package com.fenvolin.lib.design.adapter.recycler;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.lib.design.adapter.recycler.holders.AttachmentViewHolder;
import com.fenvolin.lib.design.adapter.recycler.holders.ItemViewHolder;
import com.fenvolin.lib.design.adapter.recycler.holders.creator.ViewHolderCreator;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the host UI library's list adapter: a data set drawn by item holders that a creator
 * picks per item type (built from (Context, RecyclerView)), with header and footer rows, and
 * messages from the holders to one handler, and an ItemTouchHelper that holders start drags with.
 */
public class AbsAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int HEADER_TYPE = -1000;
    private static final int FOOTER_TYPE = -2000;

    private final Context context;
    private final ViewHolderCreator<T> creator;
    private final List<T> dataSet = new ArrayList<>();
    private final Attachment attachment = new Attachment();
    private MessageHandler<?> messageHandler;
    private ItemTouchHelper itemTouchHelper;

    public AbsAdapter(Context context, ViewHolderCreator<T> creator) {
        this.context = context;
        this.creator = creator;
    }

    public AbsAdapter(Context context, final Class<? extends ItemViewHolder<T>> holder) {
        this(context, new ViewHolderCreator<T>() {
            @Override
            public int getItemViewType(int position, T data) {
                return 0;
            }

            @Override
            public Class<? extends ItemViewHolder<? extends T>> getItemViewHolder(int viewType) {
                return holder;
            }
        });
    }

    public List<T> getDataSet() {
        return dataSet;
    }

    public Attachment getAttachment() {
        return attachment;
    }

    public void setMessageHandler(MessageHandler<?> messageHandler) {
        this.messageHandler = messageHandler;
    }

    public void setItemTouchHelper(ItemTouchHelper itemTouchHelper) {
        this.itemTouchHelper = itemTouchHelper;
    }

    public ItemTouchHelper getItemTouchHelper() {
        return itemTouchHelper;
    }

    @SuppressWarnings("unchecked")
    public void sendMessage(String type, int position, Object sender, Bundle extra) {
        if (messageHandler != null) {
            ((MessageHandler<Object>) messageHandler).handlerMessage(type, position, sender, extra);
        }
    }

    @Override
    public int getItemCount() {
        return attachment.headers.size() + dataSet.size() + attachment.footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        int index = position - attachment.headers.size();
        if (index < 0) {
            return HEADER_TYPE - position;
        }
        if (index >= dataSet.size()) {
            return FOOTER_TYPE - (index - dataSet.size());
        }
        return creator.getItemViewType(index, dataSet.get(index));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType <= FOOTER_TYPE) {
            return fullWidth(attachment.footers.get(FOOTER_TYPE - viewType));
        }
        if (viewType <= HEADER_TYPE) {
            return fullWidth(attachment.headers.get(HEADER_TYPE - viewType));
        }
        try {
            ItemViewHolder<?> holder = creator.getItemViewHolder(viewType)
                    .getConstructor(Context.class, RecyclerView.class).newInstance(context, parent);
            holder.attach(this);
            holder.onViewCreated(holder.itemView);
            return holder;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot build the holder for type " + viewType, e);
        }
    }

    /** A header or footer view inflated without a parent spans the list's width. */
    private static AttachmentViewHolder fullWidth(AttachmentViewHolder holder) {
        if (holder.itemView.getLayoutParams() == null) {
            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT));
        }
        return holder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            int index = position - attachment.headers.size();
            ((ItemViewHolder<T>) holder).bind(index, dataSet.get(index));
        }
    }

    /** Header and footer rows: views that are not in the data set. */
    public class Attachment {
        private final List<AttachmentViewHolder> headers = new ArrayList<>();
        private final List<AttachmentViewHolder> footers = new ArrayList<>();

        public void addHeader(AttachmentViewHolder holder) {
            headers.add(holder);
            notifyDataSetChanged();
        }

        public void removeHeader(AttachmentViewHolder holder) {
            headers.remove(holder);
            notifyDataSetChanged();
        }

        public int getHeaderCount() {
            return headers.size();
        }

        public void addFooter(AttachmentViewHolder holder) {
            footers.add(holder);
            notifyDataSetChanged();
        }
    }

    public interface MessageHandler<T> {
        void handlerMessage(String type, int position, T sender, Bundle extra);
    }
}
