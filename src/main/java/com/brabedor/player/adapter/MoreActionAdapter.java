/*
 * Shows a list of MoreActionItem entries, each a title and an icon that Glide loads from
 * getIcon_black. The tapped item goes to the OnActionClickListener given at construction. The
 * adapter keeps the list reference it was given and reads it on every bind, so callers change
 * items through that list and then notify the adapter.
 */
package com.brabedor.player.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.brabedor.lib_db2.R;
import com.brabedor.player.bean.MoreActionItem;

import java.util.List;

public class MoreActionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    List<MoreActionItem> items;
    OnActionClickListener listener;

    public MoreActionAdapter(Context context, List<MoreActionItem> items, OnActionClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View moreActionItem = LayoutInflater.from(context).inflate(R.layout.more_action_item, null);
        return new MoreActionViewHolder(moreActionItem);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MoreActionItem item = items.get(position);
        if (holder instanceof MoreActionViewHolder) {
            MoreActionViewHolder moreActionViewHolder = (MoreActionViewHolder) holder;
            moreActionViewHolder.title.setText(item.getTitle());
            Glide.with(context)
                    .load(item.getIcon_black())
                    .into(moreActionViewHolder.icon);

            // A new listener is set on each bind, so a recycled holder reports the item now at its
            // position. A null listener makes taps do nothing.
            moreActionViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(item);
                    }
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    /**
     * Finds the icon, title and llItem views once per inflated row so that binds reuse them.
     */
    class MoreActionViewHolder extends RecyclerView.ViewHolder {

        AppCompatImageView icon;
        TextView title;
        LinearLayout itemLayout;

        public MoreActionViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            title = itemView.findViewById(R.id.title);
            itemLayout = itemView.findViewById(R.id.llItem);
        }
    }

    public interface OnActionClickListener {
        void onItemClick(MoreActionItem item);
    }
}
